/*
 * Drives the Me tab of the signed-in main screen and the screens behind it under Robolectric,
 * checking the results both on screen and in the test server's JSON store. Each test seeds the
 * store through `store()` or `app.server`, signs in with `me()` or `shopMessage()`, then clicks
 * through screens with `open()`. Results started for a result are handed back by hand with
 * `receiveResult`, because Robolectric does not deliver them. The helpers `settle()` and `pause()`
 * add real sleeps, so the app's delayed and throttled handlers have run before each assertion.
 */
package com.example.zzproduct.ui.activity.Me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.base.AdapterItem;
import app.util2.SpUtils;
import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.CategoryBean;
import com.example.zzproduct.data.module.CityInfo;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.mvp.view.activity.MeSetting.CancelLationActivity;
import com.example.zzproduct.mvp.view.activity.SalesOrders.SalesOrdersActivity;
import com.example.zzproduct.mvp.view.activity.SubSetting.SubSettingActivity;
import com.example.zzproduct.mvp.view.activity.Coupont.CoupontActivity;
import com.example.zzproduct.mvp.view.activity.print.MyPrinterActivity;
import com.example.zzproduct.mvp.view.activity.purchaselist.PurchaseListActivity;
import com.example.zzproduct.mvp.view.activity.selfgoods.SelfGoodsActivity;
import com.example.zzproduct.mvp.view.activity.shopUpLoad.ShopUpLoadActivity;
import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignActivity;
import com.example.zzproduct.mvp.view.activity.workercenter.WorkerCenterActivity;
import com.example.zzproduct.ui.activity.ActivityMessage;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;
import com.example.zzproduct.ui.activity.Me.Coupon.ActivityCoupont;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;
import com.example.zzproduct.ui.activity.Me.Password.ActivityUpdatePassword;
import com.example.zzproduct.ui.activity.Me.Password.ActivityUpdatePayPassword;
import com.example.zzproduct.ui.activity.Me.wallet.ActivityMyWallet;
import com.example.zzproduct.ui.activity.Order.OrdersActivity;
import com.example.zzproduct.ui.activity.StoreRenovationActivity2;
import com.example.zzproduct.ui.fragment.FragmentMe;

