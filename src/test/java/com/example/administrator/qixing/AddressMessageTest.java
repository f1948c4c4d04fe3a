/*
 * Drives the member's address, favourite, message, complaint and content screens through
 * Robolectric, logged in as test members, and checks both what each screen shows and what the
 * server stores afterwards. The region helpers pick, confirm and dismiss work the popup picker
 * that the add and edit screens open for province, city and area. add and edit reach the form
 * screens from a manager list. After each change a test keeps the old adapter and pauses and
 * resumes the manager, and reloaded then waits for a new adapter. The login, the server field and
 * the current popup are shared state that the tests change in turn.
 */
package com.example.administrator.qixing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.qixing.activity.AddressActivity;
import com.example.administrator.qixing.activity.AnnouncementActivity;
import com.example.administrator.qixing.activity.BannerWebActivity;
import com.example.administrator.qixing.activity.FullContentActivity;
import com.example.administrator.qixing.activity.GameWebActivity;
import com.example.administrator.qixing.activity.RegisterActivity;
import com.example.administrator.qixing.activity.ShopContentActivity;
import com.example.administrator.qixing.activity.UserAgreementActivity;
import com.example.administrator.qixing.activity.BalanceActivity;
import com.example.administrator.qixing.activity.BindBankActivity;
import com.example.administrator.qixing.activity.ComplaintRecordActivity;
import com.example.administrator.qixing.activity.MessageActivity;
import com.example.administrator.qixing.activity.MessageDetailActivity;
import com.example.administrator.qixing.activity.MessageNoticeActivity;
import com.example.administrator.qixing.activity.MessagePromotionActivity;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.activity.AddressManagerActivity;
import com.example.administrator.qixing.activity.CollectionActivity;
import com.example.administrator.qixing.activity.ConfirmOrderActivity;
import com.example.administrator.qixing.activity.EditorAressActivity;
import com.example.administrator.qixing.activity.ShopDataDetailActivity;
import com.example.administrator.qixing.bean.AddressManagerBean;
import com.example.administrator.qixing.bean.OrderIntentBean;

import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Addresses (list, add, edit with the region picker, default, delete, pick for an order),
 * favourites, messages, complaint records and the content pages, against the stand-in server.
 */
public class AddressMessageTest extends AppTestCase {

    /** Taps a region label and picks a row of the picker that the server's list fills. */
    private static void pick(Activity a, int label, int row) throws Exception {
        // The popup shown before the tap is kept so the wait below holds out for a newly created
        // picker; comparing against a stale, still-showing popup would let the wait pass too
        // early.
        final PopupWindow before = popup();
        tap(a.findViewById(label));
        await(() -> popup() != before && popup().isShowing());
        // The picker's content holds a header at child 0, whose second child confirm taps, and the
        // list at child 1; the row number serves as both position and id of the click.
        ListView list = (ListView) ((ViewGroup) popup().getContentView()).getChildAt(1);
        list.performItemClick(null, row, row);
        // A row click must close the picker, or the next label tap would open over a popup that is
        // still showing.
        assertFalse(popup().isShowing());
    }

    /** Fills the add screen; province 2, city 0, area 1 are 广东省, 广州市, 天河区. */
    private static AddressActivity add(Activity manager, String name, String detail, boolean isDefault) throws Exception {
        // The add screen is reached from the manager, so next takes the activity the manager
        // started.
        tap(manager.findViewById(R.id.tv_add_address));
        AddressActivity add = next(AddressActivity.class);
        type(add, R.id.et_contact, name);
        type(add, R.id.et_phone, "13900000000");
        type(add, R.id.et_zip_code, "510000");
        type(add, R.id.et_real_name, detail);
        // Order matters: the city and area labels refuse to open until the level above is set, as
        // the refusal test shows, so the levels are picked top down; each row number indexes the
        // list loaded for the chosen parent.
        pick(add, R.id.tv_choise_province, 2);
        pick(add, R.id.tv_choise_city, 0);
        pick(add, R.id.tv_choise_area, 1);
        // Row text shows 默认地址 for every address whatever its flag, so the tests read getIsDefault
        // from the item instead of the text.
        if (isDefault) {
            tap(add.findViewById(R.id.iv_is_default));
        }
        tap(add.findViewById(R.id.tv_confim));
        // Waiting for the screen to finish first ensures the toast read next is the success
        // message.
        await(add::isFinishing);
        assertEquals("添加成功！", toast());
        return add;
    }

