/*
 * Drives the distribution screens end to end under Robolectric: the mini-shop goods list with its
 * remove, shelve, unshelve, mode and share actions; the purchase list with search, add-to-cart and
 * delete; and the group-buy flow from the home navigation through joining, paying and the order's
 * group details. Each test signs in, taps views on the real activities and then checks the screens
 * together with the JSON tables of the rule's server (productInfos, favourites, cart, orders,
 * groupBuys). The private helpers lay a list out at a fixed size so its rows exist as child views,
 * find a shown dialog by a view in it, and count a list's data rows.
 */
package com.example.zzproduct.mvp.view.activity.groupbuy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.view.activity.ShareMiniShopActivity;
import com.example.zzproduct.mvp.view.activity.purchaselist.PurchaseListActivity;
import com.example.zzproduct.mvp.view.activity.shopUpLoad.SelectShopActivity;
import com.example.zzproduct.mvp.view.activity.shopUpLoad.ShopUpLoadActivity;
import com.example.zzproduct.ui.activity.Order.OrdersDetailActivity;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;

/** Goods distributed to the mini-shop, the purchase list and group buys. */
@RunWith(RobolectricTestRunner.class)
public class DistributionJobsTest {

    /**
     * Gives each test its own app and server data; the server's db is changed directly to set up
     * cases and read back results.
     */
    @Rule
    public AppRule app = new AppRule();

