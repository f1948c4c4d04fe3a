package com.example.administrator.qixing;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.qixing.activity.AddBankActivity;
import com.example.administrator.qixing.activity.BalanceActivity;
import com.example.administrator.qixing.activity.BalanceDetailActivity;
import com.example.administrator.qixing.activity.BindBankActivity;
import com.example.administrator.qixing.activity.ChoiseBankActivity;
import com.example.administrator.qixing.activity.CommissionActivity;
import com.example.administrator.qixing.activity.CommissionDetailActivity;
import com.example.administrator.qixing.activity.CommunityCenterActivity;
import com.example.administrator.qixing.activity.DaijinquanDetailActivity;
import com.example.administrator.qixing.activity.ErCodeActivity;
import com.example.administrator.qixing.activity.JieyujifenActivity;
import com.example.administrator.qixing.activity.MyTeamActivity;
import com.example.administrator.qixing.activity.PeitaojifenActivity;
import com.example.administrator.qixing.common.URL;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, points, bank cards, team and the QR card, run through their screens. */
public class WalletTest extends AppTestCase {

    // ------------------------------------------------------------------ what a user does

    @Test
    public void balanceRechargeGoesToThePaySdkWhichAnswersUnpaid() throws Exception {
        // Seeded member whose balance the screen is expected to show as 1000.00.
        login("13800000001", "123456");
        // Only MessageNoticeActivity opens this screen, and nothing opens that one: started by its own intent.
        final BalanceActivity alipay = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // The balance arrives from the server after setup, hence await before any tap that needs
        // it.
        await(() -> text(alipay, R.id.tv_balance_money).equals("1000.00"));
        tap(alipay.findViewById(R.id.tv_check_detail));
        // The detail tap passes the loaded balance to the next screen as the "money" extra.
        assertEquals("1000.00", shadowOf(alipay).getNextStartedActivity().getStringExtra("money"));

        // Opening the method popup dims the window to alpha 0.5; picking an entry dismisses it and
        // restores alpha 1.0.
        tap(alipay.findViewById(R.id.tv_recharge_type));
        PopupWindow methods = popup();
        assertEquals(Arrays.asList("微信", "支付宝", "取消"), visibleTexts(methods.getContentView()));
        assertEquals(0.5f, alipay.getWindow().getAttributes().alpha, 0);
        // btn_photo is the popup view that selects 支付宝, as the text check on tv_recharge_type
        // shows.
        tap(methods.getContentView().findViewById(R.id.btn_photo));
        assertFalse(methods.isShowing());
        assertEquals(1f, alipay.getWindow().getAttributes().alpha, 0);
        assertEquals("支付宝", text(alipay, R.id.tv_recharge_type));

        // With 支付宝 chosen, a valid amount goes to the server and then to the Alipay SDK.
        type(alipay, R.id.et_withdraw_money, "100");
        tap(alipay.findViewById(R.id.tv_confirm_withdraw));
        // RECHARGEPAY answers signed order info; the Alipay SDK finds no Alipay here and answers 4000.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog answer = ShadowDialog.getLatestDialog();
        // The dialog reports the failed payment, and its positive button closes the whole screen
        // rather than just the dialog.
        assertEquals(Arrays.asList("提示", "支付失败！", "确定"), visibleTexts(answer.getWindow().getDecorView()));
        tap(answer.findViewById(R.id.alert_btn_pos));
        assertTrue(alipay.isFinishing());

        // WeChat (the default method): the screen hands the PayReq to the WeChat SDK and closes.
        final BalanceActivity wechat = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // Waits for the balance so the screen holds its member record before the confirm tap.
        await(() -> text(wechat, R.id.tv_balance_money).length() > 0);
        type(wechat, R.id.et_withdraw_money, "50");
        tap(wechat.findViewById(R.id.tv_confirm_withdraw));
        // Closing the screen is the only visible effect of handing the request to WeChat.
        await(wechat::isFinishing);

        final BalanceActivity after = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // Neither payment completed, so a fresh screen still shows 1000.00.
        await(() -> text(after, R.id.tv_balance_money).equals("1000.00"));
    }

