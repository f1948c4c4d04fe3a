/*
 * Drives a logged-in member's commission screen in Robolectric and checks each effect both on
 * screen and on the server through api calls. The first test reads the loaded figures and the
 * default card, then picks another card in the bank chooser and brings that result back through
 * the screen's lifecycle. It then withdraws 150 and transfers 50 to the account balance. The
 * second test checks refusals: a missing amount or card is stopped by the screen, while a small
 * amount and too little commission are refused with the server's messages.
 */
package com.example.administrator.qixing;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.qixing.activity.BalanceActivity;
import com.example.administrator.qixing.activity.ChoiseBankActivity;
import com.example.administrator.qixing.activity.CommissionActivity;

import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The commission screen: its figures, withdrawing to a chosen card and transferring to the balance. */
public class CommissionTest extends AppTestCase {

    @Test
    public void commissionIsWithdrawnToThePickedCardAndTransferredToTheBalance() throws Exception {
        login("13800000001", "123456");
        api("POST", "shop/membersbanks", "bankName", "工商银行", "bankCard", "6222020200112233", "cardholder", "张三", "openingBank", "北京分行", "isDefault", "1");
        api("POST", "shop/membersbanks", "bankName", "招商银行", "bankCard", "6225880012345678", "cardholder", "张三", "openingBank", "深圳分行", "isDefault", "0");
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.ll_tequan));
        // The controller is kept, not only the activity, so that the same screen can later be
        // paused, stopped, restarted and resumed.
        ActivityController<CommissionActivity> screen = follow(CommissionActivity.class);
        final CommissionActivity commission = screen.get();
        await(() -> text(commission, R.id.tv_balance_money).equals("¥ 300.00"));
        assertEquals("团队业绩：0.00", text(commission, R.id.tv_left_btn));
        assertEquals("提现最低限额100元。\n提现实际到账金额自动扣除5%的手续费。\n提现金额会在12小时之内自动转账到您绑定的银行卡上。",
                text(commission, R.id.tv_withdraw_desc));
        // The card label is the bank name followed by the card number's last four digits, so
        // 6222020200112233 shows as 2233.
        assertEquals("工商银行(2233)", text(commission, R.id.tv_recharge_type));

        // Pick the other card; coming back (result, then resume) it stays the chosen one.
        tap(commission.findViewById(R.id.tv_recharge_type));
        // The chooser is built from the very intent the commission screen started, so that
        // receiveResult below can answer that request.
        Intent pick = started(ChoiseBankActivity.class);
        ChoiseBankActivity picker = Robolectric.buildActivity(ChoiseBankActivity.class, pick).setup().get();
        ListView cards = picker.findViewById(R.id.lv_list);
        assertEquals(Arrays.asList("工商银行 6222020200112233", "招商银行 6225880012345678"), rows(cards));
        shadowOf(cards).performItemClick(1);
        // The screen is paused and stopped before the result arrives, then restarted and resumed,
        // which is the order Android follows when a screen returns to one in the background.
        screen.pause().stop();
        ((TextView) commission.findViewById(R.id.tv_balance_money)).setText(""); // to see the reload end
        shadowOf(commission).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.restart().resume();
        // The text was blanked above, so seeing 300.00 again proves that the reload done on resume
        // has finished before the card label is read.
        await(() -> text(commission, R.id.tv_balance_money).equals("¥ 300.00"));
        assertEquals("招商银行(5678)", text(commission, R.id.tv_recharge_type));

        type(commission, R.id.et_withdraw_money, "150");
        tap(commission.findViewById(R.id.tv_confirm_withdraw));
        commission.findViewById(R.id.tv_confirm_withdraw).performClick(); // a repeat tap: withdraws nothing more
        // 300.00 less 150 is 150.00: the figure falls by the amount asked for, not by the payout
        // after the fee.
        await(() -> text(commission, R.id.tv_balance_money).equals("¥ 150.00"));
        assertEquals("提现成功", toast());
        assertEquals("", text(commission, R.id.et_withdraw_money));
        // The newest type 5 entry comes first; its remark names the bank of the picked card rather
        // than the default one.
        JsonObject last = api("GET", "shop/membersinterest?type=5").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("提现到招商银行 -150.00", last.get("remark").getAsString() + " " + last.get("money").getAsString());

        tap(commission.findViewById(R.id.tv_zhuanyue));
        PopupWindow transfer = popup();
        assertEquals(Arrays.asList("转账到账户余额", "确定"), visibleTexts(transfer.getContentView()));
        // The window is dimmed to half while the transfer popup is open, and it returns to full
        // once the popup closes.
        assertEquals(0.5f, commission.getWindow().getAttributes().alpha, 0);
        ((EditText) transfer.getContentView().findViewById(R.id.et_check_code)).setText("50");
        tap(transfer.getContentView().findViewById(R.id.tv_sure));
        assertFalse(transfer.isShowing());
        assertEquals(1f, commission.getWindow().getAttributes().alpha, 0);
        // 150.00 less the 50 transferred.
        await(() -> text(commission, R.id.tv_balance_money).equals("¥ 100.00"));
        assertEquals("转到余额成功！", toast());
        final BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        await(() -> text(balance, R.id.tv_balance_money).equals("1050.00"));
    }

    @Test
    public void withdrawalAndTransferAreRefusedByTheAppAndTheServer() throws Exception {
        login("13800000002", "123456");
        ActivityController<CommissionActivity> screen = Robolectric.buildActivity(CommissionActivity.class).setup();
        final CommissionActivity commission = screen.get();
        await(() -> text(commission, R.id.tv_balance_money).equals("¥ 0.00"));
        // An empty amount is refused on the screen; the value returned by tap is compared with the
        // refusal message.
        assertEquals("请输入提现金额！", tap(commission.findViewById(R.id.tv_confirm_withdraw)));
        type(commission, R.id.et_withdraw_money, "100");
        assertEquals("请选择提现银行卡！", tap(commission.findViewById(R.id.tv_confirm_withdraw)));

        // The card is added through the API, and pausing then resuming makes the screen load it as
        // the default card.
        api("POST", "shop/membersbanks", "bankName", "建设银行", "bankCard", "6217000011112222", "cardholder", "李四", "openingBank", "上海分行", "isDefault", "1");
        screen.pause().resume();
        await(() -> text(commission, R.id.tv_recharge_type).equals("建设银行(2222)"));
        // Each pair is an amount and the server's answer: 50 is under the 100 minimum, and 100
        // passes that check but exceeds this member's 0.00 commission.
        String[][] refused = {{"50", "提现金额不能低于100元"}, {"100", "可提现佣金不足"}};
        for (final String[] r : refused) {
            type(commission, R.id.et_withdraw_money, r[0]);
            tap(commission.findViewById(R.id.tv_confirm_withdraw));
            expectToast(r[1]);
            // After a refusal, the typed amount stays in the field.
            assertEquals(r[0], text(commission, R.id.et_withdraw_money));
        }

        tap(commission.findViewById(R.id.tv_zhuanyue));
        assertEquals("请输入转账金额！", tap(popup().getContentView().findViewById(R.id.tv_sure)));
        ((EditText) popup().getContentView().findViewById(R.id.et_check_code)).setText("10");
        tap(popup().getContentView().findViewById(R.id.tv_sure));
        expectToast("可转佣金不足");
        assertEquals("¥ 0.00", text(commission, R.id.tv_balance_money));
    }
}