    private static MainActivity meTab() throws Exception {
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        // Waits, sleeps half a second and waits again, so that the Me tab's lists have loaded
        // before the tests read child views.
        AppRule.waitFor(() -> true);
        Thread.sleep(500);
        AppRule.waitFor(() -> true);
        return main;
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // A fixed 1080 × 4000 px size; getChildAt then reaches only the rows that fit in those
        // 4000 px.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The shown dialog holding the view (with the text, if given), once it is up. */
    private static Dialog dialog(int id, String text) throws Exception {
        // A one-slot array lets the lambda pass the match out to the enclosing method.
        Dialog[] found = new Dialog[1];
        AppRule.waitFor(() -> {
            // Rescans every shown dialog on each poll and keeps the last match; dialogs no longer
            // showing are skipped.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.isShowing() ? d.findViewById(id) : null;
                // When a text is given the view must be a TextView whose text contains it, so a
                // prefix of the message is enough.
                if (v != null && (text == null || ((TextView) v).getText().toString().contains(text))) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static int rows(RecyclerView rv) {
        // For a BaseQuickAdapter it counts only data rows, which leaves out any header or footer
        // the item count would add.
        return rv.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter) rv.getAdapter()).getData().size() : rv.getAdapter().getItemCount();
    }

    /** Taps the home tab's navigation entry with this title; returns the screen it opens. */
    public static <T extends Activity> T openFromHomeNav(MainActivity main, Class<T> type, String title) throws Exception {
        RecyclerView home = main.findViewById(R.id.rv_home);
        // Waits for the home list to show the title, then taps the icon in the same parent as that
        // title.
        AppRule.waitFor(() -> AppRule.find(home, title) != null);
        ((View) AppRule.find(home, title).getParent()).findViewById(R.id.iv_navbar).performClick();
        return AppRule.open(main, type);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private boolean onMiniShop(String id) {
        // Only mini equal to 1 counts as being on the mini-shop.
        return app.server.find("productInfos", "id", id).get("mini").getAsInt() == 1;
    }

    @Test
    public void miniShopGoodsRemoveShelveModeAndShare() throws Exception {
        MainActivity main = meTab();
        RecyclerView items = laidOut(main.findViewById(R.id.rv_my_shop));
        // If no grid row is titled with the platform-goods label, upload stays null and the tap
        // below throws.
        View upload = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text(items.getChildAt(i), R.id.tv_my_shop_title).equals("平台商品")) {
                upload = items.getChildAt(i);
            }
        }
        upload.findViewById(R.id.rl_my_shop).performClick();
        ShopUpLoadActivity shop = (ShopUpLoadActivity) AppRule.follow(main);
        RecyclerView goods = shop.findViewById(R.id.base_rv_list);
        AppRule.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 4);
        laidOut(goods);
        // The list is laid out again after loading, since rows only become children once laid out.
        assertEquals("抛光地砖 800x800", text(goods.getChildAt(0), R.id.title));

        // remove one from the shop
        goods.getChildAt(0).findViewById(R.id.xiajia).performClick();
        // Removing goes through a confirm popup; its save button sends the request, and product
        // 5001 then loses its mini flag.
        shop.popup_shop_name.getContentView().findViewById(R.id.tv_save).performClick();
        AppRule.waitFor(() -> !onMiniShop("5001"));
        AppRule.waitFor(() -> "下架商品成功".equals(ShadowToast.getTextOfLatestToast()));

        // shelve: nothing picked is refused, then two goods are picked and shelved
        shop.findViewById(R.id.xuanpinshangjia).performClick();
        SelectShopActivity pick = (SelectShopActivity) AppRule.follow(shop);
        assertEquals("选品上架", text(pick.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView candidates = pick.findViewById(R.id.base_rv_list);
        AppRule.waitFor(() -> pick.datalist.size() == 4);
        // Pressing shelve with nothing ticked shows a toast and stays on the screen.
        pick.findViewById(R.id.shangjia).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        laidOut(candidates);
        candidates.getChildAt(0).findViewById(R.id.selectbutton).performClick();
        candidates.getChildAt(1).findViewById(R.id.selectbutton).performClick();
        pick.findViewById(R.id.shangjia).performClick();
        pick.tv_save.performClick();
        AppRule.waitFor(pick::isFinishing);
        // Counts the goods with self 0 and mini 1, the platform goods now on the mini-shop; the
        // test expects 5.
        int shelved = 0;
        for (JsonElement e : app.server.db.getAsJsonArray("productInfos")) {
            JsonObject p = e.getAsJsonObject();
            shelved += p.get("self").getAsInt() == 0 && p.get("mini").getAsInt() == 1 ? 1 : 0;
        }
        assertEquals(5, shelved);

        // unshelve all of them at once
        shop.findViewById(R.id.piliangxiajia).performClick();
        SelectShopActivity off = (SelectShopActivity) AppRule.follow(shop);
        assertEquals("选品下架", text(off.getWindow().getDecorView(), R.id.tv_title));
        AppRule.waitFor(() -> off.datalist.size() == 5);
        // Select-all then shelve then save on the unshelve screen takes every listed good off,
        // which the loop checks for all seven ids.
        off.findViewById(R.id.allselect).performClick();
        off.findViewById(R.id.shangjia).performClick();
        off.tv_save.performClick();
        AppRule.waitFor(off::isFinishing);
        for (String id : new String[]{"5001", "5002", "5003", "5004", "5005", "5006", "5007"}) {
            assertFalse(onMiniShop(id));
        }

        // mode: all goods of the catalogue
        shop.findViewById(R.id.iv_right_2).performClick();
        // Picks the automatic option in the mode popup and confirms; the server then stores the
        // mode ALL and the list shows all seven goods.
        shop.SelectPopWin.getContentView().findViewById(R.id.zidonglayout).performClick();
        shop.SelectPopWin.getContentView().findViewById(R.id.wangcheng).performClick();
        AppRule.waitFor(() -> "ALL".equals(app.server.db.get("slaveMode").getAsString()));
        AppRule.waitFor(() -> goods.getAdapter().getItemCount() == 7);

        // share one of them
        laidOut(goods);
        // Reads the first row's title before sharing, so the share screen can be checked to show
        // the same name.
        String name = text(goods.getChildAt(0), R.id.title);
        goods.getChildAt(0).findViewById(R.id.share).performClick();
        Activity share = AppRule.follow(shop);
        assertTrue(share instanceof ShareMiniShopActivity);
        AppRule.waitFor(() -> text(share.getWindow().getDecorView(), R.id.tv_minishop_name).equals(name));
    }

    @Test
    public void purchaseListSearchAddToCartAndDelete() throws Exception {
        // Adds product 5008 to favourites before sign-in, so it is in the data when the purchase
        // list loads.
        app.server.db.getAsJsonArray("favourites").add("5008");
        MainActivity main = meTab();
        main.findViewById(R.id.rl_purchase_list).performClick();
        PurchaseListActivity list = (PurchaseListActivity) AppRule.follow(main);
        RecyclerView rv = list.findViewById(R.id.rv_purchase_list);
        // Two rows in the main list and one in the lost-goods list; together they make the three
        // counted after select-all.
        AppRule.waitFor(() -> rows(rv) == 2);
        assertEquals(1, list.adapterPurchaseListLose.getData().size());

        // search inside the list
        list.findViewById(R.id.tv_right_1).performClick();
        Activity search = AppRule.follow(list);
        EditText box = search.findViewById(R.id.et_homepage_search);
        box.setText("地板");
        // Fires the search action on the box, as the keyboard's search key would, and expects one
        // hit.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_detail);
        AppRule.waitFor(() -> rows(found) == 1);

        // add the toilet to the cart through the spec popup
        int before = cartNum("5003");
        Object row = list.adapterPurchaseList.getData().get(0);
        laidOut(rv);
        rv.getChildAt(0).findViewById(R.id.rl_add_shopcard).performClick();
        // The add icon opens a spec popup; its add button is what sends the request.
        AppRule.waitFor(() -> list.mPopup != null && list.mPopup.isShowing());
        list.getView_purchase_selected.findViewById(R.id.tv_add_shopcar).performClick();
        AppRule.waitFor(() -> cartNum("5003") == before + 1);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());

        // delete: nothing chosen is refused; all chosen empties the list (once the list has
        // reloaded after the cart changed, which clears the choice)
        AppRule.waitFor(() -> list.adapterPurchaseList.getData().get(0) != row);
        // The right title button switches the list into edit mode, where the delete button is
        // shown.
        list.findViewById(R.id.tv_right_2).performClick();
        list.findViewById(R.id.tv_purchase_list_delete).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.cb_all_check).performClick();
        assertEquals("3", text(list.getWindow().getDecorView(), R.id.tv_purchase_list_num));
        // Sleeps past the throttle on the delete button before its second tap.
        Thread.sleep(1100);
        list.findViewById(R.id.tv_purchase_list_delete).performClick();
        // The delete confirm is found by a view whose text contains the delete question;
        // continuing there empties favourites and shows the empty view.
        dialog(R.id.tv_popu_content, "是否删除已选商品").findViewById(R.id.tv_contine).performClick();
        AppRule.waitFor(() -> app.server.db.getAsJsonArray("favourites").size() == 0);
        AppRule.waitFor(() -> list.findViewById(R.id.rl_empty_purchase_list).getVisibility() == View.VISIBLE);
    }

