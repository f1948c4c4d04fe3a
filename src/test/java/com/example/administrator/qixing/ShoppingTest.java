/*
 * Robolectric tests that drive the app's shopping screens against the HTTP server held in the
 * inherited `server` field, and check what is shown and which screens are started. Each test
 * builds an activity and waits for its requests and main-thread work with `settle` or `await`. It
 * then taps views and reads the next started intent to see where a tap led. Several tests reach
 * into the server's `shop` data by reflection to seed an odd case, and put the seeded data back in
 * a `finally` so later tests see it unchanged. `after` and `chosen` read list contents and
 * highlighted filter categories so sort and filter results can be compared as plain name lists.
 */
package com.example.administrator.qixing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.qixing.activity.BannerWebActivity;
import com.example.administrator.qixing.activity.ConfirmOrderActivity;
import com.example.administrator.qixing.activity.ErCodeActivity;
import com.example.administrator.qixing.activity.EvaluationActivity;
import com.example.administrator.qixing.activity.FriendEvaluationActivity;
import com.example.administrator.qixing.activity.LoginActivity;
import com.example.administrator.qixing.activity.MessageActivity;
import com.example.administrator.qixing.activity.SearchActivity;
import com.example.administrator.qixing.activity.SearchDataListActivity;
import com.example.administrator.qixing.activity.ShopDataDetailActivity;
import com.example.administrator.qixing.activity.ShopDataListActivity;
import com.example.administrator.qixing.activity.ShopTypeListActivity;
import com.example.administrator.qixing.activity.TeachEvaluationActivity;
import com.example.administrator.qixing.bean.OrderIntentBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, categories, search, goods lists, goods detail and comments, against the stand-in server. */
public class ShoppingTest extends AppTestCase {

    /** Waits until no request is out and nothing is left to run on the main thread. */
    private static void settle() throws Exception {
        // Waits on the OkHttp dispatcher shared through `OkHttpUtils`, so requests made by any
        // screen count, not only those of one activity.
        final okhttp3.Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher();
        // Both conditions are needed: a finished call posts its callback to the main looper, and
        // that callback may start the next request, so neither check alone means the screen has
        // finished loading.
        await(() -> d.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Returns -1 when no adapter has been set yet, which keeps "never loaded" apart from a loaded
     * but empty list (0); `noCategories` relies on the -1.
     */
    private static int count(AdapterView<?> v) {
        return v.getAdapter() == null ? -1 : v.getAdapter().getCount();
    }

    /**
     * Collects every visible text of every row, so a row showing a name and a price gives two
     * entries; in `categoryGoods`, two goods give a four-item list of name, price, name, price.
     */
    private static List<String> names(AdapterView<?> grid) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            r.addAll(visibleTexts(row(grid, i)));
        }
        return r;
    }