    @Test
    public void balanceAndVoucherDetailsListTheAccountByType() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        // ll_shequn on the mine tab leads to the balance detail screen.
        tap(main.findViewById(R.id.ll_shequn));
        BalanceDetailActivity balance = next(BalanceDetailActivity.class);
        assertEquals("￥ 1000.00", text(balance, R.id.tv_balance_money));
        // Rows run newest first, and the header puts a ￥ sign and a space before the balance.
        assertEquals(Arrays.asList("订单退款 S20240301001 2024-03-02 10:00:00 +100.00",
                "订单支付 S20240301001 2024-03-01 10:00:00 -100.00", "账户充值 2024-01-01 09:05:00 +1000.00"),
                rows(balance.findViewById(R.id.lv_list)));

        // Nothing opens the voucher screen: started by its own intent with the "money" extra it reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DaijinquanDetailActivity.class).putExtra("money", "70.00");
        // The header echoes the extra (70.00) while the only row is +50.00, so the header figure
        // comes from the intent and not from the list.
        DaijinquanDetailActivity vouchers = Robolectric.buildActivity(DaijinquanDetailActivity.class, intent).setup().get();
        assertEquals("我的代金券", text(vouchers, R.id.tv_desc));
        assertEquals("￥ 70.00", text(vouchers, R.id.tv_balance_money));
        final ListView list = vouchers.findViewById(R.id.lv_list);
        assertEquals(Arrays.asList("代金券发放 2024-01-02 10:00:00 +50.00"), rows(list));
        tap(vouchers.findViewById(R.id.tv_need_send));
        // The pending tab reloads the list, and one 代金券待发放 row replaces the issued one.
        await(() -> rows(list).get(0).startsWith("代金券待发放"));
        assertEquals(1, list.getAdapter().getCount());
        TextView chosen = vouchers.findViewById(R.id.tv_need_send);
        // The chosen tab's text turns white, and the other tab's text turns black.
        assertEquals(vouchers.getResources().getColor(R.color.white), chosen.getCurrentTextColor());
        assertEquals(vouchers.getResources().getColor(R.color.black), ((TextView) vouchers.findViewById(R.id.tv_aleardy_send)).getCurrentTextColor());
    }

    @Test
    public void pointsAndCommissionDetailsListByType() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        // ll_my_yongjin opens the points screen (80.00), and ll_my_zhanghu below opens the gift
        // points screen (50.00).
        tap(main.findViewById(R.id.ll_my_yongjin));
        JieyujifenActivity points = next(JieyujifenActivity.class);
        assertEquals("80.00", text(points, R.id.tv_balance_money));
        // Each list shows the order deduction, its return and the seeded award, newest first.
        assertEquals(Arrays.asList("订单退回 S20240305001 2024-03-05 11:00:00 +20.00",
                "订单抵扣 S20240305001 2024-03-05 10:00:00 -20.00", "结余积分奖励 2024-01-01 09:07:00 +80.00"),
                rows(points.findViewById(R.id.lv_list)));

        tap(main.findViewById(R.id.ll_my_zhanghu));
        PeitaojifenActivity gift = next(PeitaojifenActivity.class);
        assertEquals("50.00", text(gift, R.id.tv_balance_money));
        assertEquals(Arrays.asList("订单退回 S20240305001 2024-03-05 11:00:00 +10.00",
                "订单抵扣 S20240305001 2024-03-05 10:00:00 -10.00", "配套积分奖励 2024-01-01 09:06:00 +50.00"),
                rows(gift.findViewById(R.id.lv_list)));

        tap(main.findViewById(R.id.ll_tequan));
        final CommissionActivity commission = next(CommissionActivity.class);
        // The commission header uses ¥ with a space, unlike the ￥ of the balance screens, while
        // the detail screen shows the bare 300.00.
        await(() -> text(commission, R.id.tv_balance_money).equals("¥ 300.00"));
        tap(commission.findViewById(R.id.tv_check_detail));
        final CommissionDetailActivity detail = next(CommissionDetailActivity.class);
        final ListView list = detail.findViewById(R.id.lv_list);
        assertEquals(Arrays.asList("推荐佣金 2024-01-15 12:00:00 +300.00"), rows(list));
        assertEquals("300.00", text(detail, R.id.tv_balance_money));
        tap(detail.findViewById(R.id.tv_need_send));
        // The pending tab shows two rows and a 0.00 header, which matches the +12.00 and -12.00
        // rows netting to zero.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("0.00", text(detail, R.id.tv_balance_money));
        assertEquals(Arrays.asList("订单退款扣回佣金 S20240310001 2024-03-11 10:00:00 -12.00",
                "推荐订单佣金（待发放） S20240310001 2024-03-10 10:00:00 +12.00"), rows(list));
    }

    @Test
    public void bankCardsAreAddedListedMadeDefaultAndDeleted() throws Exception {
        // Member 13800000002 starts with no bank cards, so the row counts below start at zero.
        login("13800000002", "123456");
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.ll_yinhangka));
        // The controller is kept so the card screen can later be paused and resumed to reload its
        // list.
        ActivityController<BindBankActivity> cards = follow(BindBankActivity.class);
        final ListView list = cards.get().findViewById(R.id.lv_list);
        assertEquals(0, rows(list).size());
        // Each entry holds bank, number, holder and branch, plus a fifth value that, when
        // non-empty, switches the default on.
        String[][] add = {{"招商银行", "6225880012345678", "李四", "深圳分行", "default"}, {"工商银行", "6222020200112233", "李四", "北京分行", ""}};
        for (String[] card : add) {
            tap(cards.get().findViewById(R.id.tv_add_bank));
            AddBankActivity form = next(AddBankActivity.class);
            type(form, R.id.et_bank_name, card[0]);
            type(form, R.id.et_bank_number, card[1]);
            type(form, R.id.et_real_name, card[2]);
            type(form, R.id.et_account_bank, card[3]);
            if (!card[4].isEmpty()) {
                tap(form.findViewById(R.id.iv_is_default));
                // The default switch shows dizhi_kai when on; dizhi_guan marks a card that is not
                // the default.
                assertEquals(R.mipmap.dizhi_kai, shadowOf(form.findViewById(R.id.iv_is_default).getBackground()).getCreatedFromResId());
            }
            tap(form.findViewById(R.id.tv_confim));
            await(form::isFinishing);
            assertEquals("添加成功！", toast());
            // Clearing the adapter first keeps the old list from answering the count check, and
            // pause then resume reloads the cards.
            list.setAdapter(null);
            cards.pause().resume();
            // Expects one row after the first card and two after the second.
            assertEquals(Arrays.asList(add).indexOf(card) + 1, rows(list).size());
        }
        // Every row carries the same 默认银行卡 and 删除 labels, so which card is the default shows only
        // in the icons checked next.
        assertEquals(Arrays.asList("招商银行 6225880012345678 默认银行卡 删除", "工商银行 6222020200112233 默认银行卡 删除"), rows(list));
        assertEquals(Arrays.asList(R.mipmap.dizhi_kai, R.mipmap.dizhi_guan), defaults(list));

        // The switch on the second card makes it the default (PUT), the first one no longer.
        tap(row(list, 1).findViewById(R.id.ll_default));
        // Waits for the icons to swap once the server has answered the change.
        await(() -> defaults(list).equals(Arrays.asList(R.mipmap.dizhi_guan, R.mipmap.dizhi_kai)));
        // Deleting the first card leaves only the card just made default.
        tap(row(list, 0).findViewById(R.id.tv_delete));
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("工商银行 6222020200112233 默认银行卡 删除", rows(list).get(0));

        // The picker the commission screen opens lists the cards and leads to adding one.
        tap(main.findViewById(R.id.ll_tequan));
        // The main screen is still alive behind the card screens, so its mine tab opens the
        // commission screen here.
        CommissionActivity commission = next(CommissionActivity.class);
        tap(commission.findViewById(R.id.tv_recharge_type));
        ChoiseBankActivity picker = next(ChoiseBankActivity.class);
        // A picker row shows only bank and number, and it lists just the card left after the
        // delete.
        assertEquals(Arrays.asList("工商银行 6222020200112233"), rows(picker.findViewById(R.id.lv_list)));
        tap(picker.findViewById(R.id.tv_add_bank));
        next(AddBankActivity.class);
    }

    @Test
    public void aDoubleTapAddsTheCardOnce() throws Exception {
        login("13800000001", "123456");
        // Cards are counted through the API before and after, so the check does not depend on any
        // screen.
        int cards = ok(api("GET", "shop/membersbanks", "limit", "-1")).getAsJsonArray().size();
        AddBankActivity form = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        type(form, R.id.et_bank_name, "招商银行");
        type(form, R.id.et_bank_number, "6225880012345678");
        type(form, R.id.et_real_name, "李四");
        type(form, R.id.et_account_bank, "深圳分行");
        tap(form.findViewById(R.id.tv_confim));
        // performClick right after tap sends the second click at once, without waiting for the
        // first request.
        form.findViewById(R.id.tv_confim).performClick();
        await(form::isFinishing);
        Thread.sleep(500); // a second request, if any, lands meanwhile
        // Exactly one card more means the second click added nothing.
        assertEquals(cards + 1, ok(api("GET", "shop/membersbanks", "limit", "-1")).getAsJsonArray().size());
    }

    /** No session: the member request fails, and the taps that read the member's figures do nothing. */
    @Test
    public void figureTapsWaitForTheMemberRecord() throws Exception {
        // No login here, so loading the member fails with 请先登录.
        final BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        expectToast("请先登录");
        // Without the member record the detail tap starts nothing.
        tap(balance.findViewById(R.id.tv_check_detail));
        assertNull(shadowOf(balance).getNextStartedActivity());

        final CommissionActivity commission = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        expectToast("请先登录");
        tap(commission.findViewById(R.id.tv_check_detail));
        assertNull(shadowOf(commission).getNextStartedActivity());

        final CommissionDetailActivity detail = Robolectric.buildActivity(CommissionDetailActivity.class).setup().get();
        expectToast("请先登录");
        tap(detail.findViewById(R.id.tv_need_send));
        tap(detail.findViewById(R.id.tv_aleardy_send));
        // Neither tab tap sets an adapter while the record is missing.
        assertNull(((ListView) detail.findViewById(R.id.lv_list)).getAdapter());
    }

    /**
     * Collects the background resource id of each row's default icon, in row order, to show which
     * card is the default.
     */
    private static List<Integer> defaults(ListView list) {
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            icons.add(shadowOf(row(list, i).findViewById(R.id.iv_default).getBackground()).getCreatedFromResId());
        }
        return icons;
    }

    @Test
    public void teamAndCommunityCentreCountTheReferrals() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.ll_xueyuan));
        MyTeamActivity team = next(MyTeamActivity.class);
        // The team holds one 普通会员 referral and one 代言人 referral.
        assertEquals(Arrays.asList("新朋友 13800000002 普通会员 2024-02-01 09:00:00", "老朋友 13912340003 代言人 2024-02-10 09:00:00"),
                rows(team.findViewById(R.id.lv_list)));

        // Nothing opens the community centre: started by its own intent.
        final CommunityCenterActivity centre = Robolectric.buildActivity(CommunityCenterActivity.class).setup().get();
        // 直属社群(2) counts both referrals, while the breakdown shows VIP 0 and 代言人 1; the 普通会员 falls
        // in neither bucket, matching the team list.
        await(() -> text(centre, R.id.tv_zhishu).equals("直属社群(2)"));
        assertEquals("VIP(0),代言人(1)", text(centre, R.id.tv_zhishu_desc));
        assertEquals("管理社群(1)", text(centre, R.id.tv_guanli));
        assertEquals("VIP(1),代言人(0)", text(centre, R.id.tv_guanli_desc));
    }

    @Test
    public void qrCardEncodesTheRegisterLinkAndShares() throws Exception {
        login("13800000001", "123456");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // iv_message on the main screen opens the QR card screen.
        tap(main.findViewById(R.id.iv_message));
        ErCodeActivity card = next(ErCodeActivity.class);
        assertEquals("演示会员", text(card, R.id.iv_user_nickname));
        // The icon extra is the base URL joined with img/orange.png.
        assertEquals(URL.URLBASEURL + "img/orange.png", card.getIntent().getStringExtra("icon"));

        // Reads the QR bitmap's ARGB pixels and decodes them with ZXing to recover the encoded
        // text.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_ercode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(URL.URLBASEURL + "/share/reg.html?phone=13800000001", link);
        // The page served at the link has its register form prefilled with the member's phone as
        // referPhone.
        assertTrue(fetch(link).contains("name=\"referPhone\" value=\"13800000001\""));

        tap(card.findViewById(R.id.btn_share));
        PopupWindow sheet = popup();
        assertEquals(Arrays.asList("分享到", "微信好友", "朋友圈", "取消"), visibleTexts(sheet.getContentView()));
        // pengyouquan picks WeChat moments (WEIXIN_CIRCLE); the sheet closes and the dimming is
        // undone.
        tap(sheet.getContentView().findViewById(R.id.pengyouquan));
        assertFalse(sheet.isShowing());
        assertEquals(1f, card.getWindow().getAttributes().alpha, 0);
        ShareAction share = ShareAction.getLastShare();
        assertNotNull(share);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        // The shared link equals the decoded QR text, and the shop name is the title.
        assertEquals(link, share.getMedia().getUrl());
        assertEquals("示例商店", share.getMedia().getTitle());
    }

    // ------------------------------------------------------------------ rules and refusals

    @Test
    public void rechargeAndNewCardsAreCheckedByTheAppAndTheServer() throws Exception {
        // Member 13800000002 is seeded with 200.00.
        login("13800000002", "123456");
        final BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        await(() -> text(balance, R.id.tv_balance_money).equals("200.00"));
        // An empty amount is refused with the message that tap returns; 0 is refused with a toast
        // and the screen stays open.
        assertEquals("请输入充值金额！", tap(balance.findViewById(R.id.tv_confirm_withdraw)));
        type(balance, R.id.et_withdraw_money, "0");
        tap(balance.findViewById(R.id.tv_confirm_withdraw));
        expectToast("请输入正确的充值金额");
        assertFalse(balance.isFinishing());

        AddBankActivity form = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        // Each step taps confirm while the next field is still empty, checks that field's message,
        // then fills it, so the fields must be filled in this order.
        String[][] steps = {{"请输入银行名称！", "建设银行"}, {"请输入银行卡号！", "6217 0000"}, {"请输入真实姓名！", "李四"}, {"请输入开户银行！", "上海分行"}};
        int[] fields = {R.id.et_bank_name, R.id.et_bank_number, R.id.et_real_name, R.id.et_account_bank};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(steps[i][0], tap(form.findViewById(R.id.tv_confim)));
            type(form, fields[i], steps[i][1]);
        }
        // All fields are now filled, but 6217 0000 is not accepted as a card number, so the form
        // stays open.
        tap(form.findViewById(R.id.tv_confim));
        expectToast("银行卡号格式不正确");
        assertFalse(form.isFinishing());
    }
}