    /**
     * Positions come from rows(list) and stay valid only while the list keeps the order in which
     * they were read.
     */
    private static AddressManagerBean.DataBean item(ListView list, int position) {
        return (AddressManagerBean.DataBean) list.getAdapter().getItem(position);
    }

    @Test
    public void addressesAreAddedListedEditedMadeDefaultAndDeleted() throws Exception {
        // Every address screen here needs a logged-in member; the phone number picks the account
        // whose addresses are changed.
        login("13800000001", "123456");
        tap(mineTab().findViewById(R.id.ll_dizhi));
        ActivityController<AddressManagerActivity> c = follow(AddressManagerActivity.class);
        AddressManagerActivity manager = c.get();
        // A null old adapter waits for the first one; the count taken here is the baseline, so the
        // later counts are relative to whatever the account already holds.
        ListView list = reloaded(manager.findViewById(R.id.lv_list), null);
        int before = list.getAdapter().getCount();

        add(manager, "张三", "天河路1号", true);
        add(manager, "李四", "体育西路2号", false);
        // The current adapter is kept so reloaded waits for a replacement; the two new addresses
        // only appear after the pause and resume refetches the list.
        Object old = list.getAdapter();
        c.pause().resume();
        reloaded(list, old);
        // Two adds on top of the baseline: a baseline of 3 must give 5.
        assertEquals(before + 2, list.getAdapter().getCount());
        assertTrue(rows(list).contains("李四 13900000000 广东省广州市天河区体育西路2号 默认地址 编辑 删除"));
        // Row text joins name, phone, region plus detail and the row's fixed labels; a text that
        // no row matches gives -1, and the lookups that follow fail.
        int zhang = rows(list).indexOf("张三 13900000000 广东省广州市天河区天河路1号 默认地址 编辑 删除");
        int li = rows(list).indexOf("李四 13900000000 广东省广州市天河区体育西路2号 默认地址 编辑 删除");
        // 张三 was added with the default switch tapped, so its flag is 1.
        assertEquals(1, item(list, zhang).getIsDefault());

        // The switch makes 李四 the default; the server clears 张三's flag.
        old = list.getAdapter();
        // li and zhang were found before this reload and are reused after it, so the checks rely
        // on the list keeping its order when the default changes.
        tap(row(list, li).findViewById(R.id.ll_default));
        reloaded(list, old);
        assertEquals(1, item(list, li).getIsDefault());
        assertEquals(0, item(list, zhang).getIsDefault());

        // Edit 张三: the form comes filled from the list; a new area and name are saved.
        tap(row(list, zhang).findViewById(R.id.tv_editor));
        EditorAressActivity edit = next(EditorAressActivity.class);
        assertEquals("张三", text(edit, R.id.et_contact));
        assertEquals("天河路1号", text(edit, R.id.et_real_name));
        // The region labels are filled from the stored address, so the city shows 广州市 without any
        // pick.
        assertEquals("广州市", text(edit, R.id.tv_choise_city));
        type(edit, R.id.et_contact, "张三丰");
        // Only the area changes: row 0 of 广州市's list is the 越秀区 that the reloaded row text shows
        // below.
        pick(edit, R.id.tv_choise_area, 0);
        tap(edit.findViewById(R.id.tv_confim));
        await(edit::isFinishing);
        assertEquals("修改成功！", toast());
        old = list.getAdapter();
        c.pause().resume();
        reloaded(list, old);
        assertTrue(rows(list).contains("张三丰 13900000000 广东省广州市越秀区天河路1号 默认地址 编辑 删除"));

        // Delete 李四.
        old = list.getAdapter();
        // li still points at 李四 because editing 张三 left the list order unchanged.
        tap(row(list, li).findViewById(R.id.tv_delete));
        reloaded(list, old);
        assertEquals("删除成功！", toast());
        // Two adds and one delete: baseline plus 1.
        assertEquals(before + 1, list.getAdapter().getCount());
        // Joining with "|" lets a single contains check cover every row at once.
        assertFalse(String.join("|", rows(list)).contains("李四"));
    }

