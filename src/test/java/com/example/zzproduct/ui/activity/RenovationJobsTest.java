/*
 * Robolectric tests that drive the signed-in app through its store renovation screens and its
 * customer activity screens, checking both the views and the JSON held in app.server.db. Each test
 * opens a screen with openFromMe, takes each screen it starts with follow, and polls with waitFor
 * until asynchronous results show. serverPage and serverItem read the storePageItems array
 * straight from that JSON, so they see what a save stored without going through the UI.
 * openRenovation feeds the page a hand-made location fix so that it loads its five components, and
 * texts gathers the text of every TextView with a given id.
 */
package com.example.zzproduct.ui.activity;

import static com.example.zzproduct.AppRule.find;
import static com.example.zzproduct.AppRule.openFromMe;
import static com.example.zzproduct.AppRule.follow;
import static com.example.zzproduct.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.reorder.ImageListAdapter;
import com.amap.api.location.AMapLocation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.Me.JiKeDetailActivity;
import com.example.zzproduct.ui.activity.Me.MiJiActivity;
import com.example.zzproduct.ui.activity.Me.JiKeHuoDongActivity;
import com.example.zzproduct.ui.activity.Me.ZuJianActivity;

/** Store renovation: the store page's component list and its component settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class RenovationJobsTest {

    /**
     * The rule's server holds the JSON the app reads and writes, and the tests assert on that JSON
     * directly.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Library statics outlive a test: screens of an earlier test stay subscribed to the default
     * bus, and Butter Knife's click gate may wait for a runnable of a looper that was reset.
     */
    @Before
    public void allowLocation() {
        // Location is granted by default so the renovation page can load;
        // addingStoreInfoBeforeThePageLoadedIsIgnored denies it again to keep the page empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /** The store page's component names in the server's order. */
    List<String> serverPage() {
        List<String> out = new ArrayList<>();
        // Order matters: componentListMoveDeleteAdd compares this list as a string after moving,
        // deleting and adding rows.
        for (JsonElement e : app.server.db.getAsJsonArray("storePageItems")) {
            out.add(e.getAsJsonObject().get("name").getAsString());
        }
        return out;
    }

    /**
     * Gives the first stored component whose name matches, or null when there is none, so callers
     * can poll for a component that a save has yet to create.
     */
    JsonObject serverItem(String name) {
        for (JsonElement e : app.server.db.getAsJsonArray("storePageItems")) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Shared by every renovation test: signs in, opens the page from its entry on the Me screen
     * and waits until the five seeded components are both in the adapter and laid out as child
     * views, because the tests click rows by child index.
     */
    static StoreRenovationActivity2 openRenovation(AppRule app) throws Exception {
        StoreRenovationActivity2 page = (StoreRenovationActivity2) openFromMe(AppRule.signIn(), "店铺装修");
        // the location service answers with a fix near the store (no location service runs here)
        waitFor(() -> page.locationClient != null);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(23.02);
        fix.setLongitude(113.12);
        // An error code of 0 marks the fix as a success, so the page goes on to load the store's
        // components.
        fix.setErrorCode(0);
        page.locationListener.onLocationChanged(fix);
        // Both counts are checked: data can be in the adapter before RecyclerView has laid out its
        // rows, and getChildAt(4) would then give null.
        waitFor(() -> page.adapter.getData().size() == 5 && page.Rv_StoreRecycleview.getChildCount() == 5);
        return page;
    }

    /**
     * Walks the tree depth first in child order, so texts come out row by row; in
     * customerActivitiesDetailShareHostedPage one row holds two R.id.name views, giving [吴先生,
     * 13500000003].
     */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        // A matching view is still searched when it is a ViewGroup, so nested matches are kept
        // too.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void customerActivitiesDetailShareHostedPage() throws Exception {
        JiKeHuoDongActivity list = (JiKeHuoDongActivity) openFromMe(AppRule.signIn(), "集客活动");
        RecyclerView rows = list.mDataRv;
        // The server holds two activities; row 1 is the second of them.
        waitFor(() -> rows.getChildCount() == 2);

        // 获客情况: the records of the second activity only
        rows.getChildAt(1).findViewById(R.id.huoke).performClick();
        JiKeDetailActivity detail = (JiKeDetailActivity) follow(list);
        // The second activity has one customer record; the first has two (checked at detail1
        // below).
        waitFor(() -> detail.mDataRv.getChildCount() == 1);
        assertEquals("[吴先生, 13500000003]", texts(detail.mDataRv, R.id.name).toString());
        rows.getChildAt(0).findViewById(R.id.huoke).performClick();
        JiKeDetailActivity detail1 = (JiKeDetailActivity) follow(list);
        waitFor(() -> detail1.mDataRv.getChildCount() == 2);

        // share as a poster: the poster screen gets the activity and asks for its QR code
        rows.getChildAt(0).findViewById(R.id.share).performClick();
        // The share button shows a popup, and its poster entry starts the poster screen.
        waitFor(() -> list.popup != null && list.popup.isShowing());
        list.popup.getContentView().findViewById(R.id.haibao).performClick();
        Activity poster = follow(list);
        // The poster screen gets the activity's id and title as intent extras.
        assertEquals("801", poster.getIntent().getStringExtra("id"));
        assertEquals("春季装修节", poster.getIntent().getStringExtra("title"));
        ImageView qr = poster.findViewById(R.id.iv_qr_code);
        // The QR code image arrives later, so the test waits for a drawable to be set.
        waitFor(() -> qr.getDrawable() != null);

        // the hosted page opens in the web view with the page id and gets the login token
        rows.getChildAt(0).findViewById(R.id.look).performClick();
        ZuJianActivity page = (ZuJianActivity) follow(list);
        assertEquals("春季装修节", page.tvTitle.getText().toString());
        WebView web = (WebView) page.X5_webview.getView();
        // The hosted page's URL ends with the activity id.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/801"));
        String token = page.authToken;
        assertTrue(token.length() > 0);
        // Finishing the page load should make the screen run a script that copies the login token
        // into the page's localStorage under the key 'value'; the script is compared character for
        // character.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("window.localStorage.setItem('value','" + token + "');", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void customerRecordValueWithClockTime() throws Exception {
        // a value that holds a colon itself ("到店时间:10:30") stays one label and one value
        app.server.find("valInfos", "id", "vi-3").getAsJsonArray("vals").add("到店时间:10:30");
        JiKeHuoDongActivity list = (JiKeHuoDongActivity) openFromMe(AppRule.signIn(), "集客活动");
        waitFor(() -> list.mDataRv.getChildCount() == 2);
        list.mDataRv.getChildAt(1).findViewById(R.id.huoke).performClick();
        JiKeDetailActivity detail = (JiKeDetailActivity) follow(list);
        waitFor(() -> detail.mDataRv.getChildCount() == 1);
        // The shown value is "10:30", so only the first colon splits label from value, and the
        // label is not among the R.id.name texts.
        assertEquals("[吴先生, 13500000003, 10:30]", texts(detail.mDataRv, R.id.name).toString());
    }

    @Test
    public void schemeComponentEditAddsScheme() throws Exception {
        StoreRenovationActivity2 page = openRenovation(app);
        // Child 4 is the last component, 设计方案, in the seeded order [轮播图, 门店信息, 优惠券, 店长推荐, 设计方案].
        page.Rv_StoreRecycleview.getChildAt(4).findViewById(R.id.setting).performClick();
        ZuJianSettingActivity setting = (ZuJianSettingActivity) follow(page);
        assertEquals("设计方案", setting.edittitle.getText().toString());
        // The seeded component already holds one scheme.
        assertEquals("已选方案1个", setting.selectnum.getText().toString());
        setting.addscheme.performClick();
        waitFor(() -> true);
        SelectSchemeActivity pick = (SelectSchemeActivity) follow(setting);
        RecyclerView schemes = pick.mDataRv;
        waitFor(() -> schemes.getChildCount() == 2);
        // find gives the view that holds the text, which can sit deep inside a row; climbing to
        // the direct child of the RecyclerView keeps the selectbutton lookup inside that row.
        View row = find(schemes, "欧式卫浴空间");
        while (row.getParent() != schemes) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.selectbutton).performClick();
        // One scheme was already chosen and one is added, out of a limit of 20.
        assertEquals("已选方案（2/20）", pick.selectnum.getText().toString());
        waitFor(() -> true);
        pick.shangjia.performClick();
        // Confirming on the pick screen hands the choice back to the setting screen.
        waitFor(() -> setting.selectedItems.size() == 2);

        // leaving with changes asks whether to save; saving updates the store page
        waitFor(() -> true);
        setting.ivLeft.performClick();
        // Backing out with unsaved changes shows the save popup instead of closing.
        assertTrue(setting.popupWindow.isShowing());
        setting.saveView.performClick();
        waitFor(() -> serverItem("设计方案").getAsJsonArray("componentData").size() == 2);
        // The stored ids keep the order of selection: the existing scheme first, then the added
        // one.
        assertEquals("[\"d-1\",\"d-2\"]", serverItem("设计方案").get("componentData").toString());
    }

    @Test
    public void productComponentPickedGoods() throws Exception {
        StoreRenovationActivity2 page = openRenovation(app);
        // The add button builds the bottom sheet of component kinds; its shopping entry opens the
        // setting screen for a new product component.
        page.addzujian.performClick();
        waitFor(() -> page.bottomSheetView != null);
        page.bottomSheetView.findViewById(R.id.shopping).performClick();
        ZuJianSettingActivity setting = (ZuJianSettingActivity) follow(page);
        assertEquals("精选商品", setting.edittitle.getText().toString());
        setting.manualscheme.performClick();
        waitFor(() -> true);
        setting.finishselsct.performClick();
        // Finishing with no goods picked is refused with a toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        setting.addscheme.performClick();
        waitFor(() -> true);
        SelectShopShoppingActivity pick = (SelectShopShoppingActivity) follow(setting);
        RecyclerView goods = pick.mDataRv;
        waitFor(() -> goods.getChildCount() == 3);
        assertTrue(find(goods, "恒温花洒套装") != null && find(goods, "仿古砖 600x600") != null);
        pick.shangjia.performClick();
        // Confirming on the pick screen with nothing selected gives the same toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        goods.getChildAt(0).findViewById(R.id.selectbutton).performClick();
        goods.getChildAt(1).findViewById(R.id.selectbutton).performClick();
        assertEquals("已选方案（2/20）", pick.selectnum.getText().toString());
        waitFor(() -> true);    // Butter Knife lets the next click through once the looper has run
        pick.shangjia.performClick();
        waitFor(() -> setting.selectedItems.size() == 2);
        // Saving under a new title, so the stored item is looked up by that title.
        setting.edittitle.setText("新品推荐");
        waitFor(() -> true);
        setting.finishselsct.performClick();
        waitFor(() -> serverItem("新品推荐") != null);
        JsonObject added = serverItem("新品推荐");
        assertEquals("PRODUCT", added.get("componentType").getAsString());
        assertEquals("SELECT", added.get("dataSourceType").getAsString());
        // PRODUCT and SELECT record a product component whose goods were picked by hand, and both
        // picks are stored.
        assertEquals(2, added.getAsJsonArray("componentData").size());
        // The page's list grows from five components to six.
        waitFor(() -> page.adapter.getData().size() == 6);
    }

    @Test
    public void couponComponentSavedWithEmptyTitleStaysOpen() throws Exception {
        StoreRenovationActivity2 page = openRenovation(app);
        // Child 2 is the coupon component.
        page.Rv_StoreRecycleview.getChildAt(2).findViewById(R.id.setting).performClick();
        ZuJianSettingActivity setting = (ZuJianSettingActivity) follow(page);
        // Clearing the title counts as a change, so the back button shows the save popup.
        setting.edittitle.setText("");
        waitFor(() -> true);
        setting.ivLeft.performClick();
        setting.saveView.performClick();
        assertEquals("组件标题不能为空", ShadowToast.getTextOfLatestToast());
        // The empty title blocks the save, and the screen stays open.
        assertFalse(setting.isFinishing());
    }

    @Test
    public void carouselImagesReorderSaveAndTips() throws Exception {
        StoreRenovationActivity2 page = openRenovation(app);
        // The carousel's setting button opens the image screen instead of ZuJianSettingActivity.
        page.Rv_StoreRecycleview.getChildAt(0).findViewById(R.id.setting).performClick();
        SelectImageActivity images = (SelectImageActivity) follow(page);
        ImageListAdapter adapter = (ImageListAdapter) images.rv.getAdapter();
        assertEquals(3, adapter.getItemCount());    // the add tile and the two carousel images

        // This header button opens the tips screen.
        images.findViewById(R.id.tv_right_3).performClick();
        assertTrue(follow(images) instanceof MiJiActivity);

        // drag the second picture in front of the first and save
        assertTrue(adapter.onItemMove(2, 1));
        images.findViewById(R.id.save).performClick();
        waitFor(images::isFinishing);
        assertEquals("banner-b.png", app.server.db.getAsJsonArray("carousel").get(0).getAsJsonObject().get("storeCarouselPath").getAsString());
        // The component's data is updated as well as the carousel table, in the new order.
        waitFor(() -> "[\"banner-b.png\",\"banner-a.png\"]".equals(serverItem("轮播图").get("componentData").toString()));

        // removing every picture is refused on save
        waitFor(() -> page.Rv_StoreRecycleview.getChildCount() == 5);
        page.Rv_StoreRecycleview.getChildAt(0).findViewById(R.id.setting).performClick();
        SelectImageActivity again = (SelectImageActivity) follow(page);
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) again.rv.getChildAt(1)).getChildAt(1).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_save).performClick();
            waitFor(() -> true);
        }
        assertEquals(1, again.rv.getAdapter().getItemCount());
        again.findViewById(R.id.save).performClick();
        assertEquals("最少选择一张图片", ShadowToast.getTextOfLatestToast());
        // The refused save leaves both stored pictures in place.
        assertEquals(2, serverItem("轮播图").getAsJsonArray("componentData").size());
    }

    @Test
    public void componentListMoveDeleteAdd() throws Exception {
        StoreRenovationActivity2 page = openRenovation(app);
        RecyclerView list = page.Rv_StoreRecycleview;
        // the first row cannot move up, the last cannot move down
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.up).getVisibility());
        assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.down).getVisibility());
        // Child 3 holds 店长推荐, matching the seeded order.
        assertEquals("店长推荐", ((TextView) list.getChildAt(3).findViewById(R.id.name)).getText().toString());

        // move the carousel down: the server keeps the new order
        list.getChildAt(0).findViewById(R.id.down).performClick();
        waitFor(() -> "门店信息".equals(serverPage().get(0)));
        assertEquals("[门店信息, 轮播图, 优惠券, 店长推荐, 设计方案]", serverPage().toString());
        // After the swap, the row that is now second has to be rebound to show its up arrow.
        waitFor(() -> list.getChildCount() == 5 && list.getChildAt(1).findViewById(R.id.up).getVisibility() == View.VISIBLE);

        // delete the coupon component after confirming
        list.getChildAt(2).findViewById(R.id.delete).performClick();
        assertTrue(page.deletePopup.isShowing());
        // saveView is the confirm button of the delete popup; the component is removed only after
        // it is pressed.
        page.saveView.performClick();
        waitFor(() -> serverPage().size() == 4);
        assertEquals("[门店信息, 轮播图, 店长推荐, 设计方案]", serverPage().toString());
        waitFor(() -> page.adapter.getData().size() == 4);

        // add a store-info component from the bottom sheet
        page.addzujian.performClick();
        waitFor(() -> page.bottomSheetView != null);
        page.bottomSheetView.findViewById(R.id.store).performClick();
        waitFor(() -> serverPage().size() == 5);
        // The new STORE_INFO component is appended at the end, at index 4.
        assertEquals("STORE_INFO", app.server.db.getAsJsonArray("storePageItems").get(4).getAsJsonObject().get("componentType").getAsString());
        waitFor(() -> page.adapter.getData().size() == 5);

        // a row dragged to the top loses its up arrow, and the row it passed gets one
        page.adapter.onItemMove(1, 0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.up).getVisibility() == View.GONE
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.up).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addingStoreInfoBeforeThePageLoadedIsIgnored() throws Exception {
        // Without location the page never loads its components (see openRenovation).
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StoreRenovationActivity2 page = (StoreRenovationActivity2) openFromMe(AppRule.signIn(), "店铺装修");
        page.addzujian.performClick();
        waitFor(() -> page.bottomSheetView != null);
        // Pressing store info before the load must not add a component.
        page.bottomSheetView.findViewById(R.id.store).performClick();
        waitFor(() -> true);
        // The server still holds only the five seeded components.
        assertEquals(5, serverPage().size());
    }
}