    @Test
    public void homeTab() throws Exception {
        // `setup()` runs the whole lifecycle, so the home requests start here and `await` below
        // waits for the category rows to arrive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView rows = main.findViewById(R.id.lv_home_data);
        await(() -> count(rows) > 0);
        // `getNextStartedActivity` removes the intent it returns, so this empties the queue of
        // anything started during setup; afterwards each read sees only the intent from the tap
        // just made.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        List<String> shown = visibleTexts(main);
        // Names from the header strip, the category titles and the goods grids must all be on
        // screen once the home data has loaded.
        assertTrue(shown.containsAll(list("纯棉圆领T恤", "轻便跑步鞋", "无线蓝牙耳机", "家居好物", "不锈钢保温杯", "数码电子", "快充移动电源")));

        // banners: a URL one opens the web page, a PRODUCT one the goods; the ad opens its goods
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        // The first child of `Banner` is taken as its `ViewPager`, and the seeded data gives two
        // slides.
        assertEquals(2, pager.getAdapter().getCount());
        // Only the page views the pager has created are tapped, and each one is checked by the
        // kind of screen it opened, not by its position, so the test holds whatever order the
        // slides come in.
        for (int i = 0; i < pager.getChildCount(); i++) {
            tap(pager.getChildAt(i));
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (opened.getComponent().getClassName().equals(BannerWebActivity.class.getName())) {
                assertEquals(URL_BASE + "h5/dist/", opened.getStringExtra("webUrl"));
                BannerWebActivity web = Robolectric.buildActivity(BannerWebActivity.class, opened).setup().get();
                assertEquals(URL_BASE + "h5/dist/", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            } else {
                assertEquals(ShopDataDetailActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals("2", opened.getStringExtra("productId"));
            }
        }
        tap(main.findViewById(R.id.iv_advertising));
        // The advertising picture opens goods 4 directly, with no banner type to choose on.
        assertEquals("4", started(ShopDataDetailActivity.class).getStringExtra("productId"));

        // the header category's strip, then a row's goods and its "more"
        tapItem((AdapterView<?>) main.findViewById(R.id.hor_list), 1);
        // Item 1 of the horizontal header strip opens goods 2.
        assertEquals("2", started(ShopDataDetailActivity.class).getStringExtra("productId"));
        View row = row(rows, 1);
        // Home row 1 is the digital category, and the checks below go through its own grid and its
        // "more" link.
        assertEquals("数码电子", ((TextView) row.findViewById(R.id.tv_type_data)).getText().toString());
        tapItem((AdapterView<?>) row.findViewById(R.id.gv_data), 1);
        assertEquals("6", started(ShopDataDetailActivity.class).getStringExtra("productId"));
        tap(row.findViewById(R.id.rl_data_list));
        Intent more = started(ShopTypeListActivity.class);
        // The "more" link passes the category id under the `productId` key, together with the
        // category's name, which `categoryGoods` then feeds back in.
        assertEquals("5", more.getStringExtra("productId"));
        assertEquals("数码电子", more.getStringExtra("categoryName"));

        tap(main.findViewById(R.id.et_search));
        started(SearchActivity.class);

        // message and QR icons: login first, then the screens with the member's data
        tap(main.findViewById(R.id.iv_to_message));
        // Both header icons send a logged-out user to login first; after `login` the same taps
        // reach the message screen and the QR screen, which gets the member's phone.
        started(LoginActivity.class);
        tap(main.findViewById(R.id.iv_message));
        started(LoginActivity.class);
        login("13800000001", "123456");
        tap(main.findViewById(R.id.iv_to_message));
        started(MessageActivity.class);
        tap(main.findViewById(R.id.iv_message));
        assertEquals("13800000001", started(ErCodeActivity.class).getStringExtra("phone"));
    }

    /** A banner entry without a picture is left out of the slides; each slide still opens its own entry. */
    @Test
    public void bannerWithoutPicture() throws Exception {
        // Reaches two private fields by reflection: `shop` on the server, then its `banners`
        // object, whose `BANNER` array feeds the slides.
        JsonObject banners = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "shop"), "banners");
        JsonArray seeded = banners.getAsJsonArray("BANNER");
        // The added entry has a type and a target but no picture, and it goes before the seeded
        // entries so it would be the first slide if it were not dropped.
        JsonArray withGap = new JsonParser().parse("[{\"id\":9,\"bannerType\":\"PRODUCT\",\"detail\":\"3\"}]").getAsJsonArray();
        withGap.addAll(seeded);
        banners.add("BANNER", withGap);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            final ListView rows = main.findViewById(R.id.lv_home_data);
            await(() -> count(rows) > 0);
            while (shadowOf(main).getNextStartedActivity() != null) { }
            ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
            // Still two slides: the picture-less entry is not counted.
            assertEquals(2, pager.getAdapter().getCount());
            for (int i = 0; i < pager.getChildCount(); i++) {
                tap(pager.getChildAt(i));
                Intent opened = shadowOf(main).getNextStartedActivity();
                if (!opened.getComponent().getClassName().equals(BannerWebActivity.class.getName())) {
                    // A product slide must still open goods 2 from the seeded data, not goods 3
                    // from the added entry, so slides and their targets stay paired after the gap
                    // is skipped.
                    assertEquals("2", opened.getStringExtra("productId"));
                }
            }
        } finally {
            // Puts the original array back even when an assertion fails, because the server's data
            // outlives this test.
            banners.add("BANNER", seeded);
        }
    }

    /** With no categories at all the categories tab stays empty, and the app goes on. */
    @Test
    public void noCategories() throws Exception {
        List<Object> categories = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "shop"), "categories");
        // The seeded list is copied before clearing, so it can be restored in the `finally` below.
        List<Object> seeded = new ArrayList<>(categories);
        categories.clear();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // `ll_copy` switches to the categories tab, and idling the main looper lets the tab
            // change run before waiting on the network.
            main.findViewById(R.id.ll_copy).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            settle();
            // With no categories the list gets no adapter at all, so `count` gives -1 rather than
            // 0, and the activity has not crashed on the empty reply.
            assertEquals(-1, count((ListView) main.findViewById(R.id.lv_type)));
        } finally {
            categories.addAll(seeded);
        }
    }

    @Test
    public void categoriesTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView types = main.findViewById(R.id.lv_type);
        // Waits for the five seeded categories; the first one is shown by default with its three
        // goods.
        await(() -> count(types) == 5);
        TextView name = main.findViewById(R.id.tv_type_fragment_name);
        AdapterView<?> goods = main.findViewById(R.id.gv_recommend_brand);
        assertEquals("热销推荐", name.getText().toString());
        assertEquals(3, count(goods));
        // Picking row 3 replaces both the title and the goods grid with that category's two
        // clothing goods.
        tapItem(types, 3);
        assertEquals("服装鞋帽", name.getText().toString());
        assertEquals(list("纯棉圆领T恤", "轻便跑步鞋"), names(goods));
        tapItem(goods, 1);
        assertEquals("2", started(ShopDataDetailActivity.class).getStringExtra("productId"));
    }

    @Test
    public void categoryGoods() throws Exception {
        // The extras match what the home "more" link sends for the digital category.
        Intent in = new Intent().putExtra("productId", "5").putExtra("categoryName", "数码电子");
        ShopTypeListActivity list = Robolectric.buildActivity(ShopTypeListActivity.class, in).setup().get();
        final AdapterView<?> grid = list.findViewById(R.id.gv_shop_data_list);
        await(() -> count(grid) == 2);
        assertTrue(visibleTexts(list).contains("数码电子"));
        // Two goods in the category, each giving a name and a price through `names`.
        assertEquals(list("无线蓝牙耳机", "￥ 359.00", "快充移动电源", "￥ 89.00"), names(grid));
        tapItem(grid, 1);
        assertEquals("6", started(ShopDataDetailActivity.class).getStringExtra("productId"));
    }

    /**
     * History is one string in the `record` preference, with each entry followed by a comma, and
     * an empty string when nothing is stored.
     */
    private static String history() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("qweqwe", 0).getString("record", "");
    }

    /** Types words on the search screen and searches; returns the words the list screen gets. */
    private static String search(String words) throws Exception {
        // A fresh search screen for each call, so every search also goes through the history the
        // screen reads at start.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText(words);
        tap(s.findViewById(R.id.iv_search));
        // A search closes the search screen and opens the results screen with the typed words.
        assertTrue(s.isFinishing());
        return started(SearchDataListActivity.class).getStringExtra("searchText");
    }

    @Test
    public void searchHistory() throws Exception {
        // History order, traced: a new word goes to the end ("耳机" then "T恤" gives "耳机,T恤,"), and
        // searching a word already stored moves it to the front ("T恤,耳机,").
        assertEquals("耳机", search("耳机"));
        assertEquals("T恤", search("T恤"));
        assertEquals("耳机,T恤,", history());
        search("T恤");
        assertEquals("T恤,耳机,", history());

        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup tags = s.findViewById(R.id.cs_layout);
        // The tags appear in the stored order, and tapping one searches its word without changing
        // the history.
        assertEquals(list("T恤", "耳机"), visibleTexts(tags));
        tap(tags.getChildAt(1));
        assertEquals("耳机", started(SearchDataListActivity.class).getStringExtra("searchText"));
        assertEquals("T恤,耳机,", history());

        s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        tap(s.findViewById(R.id.iv_delete));
        // Clearing history asks for confirmation first; confirming empties the preference and
        // hides the tag area.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("确定清空历史记录吗？"));
        ask.findViewById(R.id.alert_btn_pos).performClick();
        assertEquals("", history());
        assertEquals(View.GONE, s.findViewById(R.id.cs_layout).getVisibility());
    }

    /** History entries are whole words: a word inside another, an empty search and a full list. */
    @Test
    public void searchHistoryKeepsWholeEntries() throws Exception {
        search("蓝牙耳机");
        search("耳机");
        // "耳机" is part of "蓝牙耳机" but is still added as its own entry, so entries are matched
        // whole, not by substring.
        assertEquals("蓝牙耳机,耳机,", history());
        search("耳机");
        assertEquals("耳机,蓝牙耳机,", history());
        // An empty search adds nothing; the tags still show just the two earlier entries.
        search("");
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(list("耳机", "蓝牙耳机"), visibleTexts(s.findViewById(R.id.cs_layout)));

        // Seeds ten entries straight into the preference so the limit can be tested without ten
        // searches.
        RuntimeEnvironment.getApplication().getSharedPreferences("qweqwe", 0).edit().putString("record", "a,b,c,d,e,f,g,h,i,j,").commit();
        search("e");
        // "e" is already stored, so it moves to the front and the count stays at ten.
        assertEquals("e,a,b,c,d,f,g,h,i,j,", history());
        search("k");
        // "k" is new while ten entries are stored, so the first entry ("e") is dropped and "k" is
        // appended at the end, keeping ten.
        assertEquals("a,b,c,d,f,g,h,i,j,k,", history());
    }

    /** The goods names a list shows after the action's reload has come back. */
    private static List<String> after(final AdapterView<?> grid, Runnable action) throws Exception {
        // The adapter in place before the action is handed to `reloaded` together with the grid;
        // with no action it is null, and the first load of the screen is what is waited on.
        final Object old = action == null ? null : grid.getAdapter();
        if (action != null) {
            action.run();
        }
        reloaded(grid, old);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Only `tv_name` is read, so unlike `names` each goods gives one entry and prices are
            // left out.
            r.add(text(row(grid, i), R.id.tv_name));
        }
        return r;
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        // `Arrays.asList` gives a fixed-size list, but `List.equals` compares elements, so it can
        // be compared with the `ArrayList`s built by the helpers.
        return java.util.Arrays.asList(items);
    }

    @Test
    public void searchResultsSortFilterAndSwitch() throws Exception {
        final Activity a = Robolectric.buildActivity(SearchDataListActivity.class,
                new Intent().putExtra("searchText", "耳机")).setup().get();
        final AdapterView<?> grid = a.findViewById(R.id.gv_shop_data_list);
        final EditText words = a.findViewById(R.id.et_search);
        // The screen first searches for the word it was started with, which matches one goods.
        assertEquals(list("无线蓝牙耳机"), after(grid, null));
        words.setText("");
        // Clearing the words and pressing the keyboard's search action lists all six goods, the
        // starting set for the shared sort and filter checks.
        assertEquals(6, after(grid, () -> words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)).size());
        sortsAndFilters(a, grid);
    }

    @Test
    public void categoryListSortFilterAndSwitch() throws Exception {
        final Activity a = Robolectric.buildActivity(ShopDataListActivity.class,
                new Intent().putExtra("productId", "1")).setup().get();
        final AdapterView<?> grid = a.findViewById(R.id.gv_shop_data_list);
        // Started with category id 1, the list shows that category's three goods.
        assertEquals(list("纯棉圆领T恤", "轻便跑步鞋", "无线蓝牙耳机"), after(grid, null));
        final EditText words = a.findViewById(R.id.et_search);
        words.setText("鞋");
        // The typed words narrow the category to the one matching goods, and searching with empty
        // words brings back all three.
        assertEquals(list("轻便跑步鞋"), after(grid, () -> tap(a.findViewById(R.id.iv_search))));
        words.setText("");
        assertEquals(list("纯棉圆领T恤", "轻便跑步鞋", "无线蓝牙耳机"), after(grid, () -> tap(a.findViewById(R.id.iv_search))));
        tap(a.findViewById(R.id.ll_comprehensive));
        final View sort = popupView();
        // The "new" option in the sort popup reverses the order of these three goods.
        assertEquals(list("无线蓝牙耳机", "轻便跑步鞋", "纯棉圆领T恤"), after(grid, () -> sort.findViewById(R.id.rl_new_time).performClick()));
        // The window's alpha is back to 1.0 once the sort popup is closed, so the screen is no
        // longer dimmed.
        assertEquals(1.0f, a.getWindow().getAttributes().alpha, 0);

        // another category and a price bound; reset goes back to the screen's own category
        tap(a.findViewById(R.id.ll_screen));
        // Filter position 4 is the last category in the popup; together with a top price of 100 it
        // leaves one goods.
        final View filter = popupView();
        ((AdapterView<?>) filter.findViewById(R.id.gv_type)).performItemClick(null, 4, 4);
        ((EditText) filter.findViewById(R.id.et_max_money)).setText("100");
        assertEquals(list("不锈钢保温杯"), after(grid, () -> filter.findViewById(R.id.btn_confirm).performClick()));
        tap(a.findViewById(R.id.ll_screen));
        final View again = popupView();
        // Reset drops the picked category and price, so the screen's own category and its three
        // goods come back, and that category is the only one highlighted.
        assertEquals(list("纯棉圆领T恤", "轻便跑步鞋", "无线蓝牙耳机"), after(grid, () -> again.findViewById(R.id.btn_reset).performClick()));
        AdapterView<?> types = again.findViewById(R.id.gv_type);
        assertEquals(list("热销推荐"), chosen(types));
        // Waits for the work started by reset before picking a category in the same popup.
        settle();
        types.performItemClick(null, 4, 4);
        assertEquals(list("家居生活"), chosen(types));
        assertEquals(list("不锈钢保温杯", "护眼LED台灯"), after(grid, () -> again.findViewById(R.id.btn_confirm).performClick()));
    }

    /** The filter header tapped before the categories have come does nothing; once they have, it opens. */
    @Test
    public void filterBeforeCategories() throws Exception {
        // One run for each list screen that has the filter header.
        filterEarly(Robolectric.buildActivity(SearchDataListActivity.class, new Intent().putExtra("searchText", "")));
        filterEarly(Robolectric.buildActivity(ShopDataListActivity.class, new Intent().putExtra("productId", "1")));
    }

    private static void filterEarly(ActivityController<? extends Activity> c) throws Exception {
        // Only `create` runs, so the tap below comes before the categories have arrived; it must
        // neither crash nor open a popup.
        Activity a = c.create().get();
        a.findViewById(R.id.ll_screen).performClick();
        // The rest of the lifecycle runs after the early tap, and `settle` lets the categories
        // arrive.
        c.start().postCreate(null).resume().visible();
        settle();
        tap(a.findViewById(R.id.ll_screen));
        // The filter popup now opens with all five categories.
        assertEquals(5, count((AdapterView<?>) popupView().findViewById(R.id.gv_type)));
        // Dismissing the popup keeps it from being taken as the latest popup in the next call.
        popup().dismiss();
    }

    /** The categories the filter popup shows as chosen. */
    private static List<String> chosen(AdapterView<?> types) {
        // The highlighted category is told apart only by its text color equal to `R.color.main`;
        // each row of the category grid is a single `TextView`.
        int main = android.support.v4.content.ContextCompat.getColor(types.getContext(), R.color.main);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            TextView t = (TextView) row(types, i);
            if (t.getCurrentTextColor() == main) {
                r.add(t.getText().toString());
            }
        }
        return r;
    }

    /** Sorting, the filter popup and the list/grid switch, shared by both list screens. */
    private static void sortsAndFilters(final Activity a, final AdapterView<?> grid) throws Exception {
        // One tap on price gives this order, which puts the 69.00 T-shirt first and the 359.00
        // earphones last.
        assertEquals(list("纯棉圆领T恤", "不锈钢保温杯", "快充移动电源", "护眼LED台灯", "轻便跑步鞋", "无线蓝牙耳机"),
                after(grid, () -> tap(a.findViewById(R.id.ll_price))));
        // A second tap on price puts the earphones, the dearest here at 359.00, first.
        assertEquals("无线蓝牙耳机", after(grid, () -> tap(a.findViewById(R.id.ll_price))).get(0));
        // The header for the number sort gives its own order over the same six goods.
        assertEquals(list("不锈钢保温杯", "快充移动电源", "纯棉圆领T恤", "轻便跑步鞋", "无线蓝牙耳机", "护眼LED台灯"),
                after(grid, () -> tap(a.findViewById(R.id.ll_number))));
        tap(a.findViewById(R.id.ll_comprehensive));
        final View sort = popupView();
        assertEquals(list("快充移动电源", "无线蓝牙耳机", "轻便跑步鞋", "纯棉圆领T恤", "护眼LED台灯", "不锈钢保温杯"),
                after(grid, () -> sort.findViewById(R.id.rl_new_time).performClick()));
        // The sort header's label takes the name of the option picked in the popup.
        assertEquals("新品", ((TextView) a.findViewById(R.id.tv_comprehensive_text)).getText().toString());

        // filter: a category and a price range, then reset
        tap(a.findViewById(R.id.ll_screen));
        View filter = popupView();
        AdapterView<?> types = filter.findViewById(R.id.gv_type);
        assertEquals(list("热销推荐", "家居好物", "数码电子", "服装鞋帽", "家居生活"), names(types));
        // Position 2 is the digital category; with a price range of 90 to 400 the filter keeps two
        // of its goods.
        types.performItemClick(null, 2, 2);
        ((EditText) filter.findViewById(R.id.et_min_money)).setText("90");
        ((EditText) filter.findViewById(R.id.et_max_money)).setText("400");
        assertEquals(list("无线蓝牙耳机", "快充移动电源"), after(grid, () -> filter.findViewById(R.id.btn_confirm).performClick()));
        // Sorting by number works within the filtered set and keeps the filter, giving the same
        // two goods in the other order.
        assertEquals(list("快充移动电源", "无线蓝牙耳机"), after(grid, () -> tap(a.findViewById(R.id.ll_number))));
        settle();
        tap(a.findViewById(R.id.ll_screen));
        final View again = popupView();
        // Opening the filter again shows the earlier minimum price and category, so the popup
        // keeps what was last confirmed.
        assertEquals("90", ((EditText) again.findViewById(R.id.et_min_money)).getText().toString());
        assertEquals(list("数码电子"), chosen((AdapterView<?>) again.findViewById(R.id.gv_type)));
        // Reset brings back all six goods and empties the price field.
        assertEquals(6, after(grid, () -> again.findViewById(R.id.btn_reset).performClick()).size());
        assertEquals("", ((EditText) again.findViewById(R.id.et_min_money)).getText().toString());
        AdapterView<?> types2 = again.findViewById(R.id.gv_type);
        // Waits for the reload started by reset before picking the next category.
        settle();
        types2.performItemClick(null, 1, 1);
        assertEquals(list("家居好物"), chosen(types2));
        // Position 1 gives the other home category, whose two goods are listed.
        assertEquals(list("不锈钢保温杯", "护眼LED台灯"), after(grid, () -> again.findViewById(R.id.btn_confirm).performClick()));

        // list/grid switch; a goods in the list opens its detail
        ListView rows = a.findViewById(R.id.lv_shop_list);
        // The list form starts hidden; the switch shows it and hides the grid.
        assertEquals(View.GONE, rows.getVisibility());
        tap(a.findViewById(R.id.iv_change_xml));
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        rows.performItemClick(null, 1, 1);
        // Row 1 of the list form, after the last filter, opens goods 5.
        assertEquals("5", started(ShopDataDetailActivity.class).getStringExtra("productId"));
    }

    private static ShopDataDetailActivity detail(String productId) throws Exception {
        final ShopDataDetailActivity d = Robolectric.buildActivity(ShopDataDetailActivity.class,
                new Intent().putExtra("productId", productId)).setup().get();
        // Waits for the detail requests, so the page has been filled when it is returned.
        settle();
        return d;
    }

    /** Picks value i of spec row in the open popup, then waits for ATTRTOSKU. */
    private static void pick(View pop, int row, int i) throws Exception {
        ListView specs = pop.findViewById(R.id.lv_specifications_list);
        View r = row(specs, row);
        ((AdapterView<?>) r.findViewById(R.id.gv_values)).performItemClick(null, i, i);
        settle();
    }

    @Test
    public void goodsDetailLoggedOut() throws Exception {
        ShopDataDetailActivity d = detail("1");
        // Logged out, the page still shows name, price, a specification prompt built from the spec
        // names, and the parameter names.
        assertEquals("纯棉圆领T恤", text(d, R.id.tv_context));
        assertEquals("￥ 69.00", text(d, R.id.tv_money));
        assertEquals("选择颜色,尺码", text(d, R.id.tv_specifications));
        assertEquals("颜色,尺码,材质", text(d, R.id.tv_parameter));
        assertEquals(2, ((ViewPager) ((Banner) d.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        final ViewGroup images = d.findViewById(R.id.tv_goods_detail);
        // The detail images are added as child views one by one, so the test waits for two of
        // them.
        await(() -> images.getChildCount() == 2);
        assertEquals("(2)", text(d, R.id.tv_evaluatopn_num));
        assertEquals("阿杰", text(d, R.id.iv_user_name));
        assertEquals("2024-04-10 蓝色 L", text(d, R.id.tv_evaluation_time));
        // The comment summary shows the count, the first comment's author and its time with the
        // chosen spec, and hides a part of the comment row.
        assertEquals(View.GONE, d.findViewById(R.id.ll_pingjiasan).getVisibility());
        AdapterView<?> related = d.findViewById(R.id.gv_recommend);
        // Related goods, read with `names`, give a name and a price for each of two entries.
        assertEquals(list("轻便跑步鞋", "￥ 269.00", "无线蓝牙耳机", "￥ 359.00"), names(related));

        tap(d.findViewById(R.id.rl_parameter));
        View params = popupView();
        // The parameter popup lists each name followed by its values joined with "、".
        assertEquals(list("颜色", "红色、蓝色", "尺码", "M、L", "材质", "纯棉"), names((AdapterView<?>) params.findViewById(R.id.lv_parameter)));
        params.findViewById(R.id.btn_confirm).performClick();

        // the specification popup: a choice asks ATTRTOSKU for its SKU
        tap(d.findViewById(R.id.rl_specifications));
        View pop = popupView();
        settle();
        // The specification popup's own price comes from the first SKU lookup and differs from the
        // page price of 69.00.
        assertEquals("￥ 59.00", text(pop, R.id.tv_specifications_money));
        pick(pop, 0, 1);
        pick(pop, 1, 1);
        // With colour value 1 and size value 1 picked, the page line shows each spec as
        // name:value.
        assertEquals("颜色:蓝色,尺码:L", text(d, R.id.tv_specifications));
        pop.findViewById(R.id.tv_add).performClick();
        pop.findViewById(R.id.tv_add).performClick();
        pop.findViewById(R.id.tv_reduction).performClick();
        // Traced: starts at 1, two adds make 3, one reduce makes 2.
        assertEquals("2", text(pop, R.id.tv_number));
        pop.findViewById(R.id.btn_add_car).performClick();
        // Logged out, every cart, buy and favourite action, in the popup or on the page, leads to
        // login instead.
        started(LoginActivity.class);
        pop.findViewById(R.id.btn_buy).performClick();
        started(LoginActivity.class);
        for (int id : new int[]{R.id.tv_add_shop_car, R.id.tv_shop_buy, R.id.ll_collection, R.id.iv_shop_car}) {
            tap(d.findViewById(id));
            started(LoginActivity.class);
        }

        tap(d.findViewById(R.id.tv_evaluation_more));
        assertEquals("1", started(EvaluationActivity.class).getStringExtra("productId"));
        tapItem(related, 1);
        assertEquals("4", started(ShopDataDetailActivity.class).getStringExtra("productId"));
        // Opening a related goods closes this detail page.
        assertTrue(d.isFinishing());
    }

    /** A choice, add to cart and buy tapped before the first SKU lookup has come wait for it. */
    @Test
    public void specificationsBeforeSku() throws Exception {
        login("13800000002", "123456");
        ShopDataDetailActivity d = detail("6");
        // `performClick` here, with no idling, so the choice and both button taps below happen
        // while the first SKU lookup is still out.
        d.findViewById(R.id.rl_specifications).performClick();
        View pop = popupView();
        View r = row((ListView) pop.findViewById(R.id.lv_specifications_list), 0);
        ((AdapterView<?>) r.findViewById(R.id.gv_values)).performItemClick(null, 0, 0);
        pop.findViewById(R.id.btn_add_car).performClick();
        pop.findViewById(R.id.btn_buy).performClick();
        // After the lookup comes back the popup price is filled in, and buying now opens the order
        // with the first SKU and a count of 1.
        settle();
        assertEquals("￥ 89.00", text(pop, R.id.tv_specifications_money));
        pop.findViewById(R.id.btn_buy).performClick();
        OrderIntentBean b = bought();
        assertEquals(601, b.getId());
        assertEquals("1", b.getNumber());
    }

    /** A detail image that is slow to come holds up neither the rest of the goods page nor the screen. */
    @Test
    public void slowDetailImage() throws Exception {
        final byte[] png;
        // The picture bytes are fetched once from the app's server, so the slow server can answer
        // with a real image.
        try (java.io.InputStream in = new java.net.URL(URL_BASE + "img/banner_red.png").openStream()) {
            png = in.readAllBytes();
        }
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicBoolean served = new AtomicBoolean();
        // Port 0 lets the system pick a free loopback port, read back below to build the image
        // URL.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", ex -> {
            try {
                // Every request is held until the latch is released, or for at most 10 seconds, so
                // the image stays pending while the page is checked.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            served.set(true);
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        slow.start();
        JsonObject goods = null;
        // Finds goods 5 in the server's product list by reflection, to swap its detail images for
        // the slow one.
        for (JsonObject p : ReflectionHelpers.<List<JsonObject>>getField(ReflectionHelpers.getField(server, "shop"), "products")) {
            if (p.get("id").getAsInt() == 5) {
                goods = p;
            }
        }
        JsonArray seeded = goods.getAsJsonArray("content");
        JsonArray held = new JsonArray();
        held.add("http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.png");
        goods.add("content", held);
        try {
            ShopDataDetailActivity d = detail("5");
            // The page is already filled (its spec row hidden, as for goods without specs) while
            // the image has not yet been served, so the image does not block the rest.
            assertEquals(View.GONE, d.findViewById(R.id.rl_specifications).getVisibility());
            assertFalse(served.get());
            release.countDown();
            final ViewGroup images = d.findViewById(R.id.tv_goods_detail);
            // Once released, the one image arrives and is added as the single child.
            await(() -> images.getChildCount() == 1);
        } finally {
            // Released again so a waiting handler is freed even when the test fails; counting down
            // a released latch does nothing more.
            release.countDown();
            goods.add("content", seeded);
            // Stops at once, with no wait for exchanges to finish.
            slow.stop(0);
        }
    }

    private static OrderIntentBean bought() throws Exception {
        Intent i = started(ConfirmOrderActivity.class);
        // The order screen gets a serializable list under `bean`; buying from the detail page must
        // send exactly one entry.
        List<?> beans = (List<?>) i.getSerializableExtra("bean");
        assertEquals(1, beans.size());
        return (OrderIntentBean) beans.get(0);
    }

    @Test
    public void goodsDetailCartBuyAndFavourite() throws Exception {
        login("13800000001", "123456");
        ShopDataDetailActivity d = detail("6");
        // Logged in, the member area is visible and the cart count starts at 0.
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_vip).getVisibility());
        assertEquals("0", text(d, R.id.tv_need_pay_number));

        tap(d.findViewById(R.id.tv_add_shop_car));
        View pop = popupView();
        settle();
        // The popup price follows the chosen SKU: 89.00 for the first, 129.00 after picking value
        // 1.
        assertEquals("￥ 89.00", text(pop, R.id.tv_specifications_money));
        pick(pop, 0, 1);
        assertEquals("￥ 129.00", text(pop, R.id.tv_specifications_money));
        pop.findViewById(R.id.tv_add).performClick();
        pop.findViewById(R.id.brn_confirm).performClick();
        settle();
        assertEquals("加入购物车成功", toast());
        // The count reads 1 after adding two pieces of one SKU, and 2 only after a second goods is
        // added below, so it counts cart lines, not pieces.
        assertEquals("1", text(d, R.id.tv_need_pay_number));

        tap(d.findViewById(R.id.tv_shop_buy));
        pop = popupView();
        settle();
        // The buy popup keeps the SKU picked before; one add makes the count 2, and the order gets
        // SKU 602 at 129.00 with the goods id as order id.
        pop.findViewById(R.id.tv_add).performClick();
        pop.findViewById(R.id.brn_confirm).performClick();
        OrderIntentBean b = bought();
        assertEquals(602, b.getId());
        assertEquals("2", b.getNumber());
        assertEquals("129.00", b.getMoney());
        assertEquals(6, b.getOrderId());

        tap(d.findViewById(R.id.rl_specifications));
        pop = popupView();
        settle();
        pick(pop, 0, 0);
        pop.findViewById(R.id.btn_buy).performClick();
        b = bought();
        // Picking value 0 goes back to SKU 601, whose name is passed to the order.
        assertEquals(601, b.getId());
        assertEquals("10000mAh", b.getSkuName());

        tap(d.findViewById(R.id.ll_collection));
        settle();
        assertEquals("收藏成功", toast());
        // A freshly built detail page for the same goods shows the collected icon, so the
        // favourite is stored by the server and not just drawn by the first page; the second tap
        // cancels it.
        assertEquals(R.mipmap.xiangqing_yishoucang, shadowOf(detail("6").findViewById(R.id.iv_collection).getBackground()).getCreatedFromResId());
        tap(d.findViewById(R.id.ll_collection));
        settle();
        assertEquals("取消成功", toast());

        // goods without specifications: the popup has no list and uses the only SKU
        d = detail("5");
        // Goods without specifications hide the spec row, and the popup goes straight to the only
        // SKU, 501 at 109.00.
        assertEquals(View.GONE, d.findViewById(R.id.rl_specifications).getVisibility());
        tap(d.findViewById(R.id.tv_shop_buy));
        popupView().findViewById(R.id.brn_confirm).performClick();
        b = bought();
        assertEquals(501, b.getId());
        assertEquals("109.00", b.getMoney());
        tap(d.findViewById(R.id.tv_add_shop_car));
        popupView().findViewById(R.id.brn_confirm).performClick();
        settle();
        assertEquals("加入购物车成功", toast());
        assertEquals("2", text(d, R.id.tv_need_pay_number));

        // a SKU out of stock: the server's refusal is shown and the cart stays as it was
        d = detail("1");
        tap(d.findViewById(R.id.rl_specifications));
        pop = popupView();
        settle();
        // Blue and L on goods 1 is the SKU with no stock: the server's message is shown as a toast
        // and the cart count stays at 2.
        pick(pop, 0, 1);
        pick(pop, 1, 1);
        pop.findViewById(R.id.btn_add_car).performClick();
        settle();
        assertEquals("库存不足，仅剩0件", toast());
        assertEquals("2", text(d, R.id.tv_need_pay_number));
    }

    @Test
    public void comments() throws Exception {
        EvaluationActivity e = Robolectric.buildActivity(EvaluationActivity.class, new Intent().putExtra("productId", "1")).setup().get();
        ListView rows = e.findViewById(R.id.lv_list);
        settle();
        // The "all" tab shows the total in its label; the image tab keeps only the comment with
        // pictures.
        assertEquals("全部(2)", text(e, R.id.tv_type_all));
        assertEquals(2, count(rows));
        tap(e.findViewById(R.id.tv_type_image));
        settle();
        assertEquals(1, count(rows));
        View row = row(rows, 0);
        assertTrue(visibleTexts(row).contains("面料舒服，尺码标准。"));
        ((ViewGroup) row.findViewById(R.id.ll_images)).getChildAt(0).performClick();
        PopupWindow shown = popup();
        ViewPager pictures = popupView().findViewById(R.id.viewpager);
        assertEquals(1, pictures.getAdapter().getCount());
        // Idling lets the pager create its page view before it is tapped; tapping the picture
        // closes the popup.
        shadowOf(Looper.getMainLooper()).idle();
        pictures.getChildAt(0).performClick();
        assertFalse(shown.isShowing());
        // Back on "all", both comments are listed again.
        tap(e.findViewById(R.id.tv_type_all));
        settle();
        assertEquals(2, count(rows));
    }

    @Test
    public void postingComments() throws Exception {
        login("13800000001", "123456");
        for (Class<? extends Activity> screen : list(FriendEvaluationActivity.class, TeachEvaluationActivity.class)) {
            // Both comment screens take the target id as `pid` and behave the same way, so one
            // loop checks both.
            Activity a = Robolectric.buildActivity(screen, new Intent().putExtra("pid", "7")).setup().get();
            tap(a.findViewById(R.id.title_right_tv));
            settle();
            // An empty comment is refused with a toast and the screen stays open; once text is
            // typed, posting succeeds and the screen closes.
            assertEquals("请输入评论内容", toast());
            assertFalse(a.isFinishing());
            ((EditText) a.findViewById(R.id.et_send)).setText("好物推荐");
            tap(a.findViewById(R.id.title_right_tv));
            settle();
            assertEquals("评论成功！", toast());
            assertTrue(a.isFinishing());
        }
    }

    /**
     * The app's own base URL, used to build the expected banner page address and to fetch the
     * picture for the slow image server.
     */
    private static final String URL_BASE = com.example.administrator.qixing.common.URL.URLBASEURL;
}