    @Test
    public void pickingAnAddressReturnsItToConfirmOrderAndDeletingItThereClearsIt() throws Exception {
        login("13800000002", "123456");
        ArrayList<OrderIntentBean> goods = new ArrayList<>();
        // One goods entry is enough for the confirm screen to load; the list travels under the
        // extra "bean".
        goods.add(new OrderIntentBean(11, "", "白色 M", "纯棉圆领T恤", "59.00", "1", 0, 1));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("bean", goods)).setup().get();
        // The no-address view becomes visible only after the confirm screen has finished loading,
        // so waiting for it orders the taps after that load.
        await(() -> confirm.findViewById(R.id.tv_no_address).getVisibility() == View.VISIBLE);

        tap(confirm.findViewById(R.id.tv_no_address));
        // started returns the intent the confirm screen launched; building the manager from it
        // carries its extras, which decide how a row click behaves.
        Intent intent = started(AddressManagerActivity.class);
        ActivityController<AddressManagerActivity> c = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup();
        AddressManagerActivity manager = c.get();
        ListView list = reloaded(manager.findViewById(R.id.lv_list), null);
        add(manager, "王五", "解放路3号", false);
        add(manager, "赵六", "中山路4号", false);
        Object old = list.getAdapter();
        c.pause().resume();
        reloaded(list, old);
        int zhao = rows(list).indexOf("赵六 13900000000 广东省广州市天河区中山路4号 默认地址 编辑 删除");
        // Opened from confirm, a row click finishes the manager with a result rather than starting
        // another screen.
        list.performItemClick(row(list, zhao), zhao, zhao);
        assertTrue(manager.isFinishing());
        // Robolectric does not pass results between separately built activities, so the manager's
        // code and intent are handed to confirm by hand.
        shadowOf(confirm).receiveResult(intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        assertEquals(8888, shadowOf(manager).getResultCode());
        assertEquals("赵六", text(confirm, R.id.tv_user_name));
        assertEquals("广东省广州市天河区中山路4号", text(confirm, R.id.tv_user_adress));

        // Reopened with the picked address, deleting it tells the confirm screen to drop it.
        tap(confirm.findViewById(R.id.ll_has_address));
        intent = started(AddressManagerActivity.class);
        // getIntExtra falls back to 0 when the extra is missing, so an intent without the id fails
        // this check.
        assertEquals(item(list, zhao).getId(), intent.getIntExtra("addressId", 0));
        manager = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup().get();
        list = reloaded(manager.findViewById(R.id.lv_list), null);
        old = list.getAdapter();
        // zhao is reused in the new manager, which relies on the same account's list loading in
        // the same order.
        tap(row(list, zhao).findViewById(R.id.tv_delete));
        reloaded(list, old);
        // Confirm is neither resumed nor handed a result here, yet it must fall back to its
        // no-address state once its chosen address is deleted.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_no_address).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_has_address).getVisibility());
    }