    private int cartNum(String productInfoId) {
        // Adds buyNum over every cart row with this productInfoId, so a product split over several
        // rows is summed.
        int n = 0;
        for (JsonElement e : app.server.db.getAsJsonArray("cart")) {
            JsonObject c = e.getAsJsonObject();
            n += c.get("productInfoId").getAsString().equals(productInfoId) ? c.get("buyNum").getAsInt() : 0;
        }
        return n;
    }

    @Test
    public void groupBuyJoinPayShareAndDetails() throws Exception {
        MainActivity main = AppRule.signIn();
        // Opens the group buy through the home navigation entry and waits for its title to load.
        GroupBuyDetailActivity detail = openFromHomeNav(main, GroupBuyDetailActivity.class, "团购活动");
        AppRule.waitFor(() -> detail.mTitleTv.getText().toString().equals("智能马桶 Z1"));
        // two ladder steps; 12 sold reaches the 10-piece step's price
        assertEquals(2, detail.mLadderRv.getAdapter().getItemCount());
        assertEquals("￥1899.00\n参与团购", text(detail.getWindow().getDecorView(), R.id.group_buy_tv_buy));

        // share poster
        detail.findViewById(R.id.group_buy_tv_share).performClick();
        Activity poster = AppRule.follow(detail);
        assertTrue(poster instanceof GroupBuyShareActivity);

        // join: quantity 0 is refused and reset, then the order is confirmed and paid
        detail.findViewById(R.id.group_buy_tv_buy).performClick();
        AppRule.waitFor(() -> detail.mPopup != null && detail.mPopup.isShowing());
        EditText num = detail.getView_purchase_selected.findViewById(R.id.et_buyNum);
        // Setting 0 raises the toast and puts 1 back in the box.
        num.setText("0");
        assertEquals("数量不能少于1", ShadowToast.getTextOfLatestToast());
        assertEquals("1", num.getText().toString());
        num.setText("2");
        detail.getView_purchase_selected.findViewById(R.id.tv_buy).performClick();
        GroupBuyOrdersActivity confirm = (GroupBuyOrdersActivity) AppRule.follow(detail);
        AppRule.waitFor(() -> text(confirm.getWindow().getDecorView(), R.id.tv_customer).length() > 0);
        // the payable amount follows the quantity buttons
        confirm.rl_add.performClick();
        assertEquals("5,697.00", text(confirm.getWindow().getDecorView(), R.id.tv_real_money));
        confirm.rl_reduce.performClick();
        assertEquals("3,798.00", text(confirm.getWindow().getDecorView(), R.id.tv_real_money));
        // Counts orders before the commit, so the check below can expect exactly one more.
        int orders = app.server.db.getAsJsonArray("orders").size();
        confirm.findViewById(R.id.tv_purchase_commit).performClick();
        AppRule.waitFor(confirm::isFinishing);
        Activity pay = AppRule.follow(confirm);
        assertTrue(pay instanceof PayOrdersActivity);
        JsonObject order = null;
        // Keeps the last order that has a groupPurchaseActiveId, which is the one just made.
        for (JsonElement e : app.server.db.getAsJsonArray("orders")) {
            order = e.getAsJsonObject().has("groupPurchaseActiveId") ? e.getAsJsonObject() : order;
        }
        assertEquals(orders + 1, app.server.db.getAsJsonArray("orders").size());
        assertEquals("601", order.get("groupPurchaseActiveId").getAsString());
        JsonObject line = order.getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals(2, line.get("productNum").getAsInt());
        assertEquals("1899.00", line.get("productPrice").getAsString());
        // The 12 already sold plus the 2 bought gives 14 on the group buy.
        assertEquals(14, app.server.find("groupBuys", "id", "601").get("salesNum").getAsInt());
        // The pay screen gets the new order's id through its intent.
        assertEquals(pay.getIntent().getStringExtra("orderId"), order.get("id").getAsString());

        // the order's group-buy details (the started-activity queue is the app's: drop what the
        // pay screen opened)
        while (shadowOf(pay).getNextStartedActivity() != null) {
        }
        OrdersDetailActivity.start(main, order.get("id").getAsString());
        OrdersDetailActivity od = (OrdersDetailActivity) AppRule.follow(main);
        // Waits until the order detail has loaded its group-buy data, then empties the queue again
        // before the tap.
        AppRule.waitFor(() -> od.purchaseActivity != null);
        while (shadowOf(od).getNextStartedActivity() != null) {
        }
        od.findViewById(R.id.tv_group_detail).performClick();
        Activity offered = AppRule.follow(od);
        AppRule.waitFor(() -> text(offered.getWindow().getDecorView(), R.id.offered_tv_title).equals("智能马桶 Z1"));
        assertEquals("邀请好友参团", text(offered.getWindow().getDecorView(), R.id.offered_tv_state));

        // a closed detail screen lets go of its countdown's settings observer
        ActivityController<GroupBuyDetailActivity> closed = Robolectric.buildActivity(GroupBuyDetailActivity.class, detail.getIntent()).setup();
        ShadowContentResolver resolver = shadowOf(closed.get().getContentResolver());
        int observers = resolver.getContentObservers(Settings.System.CONTENT_URI).size();
        closed.pause().stop().destroy();
        assertEquals(observers - 1, resolver.getContentObservers(Settings.System.CONTENT_URI).size());

        // an ended activity says so and closes
        app.server.find("groupBuys", "id", "601").addProperty("endTime", "2026-01-01 00:00:00");
        GroupBuyDetailActivity.start(main, "601");
        GroupBuyDetailActivity ended = (GroupBuyDetailActivity) AppRule.follow(main);
        // Idles the main looper 200 ms at a time with short sleeps, for at most 50 rounds, until
        // the screen finishes.
        for (int i = 0; i < 50 && !ended.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(ended.isFinishing());
    }
}