/** The Me tab, its entries, the settings screen and the store information it edits. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * A fresh rule per test gives each test its own app and server data, so fields edited in one
     * test do not leak into the next.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * The always-true waits around a 600 ms real sleep let work queued before and after the sleep
     * run, so short timers in the app have fired before a test reads the screen.
     */
    static void settle() throws Exception {
        AppRule.waitFor(() -> true);
        Thread.sleep(600);
        AppRule.waitFor(() -> true);
    }

    /** Clicks a view and starts what it opened. */
    static Activity open(Activity from, View view) throws Exception {
        // Drains every activity already queued as started, so the next one in the queue is the one
        // this click opens and not the leftover from the main screen.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drop what was started before (the main screen's permission request)
        }
        view.performClick();
        AppRule.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity next = AppRule.follow(from);
        settle();
        return next;
    }

    /**
     * Same as the view overload, with the view looked up by id in `from`; the id must exist there
     * or `performClick` fails on null.
     */
    static Activity open(Activity from, int id) throws Exception {
        return open(from, from.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Throttled buttons take one click a second. */
    static void pause() throws Exception {
        Thread.sleep(1100);
    }

    /**
     * Returns the live store object, not a copy, so tests seed it before signing in and read it
     * back to see what the app saved.
     */
    JsonObject store() {
        return app.server.db.getAsJsonObject("store");
    }

    /**
     * Signs in, switches to the fourth tab and waits until the nickname field is filled, which
     * shows the store data has arrived; assertions on the tab only hold after that.
     */
    MainActivity me() throws Exception {
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        AppRule.waitFor(() -> ((TextView) main.findViewById(R.id.tv_nick_name)).getText().length() > 0);
        settle();
        return main;
    }

    /**
     * Counts the seeded orders in one status, so the badge checks follow whatever orders the
     * server holds rather than a fixed number.
     */
    int orders(int status) {
        int n = 0;
        for (JsonObject o : app.server.rows("orders")) {
            n += o.get("orderStatus").getAsInt() == status ? 1 : 0;
        }
        return n;
    }

    @Test
    public void meTabShowsTheStoreAndOpensEveryEntry() throws Exception {
        store().addProperty("storeName", "华联建材二号店");
        MainActivity main = me();
        assertEquals("华联建材二号店", text(main, R.id.tv_nick_name));
        assertEquals("普通会员", text(main, R.id.tv_identity));
        // Each pair is a badge id and its expected count: status 1 feeds the to-pay badge and
        // status 6 the finished badge. A count of 0 must hide the badge; a count of 3 must show it
        // with the text "3".
        for (int[] badge : new int[][]{{R.id.tv_waitPayOrderCount, orders(1)}, {R.id.tv_completeOrderCount, orders(6)}}) {
            TextView v = main.findViewById(badge[0]);
            assertEquals(badge[1] > 0, v.getVisibility() == View.VISIBLE);
            if (badge[1] > 0) {
                assertEquals(String.valueOf(badge[1]), v.getText().toString());
            }
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_msg_round_red).getVisibility());

        // Each row pairs a clickable id with the screen class it must open; `open` returns
        // whatever was started, so a wrong target fails on the class comparison.
        Object[][] entries = {
                {R.id.rl_message, ActivityMessage.class}, {R.id.tv_open_vip, ActivityVip.class},
                {R.id.iv_me_setting, ActivityMeSetting.class}, {R.id.editmessage, ActivityMeSetting.class},
                {R.id.rl_zadou, ActivityMyZaDou.class}, {R.id.rl_wallet, ActivityMyWallet.class},
                {R.id.rl_coupont, ActivityCoupont.class}, {R.id.tv_order_all, OrdersActivity.class},
                {R.id.fl_orders_pay, OrdersActivity.class}, {R.id.fl_orders_finish, OrdersActivity.class},
                {R.id.rl_about_me, AboutActivity.class}, {R.id.rl_purchase_list, PurchaseListActivity.class},
                {R.id.rl_worker_center, WorkerCenterActivity.class}, {R.id.rl_3d_design, ThreeDDesignActivity.class},
                {R.id.rl_design, DesignActivity.class}};
        for (Object[] e : entries) {
            assertEquals(e[1], open(main, (Integer) e[0]).getClass());
        }

        // the shop grid: seven entries, and the commission and distribution entries while distribution is open
        RecyclerView grid = main.findViewById(R.id.rv_my_shop);
        List<String> names = new ArrayList<>();
        List<Class<?>> opened = new ArrayList<>();
        // The grid holds nine titles while distribution is open, but only the first eight entries
        // are clicked, so `opened` has eight classes and the distribution centre is only checked
        // by name.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) item.findViewById(R.id.tv_my_shop_title)).getText().toString());
            if (i < 8) {
                opened.add(open(main, item.findViewById(R.id.rl_my_shop)).getClass());
            }
        }
        assertEquals(Arrays.asList("自营商品", "店铺装修", "平台商品", "销售订单", "打印设置", "优惠券", "集客活动", "佣金设置", "分销中心"), names);
        assertEquals(Arrays.asList(SelfGoodsActivity.class, StoreRenovationActivity2.class, ShopUpLoadActivity.class,
                SalesOrdersActivity.class, MyPrinterActivity.class, CoupontActivity.class, JiKeHuoDongActivity.class,
                SubSettingActivity.class), opened);

        // the two share entries: the app share sheet and the store's share popup with its QR code
        main.findViewById(R.id.rl_share_app).performClick();
        settle();
        // The app share entry shows a dialog fragment under the tag "TDialog" instead of starting
        // an activity, so it is checked through the fragment manager.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("TDialog"));
        // Storage permissions are granted before the store share is clicked, because the popup and
        // its QR code bitmap are only checked once the permissions are held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.rl_share).performClick();
        settle();
        assertTrue(main.meFragment.sharePopup.isShowing());
        AppRule.waitFor(() -> main.meFragment.qrCodeBitmap != null);
    }

    @Test
    public void meTabAsksForAMissingAddressAndSavesTheMapPick() throws Exception {
        // A blank detailed address is what makes the Me tab show its "go to settings" popup as
        // soon as it loads.
        store().addProperty("detailedAddress", "");
        MainActivity main = me();
        FragmentMe me = main.meFragment;
        assertTrue(me.popupWindow.isShowing());
        assertEquals("前往设置", me.popupSave.getText().toString());
        me.popupSave.performClick();
        // The intent is read before `follow` consumes it, because `receiveResult` later needs that
        // same request to route the map's result back.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        MapActivity map = (MapActivity) AppRule.follow(main);

        // the place search (AMap's, answered by the stand-in) lists the matching places nationwide
        map.etSearch.setText("广场");
        // Typing starts a search; the wait is needed because results arrive asynchronously, and a
        // term with no match must empty the list rather than keep the old rows.
        AppRule.waitFor(() -> titles(map).size() == 3);
        assertEquals(Arrays.asList("七宝万科广场", "泉城广场", "五四广场"), titles(map));
        assertEquals(View.VISIBLE, map.llSearchResult.getVisibility());
        map.etSearch.setText("无此地点");
        AppRule.waitFor(() -> titles(map).isEmpty());
        // with a city chosen from the list, the places in it come first
        map.ivLock.performClick();
        // Clicking the lock view first and then the city name opens the city list; the loop picks
        // the row by its name, not by its position.
        map.tvCity.performClick();
        for (int i = 0; i < map.mCityLit.getAdapter().getCount(); i++) {
            if ("青岛市".equals(((CityInfo) map.mCityLit.getAdapter().getItem(i)).getName())) {
                map.mCityLit.performItemClick(null, i, i);
            }
        }
        assertEquals("青岛市", map.tvCity.getText().toString());
        map.etSearch.setText("广场");
        // With the city set, the same term returns the same three places in a different order,
        // with the one in the chosen city first.
        AppRule.waitFor(() -> titles(map).size() == 3 && "五四广场".equals(titles(map).get(0)));
        AddAddressRegionTest.row(map.recycler, 0, R.id.llItem).performClick();
        assertTrue(map.isFinishing());
        // The map finishes with its result, and the test passes that result to the main screen the
        // way the system would after the map closes.
        shadowOf(main).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        AppRule.waitFor(() -> "五四广场".equals(store().get("detailedAddress").getAsString()));
        settle();
        assertEquals("设置地址成功", toast());
        // Joining the eight saved fields with "/" checks province, city and district names and
        // codes plus longitude and latitude in one comparison.
        assertEquals("山东省/370000/青岛市/370200/市南区/370202/120.384428/36.06203", String.join("/",
                store().get("provinceName").getAsString(), store().get("provinceId").getAsString(),
                store().get("cityName").getAsString(), store().get("cityId").getAsString(), store().get("areaName").getAsString(),
                store().get("areaId").getAsString(), store().get("lng").getAsString(), store().get("lat").getAsString()));
        assertFalse(me.popupWindow.isShowing());
    }

    /**
     * Reads titles from the adapter's data rather than its views, so it works whether or not the
     * search list has been laid out.
     */
    static List<String> titles(MapActivity map) {
        List<String> titles = new ArrayList<>();
        for (MapSearch m : map.searchAdapter.getData()) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    @Test
    public void settingsShowTheStoreOpenEachSettingAndLogOut() throws Exception {
        // Seeding a contact name before sign-in lets the settings header be checked against that
        // seeded value.
        store().addProperty("linkName", "李店长");
        MainActivity main = me();
        Activity set = open(main, R.id.iv_me_setting);
        assertEquals("李店长", text(set, R.id.tv_nick_name));
        assertEquals("13800000000", text(set, R.id.tv_phone));
        // Each row pairs a settings entry with the screen it opens; every one is opened from the
        // same settings screen `set`.
        Object[][] entries = {
                {R.id.rl_shop_message, ActivityShopMessage.class}, {R.id.rl_update_address, ActivityAddress.class},
                {R.id.notification_layout, NotificationActivity.class}, {R.id.rl_update_password, ActivityUpdatePassword.class},
                {R.id.rl_update_pay_password, ActivityUpdatePayPassword.class}, {R.id.rl_cancellation, CancelLationActivity.class}};
        for (Object[] e : entries) {
            assertEquals(e[1], open(set, (Integer) e[0]).getClass());
        }

        // without a pay password the same row sets one up by SMS code
        store().addProperty("payPassword", "");
        // With the pay password blanked, the settings screen is opened again from the edit entry,
        // and the same pay-password row now leads to the SMS code screen.
        Activity set2 = open(main, R.id.editmessage);
        assertEquals(ActivityGetCodePay.class, open(set2, R.id.rl_update_pay_password).getClass());

        // The stored auth token must be non-empty before logout and empty after, which shows that
        // logging out clears it.
        assertFalse(SpUtils.getString("Zafix-Auth").isEmpty());
        set2.findViewById(R.id.rl_out_login).performClick();
        settle();
        assertEquals(ActivityLogin.class, AppRule.follow(set2).getClass());
        AppRule.waitFor(() -> SpUtils.getString("Zafix-Auth").isEmpty());
    }

    /**
     * Opens the store information screen through settings and waits for its store detail, because
     * the rows are only filled after that detail loads.
     */
    ActivityShopMessage shopMessage() throws Exception {
        Activity set = open(me(), R.id.iv_me_setting);
        ActivityShopMessage shop = (ActivityShopMessage) open(set, R.id.rl_shop_message);
        AppRule.waitFor(() -> shop.storeDetail != null);
        return shop;
    }

    /** Opens the edit popup of a row, types the text and saves. */
    static void edit(ActivityShopMessage shop, View row, String value) throws Exception {
        // Each row opens the same popup and reuses one input and one save button, so the row
        // clicked decides which field the saved text goes to.
        row.performClick();
        assertTrue(shop.popupWindow.isShowing());
        shop.shopNameInput.setText(value);
        shop.saveButton.performClick();
        settle();
    }

    @Test
    public void shopMessageEditsTheStoreFields() throws Exception {
        ActivityShopMessage shop = shopMessage();
        assertEquals("华联建材旗舰店", shop.tv_store_name.getText().toString());
        assertEquals("瓷砖,卫浴", shop.tv_categoryNames.getText().toString());
        assertEquals("上海市上海市浦东新区", shop.tv_location.getText().toString());

        // An empty name is refused with a toast, the popup stays open and the store keeps its old
        // name.
        edit(shop, shop.rl_shop_name, "");
        assertEquals("店铺名称不能为空", toast());
        assertTrue(shop.popupWindow.isShowing());
        assertEquals("华联建材旗舰店", store().get("storeName").getAsString());
        shop.shopNameInput.setText("华联建材二号店");
        // The save button takes one click a second, so without this pause the second save would be
        // ignored.
        pause();
        shop.saveButton.performClick();
        AppRule.waitFor(() -> "华联建材二号店".equals(shop.tv_store_name.getText().toString()));
        assertEquals("华联建材二号店", store().get("storeName").getAsString());
        assertFalse(shop.popupWindow.isShowing());

        pause();
        edit(shop, shop.rl_contacts, "王五");
        // Two characters are refused: a contact name needs at least three.
        assertEquals("联系人名称最少3个字符", toast());
        pause();
        shop.shopNameInput.setText("王五六");
        shop.saveButton.performClick();
        AppRule.waitFor(() -> "王五六".equals(shop.tv_contacts.getText().toString()));
        assertEquals("王五六", store().get("linkName").getAsString());

        pause();
        // A seven-digit phone number is refused as not a valid mobile number.
        edit(shop, shop.rl_shop_phone, "1380000");
        assertEquals("请输入正确的手机号码", toast());
        pause();
        shop.shopNameInput.setText("13911112222");
        shop.saveButton.performClick();
        AppRule.waitFor(() -> "13911112222".equals(store().get("linkPhone").getAsString()));
    }

    /**
     * Scrolls first, because the view holder exists only once its row has been laid out; `settle`
     * lets that layout happen.
     */
    static void clickCategory(CategoryActivity cat, int position) throws Exception {
        RecyclerView rv = cat.rv_category;
        rv.scrollToPosition(position);
        settle();
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_category).performClick();
    }

    /**
     * Category rows hold either a top-level bean or a child bean, so the name and id helpers check
     * the type before casting; any other type throws on the cast.
     */
    static String name(AdapterItem item) {
        return item.getData() instanceof CategoryBean.DataBean ? ((CategoryBean.DataBean) item.getData()).getName()
                : ((CategoryBean.DataBean.ChildrenBean) item.getData()).getName();
    }

    static String id(AdapterItem item) {
        return item.getData() instanceof CategoryBean.DataBean ? ((CategoryBean.DataBean) item.getData()).getId()
                : ((CategoryBean.DataBean.ChildrenBean) item.getData()).getId();
    }

    /**
     * Six extra leaves under category c3 make the list longer than ten, so the limit can actually
     * be reached.
     */
    @Test
    public void mainCategoriesAtMostTen() throws Exception {
        for (int i = 1; i <= 6; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", "c4" + i);
            c.addProperty("parentId", "c3");
            c.addProperty("name", "强化板" + i);
            c.addProperty("grade", 2);
            c.addProperty("serial", 2 + i);
            app.server.table("categories").add(c);
        }
        ActivityShopMessage shop = shopMessage();
        shop.rl_category.performClick();
        Intent request = shadowOf(shop).peekNextStartedActivityForResult().intent;
        CategoryActivity cat = (CategoryActivity) AppRule.follow(shop);
        // The wait for more than ten rows ensures the seeded leaves have loaded before the list is
        // compared with the server.
        AppRule.waitFor(() -> cat.categoryAdapter.getData().size() > 10);
        assertEquals(Arrays.asList("瓷砖", "卫浴"), cat.selectedNames);
        // the list holds the leaf categories of the server's tree
        List<String> leaves = new ArrayList<>();
        // A category is a leaf when no row in the server table names it as its parent; the screen
        // must show exactly this set, in any order.
        for (JsonObject c : app.server.rows("categories")) {
            if (app.server.find("categories", "parentId", c.get("id").getAsString()) == null) {
                leaves.add(c.get("name").getAsString());
            }
        }
        List<String> shown = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Object o : cat.categoryAdapter.getData()) {
            shown.add(name((AdapterItem) o));
            ids.add(id((AdapterItem) o));
        }
        assertTrue(leaves.containsAll(shown) && shown.containsAll(leaves));

        // the two kept plus eight leaves make ten; the eleventh is refused
        for (int i = 0; i < 9; i++) {
            clickCategory(cat, i);
            settle();
        }
        assertEquals("最多选择10个", toast());
        assertEquals(10, cat.selectedIds.size());
        assertEquals(10, cat.selectAdapter.getData().size());
        // a second click unselects
        clickCategory(cat, 0);
        // Clicking position 0 again removes its id, leaving the two kept ids plus the ids at
        // positions 1 to 7, nine in all.
        settle();
        assertEquals(9, cat.selectedIds.size());
        assertFalse(cat.selectedIds.contains(ids.get(0)));

        // searching asks the server for matching categories only
        cat.et_category_seach.setText("强化板");
        // Sleeps past the search delay before waiting, so the six rows come from the server's
        // filtered answer and not from the full list.
        Thread.sleep(700);
        AppRule.waitFor(() -> cat.categoryAdapter.getData().size() == 6);
        assertEquals("强化板1", name(cat.categoryAdapter.getData().get(0)));

        cat.tv_category_commit.performClick();
        assertTrue(cat.isFinishing());
        shadowOf(shop).receiveResult(request, shadowOf(cat).getResultCode(), shadowOf(cat).getResultIntent());
        // The saved id list is built from the same trace: "c1,c2" followed by the ids at positions
        // 1 to 7 in selection order.
        String expected = "c1,c2," + String.join(",", ids.subList(1, 8));
        AppRule.waitFor(() -> expected.equals(store().get("categoryId").getAsString()));
        AppRule.waitFor(() -> shop.tv_categoryNames.getText().toString().startsWith("瓷砖,卫浴," + shown.get(1)));
    }

    @Test
    public void mapPickerWorksWithoutAFixAndItsPickIsSaved() throws Exception {
        ActivityShopMessage shop = shopMessage();
        shop.rl_location.performClick();
        Intent request = shadowOf(shop).peekNextStartedActivityForResult().intent;
        // The request carries the store's saved latitude and address, so the map opens on the
        // store's current location.
        assertEquals(31.23, request.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("世纪大道1号", request.getStringExtra("storeAddress"));
        MapActivity map = (MapActivity) AppRule.follow(shop);
        settle();
        assertEquals("地址", map.tv_title.getText().toString());
        // no fix and the camera has not stopped anywhere yet, so no places: finishing asks to try again
        map.tv_right_2.performClick();
        // Finishing before any place is known shows a retry toast and keeps the map open.
        assertEquals("请重试", toast());
        assertFalse(map.isFinishing());
        map.tvCity.performClick();
        assertEquals(View.VISIBLE, map.flCityList.getVisibility());
        assertTrue(map.mCityLit.getAdapter().getCount() > 0);

        // the camera stops at the Pearl Tower: the places within 200 m of the map centre (AMap's
        // reverse geocode, answered by the stand-in) fill the lower list, nearest first and selected
        map.map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.239580, 121.499763), 16));
        // Moving the camera triggers a lookup around the new centre; the lower list is read once
        // it holds two places.
        AppRule.waitFor(() -> map.centerAdapter.getItemCount() == 2);
        assertEquals("东方明珠广播电视塔/世纪大道1号/上海海洋水族馆/陆家嘴环路1388号", String.join("/",
                centerRow(map, 0, R.id.tvTitle), centerRow(map, 0, R.id.tvDesc), centerRow(map, 1, R.id.tvTitle), centerRow(map, 1, R.id.tvDesc)));
        // Only the first place shows its marker at first; tapping the second moves the marker to
        // it alone.
        assertEquals(View.VISIBLE, AddAddressRegionTest.row(map.bottomRecycle, 0, R.id.ivLocal).getVisibility());
        assertEquals(View.INVISIBLE, AddAddressRegionTest.row(map.bottomRecycle, 1, R.id.ivLocal).getVisibility());
        // tapping the other place selects it alone, and "完成" hands it back to be saved
        AddAddressRegionTest.row(map.bottomRecycle, 1, R.id.llItem).performClick();
        assertEquals(View.INVISIBLE, AddAddressRegionTest.row(map.bottomRecycle, 0, R.id.ivLocal).getVisibility());
        assertEquals(View.VISIBLE, AddAddressRegionTest.row(map.bottomRecycle, 1, R.id.ivLocal).getVisibility());
        // Pauses for the one-click-a-second throttle before the finish button is clicked.
        pause();
        map.tv_right_2.performClick();
        assertTrue(map.isFinishing());
        // The result is passed back by hand, and the saved fields must be those of the second
        // place, not the first.
        shadowOf(shop).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        AppRule.waitFor(() -> "上海海洋水族馆".equals(store().get("detailedAddress").getAsString()));
        assertEquals("上海市/310000/上海市/310100/浦东新区/310115/121.5011/31.2405", String.join("/",
                store().get("provinceName").getAsString(), store().get("provinceId").getAsString(),
                store().get("cityName").getAsString(), store().get("cityId").getAsString(), store().get("areaName").getAsString(),
                store().get("areaId").getAsString(), store().get("lng").getAsString(), store().get("lat").getAsString()));
        AppRule.waitFor(() -> "上海市上海市浦东新区".equals(shop.tv_location.getText().toString()));
    }

    /**
     * Reads one text child of a lower-list row through the shared row helper, which returns the
     * view; this casts it to a text view.
     */
    static String centerRow(MapActivity map, int pos, int id) {
        return ((TextView) AddAddressRegionTest.row(map.bottomRecycle, pos, id)).getText().toString();
    }
}