    @Test
    public void theAddressFormsRefuseMissingRegionsAndFields() throws Exception {
        login("13800000001", "123456");
        // The manager is built directly, without going through the mine tab.
        ActivityController<AddressManagerActivity> c = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        ListView list = reloaded(c.get().findViewById(R.id.lv_list), null);
        tap(c.get().findViewById(R.id.tv_add_address));
        AddressActivity add = next(AddressActivity.class);
        // tap's return is compared with the toast the tap raised: each lower level refuses until
        // the level above is chosen.
        assertEquals("请先选择省！", tap(add.findViewById(R.id.tv_choise_city)));
        assertEquals("请先选择省！", tap(add.findViewById(R.id.tv_choise_area)));
        // Setting only the province unlocks the city, and the area still refuses until a city is
        // picked.
        pick(add, R.id.tv_choise_province, 0);
        assertEquals("请先选择市！", tap(add.findViewById(R.id.tv_choise_area)));
        // The add screen checks nothing itself: the server refuses the empty name and the screen stays.
        tap(add.findViewById(R.id.tv_confim));
        expectToast("请填写收货人");
        // The refusal keeps the form open, so the same screen is still live for the checks that
        // follow.
        assertFalse(add.isFinishing());

        // The edit screen: a new province puts city and area back, and the form is then incomplete.
        add(c.get(), "孙七", "西湖路5号", false);
        Object old = list.getAdapter();
        c.pause().resume();
        reloaded(list, old);
        int sun = rows(list).indexOf("孙七 13900000000 广东省广州市天河区西湖路5号 默认地址 编辑 删除");
        tap(row(list, sun).findViewById(R.id.tv_editor));
        EditorAressActivity edit = next(EditorAressActivity.class);
        // Choosing another province resets both lower labels to their prompts, dropping the stored
        // city and area.
        pick(edit, R.id.tv_choise_province, 1);
        assertEquals("浙江省", text(edit, R.id.tv_choise_province));
        assertEquals("选择市", text(edit, R.id.tv_choise_city));
        assertEquals("选择区", text(edit, R.id.tv_choise_area));
        // Unlike the add screen, whose refusal came from the server through expectToast, the edit
        // screen refuses locally and tap returns the message directly.
        assertEquals("请补全信息！", tap(edit.findViewById(R.id.tv_confim)));
        pick(edit, R.id.tv_choise_city, 0);
        pick(edit, R.id.tv_choise_area, 0);
        // Clearing the phone alone is enough to refuse, even with every region level set.
        type(edit, R.id.et_phone, "");
        assertEquals("请补全信息！", tap(edit.findViewById(R.id.tv_confim)));
        assertFalse(edit.isFinishing());
    }

    /** Opens a region picker again and leaves it with its confirm button, as the picker shows it. */
    private static void confirm(Activity a, int label) throws Exception {
        final PopupWindow before = popup();
        tap(a.findViewById(label));
        await(() -> popup() != before && popup().isShowing());
        // The header's second child is the picker's confirm button; the tests show it takes the
        // list's first entry, 广州市 for the city and 北京市 for the province.
        tap(((ViewGroup) ((ViewGroup) popup().getContentView()).getChildAt(0)).getChildAt(1));
        assertFalse(popup().isShowing());
    }

    /** Opens a region picker again and closes it without a choice. */
    private static void dismiss(Activity a, int label) throws Exception {
        final PopupWindow before = popup();
        tap(a.findViewById(label));
        await(() -> popup() != before && popup().isShowing());
        // Closing the popup directly fires no row selection, so the label keeps its earlier
        // choice.
        popup().dismiss();
    }

    @Test
    public void theAddScreenKeepsEachRegionIdWithItsLabel() throws Exception {
        login("13800000002", "123456");
        ActivityController<AddressManagerActivity> c = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        ListView list = reloaded(c.get().findViewById(R.id.lv_list), null);
        tap(c.get().findViewById(R.id.tv_add_address));
        AddressActivity add = next(AddressActivity.class);
        type(add, R.id.et_contact, "周八");
        type(add, R.id.et_phone, "13900000000");
        type(add, R.id.et_real_name, "人民路6号");
        // A picker closed without a choice keeps the province and the city chosen before.
        pick(add, R.id.tv_choise_province, 2);
        // The dismissed province picker leaves province 2 in place, so city row 0 still resolves
        // to 广州市 from that province's list.
        dismiss(add, R.id.tv_choise_province);
        pick(add, R.id.tv_choise_city, 0);
        assertEquals("广州市", text(add, R.id.tv_choise_city));
        pick(add, R.id.tv_choise_city, 1);
        assertEquals("深圳市", text(add, R.id.tv_choise_city));
        // 深圳市, picked and then kept through a dismiss, governs the area list, so area row 0 is 福田区
        // and not an area of 广州市.
        dismiss(add, R.id.tv_choise_city);
        pick(add, R.id.tv_choise_area, 0);
        assertEquals("福田区", text(add, R.id.tv_choise_area));
        // A city or province taken with the confirm button puts the levels below back, as a tap does.
        confirm(add, R.id.tv_choise_city);
        assertEquals("广州市", text(add, R.id.tv_choise_city));
        assertEquals("选择区", text(add, R.id.tv_choise_area));
        confirm(add, R.id.tv_choise_province);
        assertEquals("北京市", text(add, R.id.tv_choise_province));
        assertEquals("选择市", text(add, R.id.tv_choise_city));
        // With 北京市 set, the city and area confirms take their lists' first entries; the saved row
        // below proves each label was stored with its matching region id.
        confirm(add, R.id.tv_choise_city);
        confirm(add, R.id.tv_choise_area);
        tap(add.findViewById(R.id.tv_confim));
        await(add::isFinishing);
        Object old = list.getAdapter();
        c.pause().resume();
        reloaded(list, old);
        assertTrue(rows(list).contains("周八 13900000000 北京市北京市东城区人民路6号 默认地址 编辑 删除"));
    }

    /** Opens the edit screen for the member's address that the row text starts with. */
    private static EditorAressActivity edit(String start) throws Exception {
        // Each call builds a fresh manager, and every row whose text starts with the prefix is
        // tapped, not only the first.
        ListView list = reloaded(Robolectric.buildActivity(AddressManagerActivity.class).setup().get().findViewById(R.id.lv_list), null);
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(start)) {
                tap(row(list, i).findViewById(R.id.tv_editor));
            }
        }
        return next(EditorAressActivity.class);
    }

    @Test
    public void theEditScreenSavesTheConfirmedProvinceAndFreesItsThread() throws Exception {
        login("13800000002", "123456");
        // The address is created straight through the API with region ids, bypassing the add form;
        // ok checks success and returns the data element.
        ok(api("POST", "shop/membersaddress", "receiverName", "吴九", "receiverPhone", "13900000000", "addrProvinceId", "440000",
                "addrCityId", "440100", "addrAreaId", "440106", "addrDetail", "江南大道7号", "isDefault", "0"));
        EditorAressActivity edit = edit("吴九");
        pick(edit, R.id.tv_choise_province, 1);
        confirm(edit, R.id.tv_choise_province);
        // Confirming after a row pick must leave the label on 广东省, and the lists opened next
        // belong to it, as the saved 越秀区 below shows.
        assertEquals("广东省", text(edit, R.id.tv_choise_province));
        pick(edit, R.id.tv_choise_city, 0);
        assertEquals("广州市", text(edit, R.id.tv_choise_city));
        pick(edit, R.id.tv_choise_area, 0);
        tap(edit.findViewById(R.id.tv_confim));
        await(edit::isFinishing);
        assertEquals("修改成功！", toast());
        // limit -1 is passed when reading the addresses back, and the raw JSON must hold the new
        // area's name.
        assertTrue(call("GET", "shop/membersaddress", "limit", "-1").contains("\"addrArea\":\"越秀区\""));
        // The answer's worker thread is done with the screen's callback.
        await(() -> !Thread.getAllStackTraces().values().stream().anyMatch(s -> Arrays.toString(s).contains("EditorAressActivity")));
    }

    @Test
    public void theEditScreenStaysOpenWhenTheServerRefusesOrIsUnreachable() throws Exception {
        login("13800000002", "123456");
        JsonObject saved = ok(api("POST", "shop/membersaddress", "receiverName", "郑十", "receiverPhone", "13900000000",
                "addrProvinceId", "440000", "addrCityId", "440100", "addrAreaId", "440106", "addrDetail", "黄埔大道8号", "isDefault", "0")).getAsJsonObject();
        EditorAressActivity edit = edit("郑十");
        // Deleted meanwhile (another device): the server's refusal is shown and the screen stays.
        ok(api("DELETE", "shop/membersaddress/" + saved.get("id").getAsInt()));
        tap(edit.findViewById(R.id.tv_confim));
        expectToast("地址不存在");
        assertFalse(edit.isFinishing());
        // Stopping the server makes the next save fail to connect; the finally restarts it on the
        // base URL's port so later tests get a server even if an assert here fails.
        server.stop();
        try {
            tap(edit.findViewById(R.id.tv_confim));
            expectToast("网络连接失败，请稍后重试");
            assertFalse(edit.isFinishing());
        } finally {
            server = ShopServer.start(java.net.URI.create(URL.URLBASEURL).getPort());
        }
    }

    private static CheckBox tick(ListView list, int position) {
        // The lookup is scoped to the given row view, which keeps it away from the select-all box
        // of the same id.
        return (CheckBox) row(list, position).findViewById(R.id.cb_all_check);
    }

    @Test
    public void favouritesAreListedOpenedTickedAndDeleted() throws Exception {
        login("13800000002", "123456");
        // Three products are favourited through the detail screen; the list's first row is product
        // 5, the last one added.
        for (String id : new String[]{"1", "3", "5"}) {
            ShopDataDetailActivity detail = Robolectric.buildActivity(ShopDataDetailActivity.class,
                    new Intent().putExtra("productId", id)).setup().get();
            tap(detail.findViewById(R.id.ll_collection));
            // The favourite request answers asynchronously, so the test waits for its toast before
            // reading it.
            await(() -> toast() != null);
            assertEquals("收藏成功", toast());
        }
        tap(mineTab().findViewById(R.id.ll_shoucang));
        CollectionActivity favourites = next(CollectionActivity.class);
        ListView list = reloaded(favourites.findViewById(R.id.lv_list), null);
        assertEquals(Arrays.asList("护眼LED台灯 ￥ 109.00", "不锈钢保温杯 ￥ 79.00", "纯棉圆领T恤 ￥ 59.00"), rows(list));

        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("5", shadowOf(favourites).getNextStartedActivity().getStringExtra("productId"));

        TextView edit = favourites.findViewById(R.id.title_right_tv);
        CheckBox all = favourites.findViewById(R.id.rl_editor).findViewById(R.id.cb_all_check); // rows have one too
        // Outside edit mode with nothing ticked, delete refuses at once.
        assertEquals("请选择需要删除的商品！", tap(favourites.findViewById(R.id.tv_delete)));
        tap(edit);
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.rl_editor).getVisibility());
        assertEquals(View.VISIBLE, tick(list, 0).getVisibility());
        tick(list, 0).performClick();
        tick(list, 2).performClick();
        assertFalse(all.isChecked());
        // Ticking the third row by hand makes every row ticked, which turns select-all on.
        tick(list, 1).performClick();
        assertTrue(all.isChecked());
        // Unticking one row clears select-all but keeps the other rows ticked.
        tick(list, 1).performClick();
        assertFalse(all.isChecked());
        assertTrue(tick(list, 0).isChecked() && !tick(list, 1).isChecked() && tick(list, 2).isChecked());

        Object old = list.getAdapter();
        // Rows 0 and 2 are still ticked, so one row remains and edit mode ends with the row boxes
        // hidden.
        tap(favourites.findViewById(R.id.tv_delete));
        reloaded(list, old);
        assertEquals("删除成功！", toast());
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, favourites.findViewById(R.id.rl_editor).getVisibility());
        assertEquals(Arrays.asList("不锈钢保温杯 ￥ 79.00"), rows(list));
        assertEquals(View.GONE, tick(list, 0).getVisibility());

        tap(edit);
        // Select-all ticks every row, so the delete that follows empties the list.
        all.setChecked(true);
        old = list.getAdapter();
        tap(favourites.findViewById(R.id.tv_delete));
        reloaded(list, old);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theHomeTabOpensTheSystemMessages() throws Exception {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.iv_to_message));
        MessageActivity messages = next(MessageActivity.class);
        ListView list = reloaded(messages.findViewById(R.id.lv_list), null);
        List<String> rows = rows(list);
        // The full joined text is the failure message of the first check; the absent <p> shows
        // markup is stripped from the message bodies.
        assertTrue(rows.size() >= 2);
        assertTrue(String.join("|", rows), String.join("|", rows).contains("会员日"));
        assertTrue(String.join("|", rows).contains("每月8日会员日，指定商品会员价再享9折。"));
        assertFalse(String.join("|", rows).contains("<p>"));
    }

    @Test
    public void noticesAreMarkedReadAndOpenTheBalanceOrTheBankCards() throws Exception {
        login("13800000001", "123456");
        // A transfer and a bank binding each create a notice; the newest, the binding, is row 0.
        assertTrue(call("POST", "shop/transfer", "amount", "10").contains("\"code\":200"));
        assertTrue(call("POST", "shop/membersbanks", "bankName", "工商银行", "bankCard", "6222020200112233", "cardholder", "演示",
                "openingBank", "天河支行", "isDefault", "1").contains("\"code\":200"));
        ActivityController<MessageNoticeActivity> c = Robolectric.buildActivity(MessageNoticeActivity.class).setup();
        MessageNoticeActivity notices = c.get();
        ListView list = reloaded(notices.findViewById(R.id.lv_list), null);
        assertTrue(rows(list).get(0).startsWith("银行卡绑定成功"));
        // The tail in the notice is the card number's last four digits: 6222020200112233 gives
        // 2233.
        assertTrue(rows(list).get(0).contains("您已成功绑定工商银行（尾号2233）。"));
        assertTrue(rows(list).get(1).startsWith("余额变动"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.view_unread).getVisibility());

        // An unread notice is marked read first, and started waits until the bank-card screen is
        // launched.
        tapItem(list, 0);
        started(BindBankActivity.class);
        Object old = list.getAdapter();
        c.pause().resume();
        reloaded(list, old);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.view_unread).getVisibility());
        tapItem(list, 0); // already read: opens at once
        assertEquals(BindBankActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        // Row 1, the balance notice, is still unread, so started waits again for the balance
        // screen.
        tapItem(list, 1);
        started(BalanceActivity.class);
    }

    @Test
    public void promotionsOpenTheirDetailAndAFailedMarkingIsShown() throws Exception {
        login("13800000001", "123456");
        MessagePromotionActivity promotions = Robolectric.buildActivity(MessagePromotionActivity.class).setup().get();
        ListView list = reloaded(promotions.findViewById(R.id.lv_list), null);
        int newcomer = -1;
        // Rows are reread on each pass; the loop records the position of the newcomer promotion.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rows(list).get(i).startsWith("新人专享")) {
                newcomer = i;
            }
        }
        assertEquals(2, list.getAdapter().getCount());
        tapItem(list, newcomer);
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        assertEquals("系统消息", text(detail, R.id.title_tv));
        assertTrue(text(detail, R.id.tv_shop_content).startsWith("新人专享：首单全场包邮！"));

        // The other message is still unread; marked as another member, the server refuses it.
        int other = 1 - newcomer;
        // The list still holds the first member's messages, so marking one as the second member is
        // refused with 消息不存在 and nothing opens.
        login("13800000002", "123456");
        tapItem(list, other);
        expectToast("消息不存在");
        assertEquals(null, shadowOf(promotions).getNextStartedActivity());
    }

    @Test
    public void complaintRecordsShowTheirReplies() throws Exception {
        // Logged out, the screen shows the login toast and sets no adapter.
        ComplaintRecordActivity loggedOut = Robolectric.buildActivity(ComplaintRecordActivity.class).setup().get();
        expectToast("请先登录");
        assertEquals(null, ((ListView) loggedOut.findViewById(R.id.lv_list)).getAdapter());
        login("13800000001", "123456");
        ComplaintRecordActivity records = Robolectric.buildActivity(ComplaintRecordActivity.class).setup().get();
        ListView list = reloaded(records.findViewById(R.id.lv_list), null);
        // A reply appears only on records that have one: the second record ends at its text.
        assertEquals(Arrays.asList(
                "物流太慢 2024-03-05 16:00:00 订单发货后三天未更新物流信息。 回复：已联系快递公司加急处理，给您带来不便深表歉意。",
                "商品破损 2024-03-09 10:30:00 收到的保温杯外壳有划痕。"), rows(list));
    }

    @Test
    public void helpAndTheUserAgreementComeFromTheConfig() throws Exception {
        // Help works without login; its page comes as HTML, with the image path resolved against
        // the base URL.
        tap(mineTab().findViewById(R.id.ll_bangzhu));
        ShopContentActivity help = next(ShopContentActivity.class);
        WebView web = help.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.startsWith("<h3>购物帮助</h3>"));
        assertTrue(page.contains("<img style=\"width:100%; height:auto;\" src=\"" + URL.URLBASEURL + "img/banner_blue.png\"/>"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        CheckBox agreed = register.findViewById(R.id.cb_agree);
        // The box is cleared first so that only the agreement's result can tick it again.
        agreed.setChecked(false);
        tap(register.findViewById(R.id.tv_agree_agreement));
        ShadowActivity.IntentForResult asked = shadowOf(register).getNextStartedActivityForResult();
        // The agreement screen is built from the intent that register started for a result.
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, asked.intent).setup().get();
        await(() -> text(agreement, R.id.tv_shop_content).startsWith("用户协议"));
        assertTrue(text(agreement, R.id.tv_shop_content).contains("欢迎注册。注册即表示您同意遵守本商城的各项规则"));
        CheckBox agree = agreement.findViewById(R.id.cb_agree);
        assertFalse(agree.isChecked());
        agree.setChecked(true);
        tap(agreement.findViewById(R.id.brn_confirm));
        assertTrue(agreement.isFinishing());
        // The result is handed over by hand, and it must tick register's box.
        shadowOf(register).receiveResult(asked.intent, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        assertTrue(agreed.isChecked());
    }

    @Test
    public void textAndWebPagesShowWhatTheyAreGiven() throws Exception {
        AnnouncementActivity announcement = Robolectric.buildActivity(AnnouncementActivity.class, new Intent()
                .putExtra("title", "公告").putExtra("content", "<p>春节期间<b>正常发货</b>。</p>")).setup().get();
        assertEquals("公告", text(announcement, R.id.title_tv));
        // Markup is stripped and trim drops trailing whitespace, so only the text is compared.
        assertEquals("春节期间正常发货。", text(announcement, R.id.tv_shop_content).trim());
        FullContentActivity full = Robolectric.buildActivity(FullContentActivity.class, new Intent()
                .putExtra("title", "商品详情").putExtra("fullText", "<p>第一段</p><p>第二段</p>")).setup().get();
        assertEquals("商品详情", text(full, R.id.title_tv));
        // Two paragraphs come out with a blank line between them.
        assertEquals("第一段\n\n第二段", text(full, R.id.tv_shop_content).trim());

        // The academy page; a lesson's share link offers the share sheet, and WeChat gets the lesson.
        GameWebActivity game = Robolectric.buildActivity(GameWebActivity.class).setup().get();
        WebView web = game.findViewById(R.id.webView);
        String academy = shadowOf(web).getLastLoadedUrl();
        // The base URL is followed by "/h5", so the academy address carries a doubled slash.
        assertEquals(URL.URLBASEURL + "/h5/dist/#/", academy);
        assertTrue(fetch(academy).contains("share.html?id=2"));
        // Returning true means the web view does not load the share page and the share sheet opens
        // instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URL.URLBASEURL + "h5/dist/share.html?id=2"));
        PopupWindow sheet = popup();
        assertTrue(sheet.isShowing());
        tap(sheet.getContentView().findViewById(R.id.weixinghaoyou));
        assertFalse(sheet.isShowing());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().getPlatform());
        // The shared link keeps the lesson id: share.html?id=2 becomes #/share?id=2 under the
        // academy path.
        assertEquals(URL.URLBASEURL + "/h5/dist/#/share?id=2", ShareAction.getLastShare().getMedia().getUrl());
        // Other links are loaded in the web view itself, which changes its last loaded URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URL.URLBASEURL + "h5/dist/lesson.html");
        assertEquals(URL.URLBASEURL + "h5/dist/lesson.html", shadowOf(web).getLastLoadedUrl());

        // The home tab's first banner is a link.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's first child is its pager, whose pages appear only after the banner data
        // arrives, hence the wait.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        await(() -> pager.getChildCount() > 0);
        tap(pager.getChildAt(0));
        BannerWebActivity banner = next(BannerWebActivity.class);
        String page = shadowOf((WebView) banner.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(URL.URLBASEURL + "h5/dist/", page);
        assertTrue(fetch(page).contains("<title>学院</title>"));
    }
}
