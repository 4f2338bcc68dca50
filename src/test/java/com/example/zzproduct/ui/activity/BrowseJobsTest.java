/*
 * Drives the signed-in app through its browsing screens under Robolectric. Each step taps a view
 * and then polls with waitFor until adapter data, a visibility or a toast shows the screen has its
 * answer. Each test begins with AppRule.signIn or AppRule.start and uses follow to reach the
 * screen the last tap opened, so the steps must run in screen order. The helpers row, homeView and
 * text lay a RecyclerView out in full before reading it, because an unbound row has no holder.
 * Rows in app.server.db are changed between steps to steer the next answer, and read back to check
 * what the app stored.
 */
package com.example.zzproduct.ui.activity;

import static com.example.zzproduct.AppRule.follow;
import static com.example.zzproduct.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.Homepage.ActivityHomePageSearch;
import com.example.zzproduct.ui.activity.Homepage.HomepageGoodHasMoreActivity;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.ui.activity.ShopDetail.ShopCartActivity;
import com.example.zzproduct.ui.activity.ShopDetail.ThreeDActivity;
import com.example.zzproduct.ui.fragment.FragmentShopCart;

import app.util2.AppUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Home browsing from the tabs: search, category/group lists with the filter drawer, a home
 * column's "more" list, product detail, system messages and the web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * A fresh rule for each test; its server field holds the tables these tests seed, change and
     * read back.
     */
    @Rule
    public AppRule app = new AppRule();

    /** Lays the list out tall enough to bind every row and returns the row at pos. */
    static View row(RecyclerView rv, int pos) {
        // The 20000 px exact height is far taller than any list here, so layout binds every row
        // and not just those that would fit a phone screen.
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        rv.measure(w, h);
        rv.layout(0, 0, 1080, 20000);
        // Null means the adapter has no item at pos or the row was not laid out; failing with the
        // position shows that plainly instead of a NullPointerException on itemView.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        if (holder == null) {
            throw new AssertionError("no row " + pos);
        }
        return holder.itemView;
    }

    /**
     * The id must name a TextView under parent: a missing id gives a NullPointerException and
     * another view type a ClassCastException.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types into the box and lets the screen's 500 ms debounce pass. */
    static void type(EditText box, String text) throws Exception {
        box.setText(text);
        // 600 ms is 100 ms past the debounce, so the query has gone out before the caller starts
        // polling.
        Thread.sleep(600);
    }

    /**
     * Covers the search screen's three outcomes: suggestions while typing, a grid after the
     * keyboard's search action, and the empty layout when nothing matches.
     */
    @Test
    public void searchSuggestsWhileTypingThenShowsGrid() throws Exception {
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.et_home_search).performClick();
        ActivityHomePageSearch search = (ActivityHomePageSearch) follow(main);

        type(search.et_homepage_search, "地板");
        // An exact count of 2 also checks that the query matched no other product.
        waitFor(() -> search.adapterVague.getData().size() == 2);
        assertEquals("橡木实木地板", text(row(search.rv_vague, 0), R.id.tv_vague_name));
        assertEquals("强化复合地板", text(row(search.rv_vague, 1), R.id.tv_vague_name));
        assertEquals("79.00", text(row(search.rv_vague, 1), R.id.tv_vague_price));   // 非会员：进货价

        // 店主设置不显示价格时，价格处显示提示语
        app.server.db.getAsJsonObject("ownerSetting").addProperty("isShowCommodityPrice", 0);

        // 下架的旧款马桶不在结果里
        type(search.et_homepage_search, "马桶");
        // The price setting was turned off before this query, so its row shows the hidden-price
        // text instead of a number.
        waitFor(() -> search.adapterVague.getData().size() == 1);
        assertEquals("智能马桶 Z1", text(row(search.rv_vague, 0), R.id.tv_vague_name));
        assertEquals("登录后查看价格", text(row(search.rv_vague, 0), R.id.tv_vague_price));
        // Restored before the detail opens, so the later steps in this test see prices again.
        app.server.db.getAsJsonObject("ownerSetting").addProperty("isShowCommodityPrice", 1);
        // The tap goes to the row's parent layout, and the detail intent carries the product id as
        // a String extra.
        row(search.rv_vague, 0).findViewById(R.id.rl_search_parent).performClick();
        Activity detail = follow(search);
        assertEquals("5003", detail.getIntent().getStringExtra("id"));

        search.et_homepage_search.setText("砖");
        // The search action switches from the suggestion list to the detail grid; the wait checks
        // both the grid's visibility and its row count of 3.
        search.et_homepage_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.rv_detail.getVisibility() == View.VISIBLE && search.adapterSearchDetail.getData().size() == 3);
        assertEquals(View.GONE, search.rv_vague.getVisibility());
        // Row 2 is the third match; its id extra shows the tap maps to the right adapter item.
        row(search.rv_detail, 2).findViewById(R.id.ll_parent).performClick();
        assertEquals("5007", follow(search).getIntent().getStringExtra("id"));

        type(search.et_homepage_search, "没有这种商品");
        // No count is checked here, only that the empty layout appears.
        waitFor(() -> search.rl_search_empty.getVisibility() == View.VISIBLE);
    }

    /** The sort tab's right pane: taps the entry at pos under the left entry at left. */
    static Activity openSortEntry(MainActivity main, int left, int pos) throws Exception {
        // Tab two holds the sort page: a left entry fills the right pane, so the right row is read
        // only after the left tap.
        main.findViewById(R.id.id_indicator_two).performClick();
        RecyclerView leftList = main.findViewById(R.id.rv_left_sort);
        RecyclerView right = main.findViewById(R.id.rv_right_sort);
        // Waits for more than left items, because the left list fills later and row() would fail
        // on a missing holder.
        waitFor(() -> leftList.getAdapter().getItemCount() > left);
        row(leftList, left).findViewById(R.id.rl_left_sort).performClick();
        // There is no wait here, so row() reads the right pane straight after the left tap and
        // fails if entry pos is not bound yet.
        row(right, pos).findViewById(R.id.rl_right_sort_item).performClick();
        // Callers cast the result to the list screen they expect from that entry.
        return follow(main);
    }

    /**
     * Counts adapter items, not laid-out children, so rows off screen still count.
     */
    static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /**
     * A tile category with the attribute filter drawer, a category the filter empties, and a
     * product group that has no filter.
     */
    @Test
    public void categoryAndGroupListsWithAttributeFilter() throws Exception {
        MainActivity main = AppRule.signIn();
        ActivityShopDetail floor = (ActivityShopDetail) openSortEntry(main, 0, 0);      // 瓷砖 / 地砖
        assertEquals("地砖", floor.tv_title.getText().toString());
        // Both must fill: sortAdapter holds the products and sectionAdapter holds the drawer's
        // entries, 3 here.
        waitFor(() -> floor.sortAdapter.getData().size() == 2 && floor.sectionAdapter.getData().size() == 3);
        assertEquals("抛光地砖 800x800", text(row(floor.rv_sort_detail, 0), R.id.tv_sort_detail_title));
        assertEquals("仿古砖 600x600", text(row(floor.rv_sort_detail, 1), R.id.tv_sort_detail_title));

        // 筛选：风格 = 现代简约 → 只剩抛光地砖；重置后两件都回来
        floor.tv_right_2.performClick();
        // The drawer was opened just above; asserting row 1's text guards against the entries
        // changing order under the tap.
        assertEquals("现代简约", text(row(floor.rv_right_shop_detail, 1), R.id.tv_category_name));
        row(floor.rv_right_shop_detail, 1).findViewById(R.id.tv_category_name).performClick();
        // Commit applies the marks, and waitFor polls until the product list drops from 2 to 1.
        floor.tv_commit.performClick();
        waitFor(() -> floor.sortAdapter.getData().size() == 1);
        assertEquals("抛光地砖 800x800", text(row(floor.rv_sort_detail, 0), R.id.tv_sort_detail_title));
        // 同一属性里多选是“或”：现代简约或欧式 → 两件
        row(floor.rv_right_shop_detail, 2).findViewById(R.id.tv_category_name).performClick();
        // Lets more than a second pass so the second commit is not dropped as a repeat tap.
        Thread.sleep(1100);
        floor.tv_commit.performClick();
        // A second value of the same attribute widens the match, so the count goes back to 2
        // instead of falling to 0.
        waitFor(() -> floor.sortAdapter.getData().size() == 2);
        floor.tv_recet.performClick();
        // Reset clears the marks, so the entry selected earlier must now read as unselected.
        assertFalse(floor.sectionAdapter.getData().get(1).t.isSelected());
        // Row 1 is the second product; its detail intent carries that product's id.
        row(floor.rv_sort_detail, 1).findViewById(R.id.ll_item_sort_detail).performClick();
        assertEquals("5007", follow(floor).getIntent().getStringExtra("id"));

        // 墙砖里没有现代简约的砖：空页
        ActivityShopDetail wall = (ActivityShopDetail) openSortEntry(main, 0, 1);
        // A second category from the same left entry: one product and the same three drawer
        // entries.
        waitFor(() -> wall.sortAdapter.getData().size() == 1 && wall.sectionAdapter.getData().size() == 3);
        row(wall.rv_right_shop_detail, 1).findViewById(R.id.tv_category_name).performClick();
        wall.tv_commit.performClick();
        // Filtering to a value no product in this category has shows the empty layout in place of
        // the list.
        waitFor(() -> wall.rl_empty_shopdetail.getVisibility() == View.VISIBLE);

        // 专题（商品分组）：没有筛选按钮
        ActivityShopDetail group = (ActivityShopDetail) openSortEntry(main, 3, 0);
        // Left entry 3 leads to a product group, whose screen hides the filter button.
        assertEquals("热销爆款", group.tv_title.getText().toString());
        assertEquals(View.GONE, group.tv_right_2.getVisibility());
        waitFor(() -> group.sortAdapter.getData().size() == 3);
        // 分类页的搜索框也打开搜索页
        main.findViewById(R.id.et_sort_search).performClick();
        // The sort tab's own search box leads to the same search screen.
        assertTrue(follow(main) instanceof ActivityHomePageSearch);
    }

    /**
     * The home columns' more-lists, then an area-priced product whose cart line records both its
     * sides.
     */
    @Test
    public void homeColumnMoreListsThenAreaGoodsDetail() throws Exception {
        MainActivity main = AppRule.signIn();
        RecyclerView home = main.findViewById(R.id.rv_home);
        // More than three rows means the home columns have loaded; homeView then scans every row
        // for the target view.
        waitFor(() -> count(home) > 3);
        homeView(home, R.id.iv_good_2).performClick();                       // 热销推荐（模板二）
        HomepageGoodHasMoreActivity list = (HomepageGoodHasMoreActivity) follow(main);
        assertEquals("热销推荐", list.tv_title.getText().toString());
        waitFor(() -> list.goodsAdapter.getData().size() == 5);
        assertEquals("强化复合地板", text(row(list.rv_sort_detail, 3), R.id.tv_sort_detail_title));
        row(list.rv_sort_detail, 4).findViewById(R.id.ll_item_sort_detail).performClick();
        assertEquals("5002", follow(list).getIntent().getStringExtra("id"));

        homeView(home, R.id.iv_good_3).performClick();                       // 卫浴专区（模板三）
        HomepageGoodHasMoreActivity bath = (HomepageGoodHasMoreActivity) follow(main);
        waitFor(() -> bath.goodsAdapter.getData().size() == 2);
        assertEquals("恒温花洒套装", text(row(bath.rv_sort_detail, 1), R.id.tv_sort_detail_title));

        // 按面积计价、带视频的地板：视频页在前；长、宽都要填，库存按 数量×长×宽 算
        Thread.sleep(1100);                                                  // 列表的防连点
        // The first more-list is still open underneath, so its row 2, the area-priced floor
        // product, can be tapped after the bath list was shown.
        row(list.rv_sort_detail, 2).findViewById(R.id.ll_item_sort_detail).performClick();
        PurchaseDetailActivity oak = (PurchaseDetailActivity) follow(list);
        // shopDetail is set once the detail has loaded, and the later views depend on it.
        waitFor(() -> oak.shopDetail != null);
        // With a video, the media pager shows and the page counter stays hidden until the picture
        // is tapped; with one image the counter then reads 1/1.
        assertEquals(View.VISIBLE, oak.ll_select_vp.getVisibility());
        assertEquals(View.GONE, oak.tv_purchase_detail_num.getVisibility());
        oak.iv_pic.performClick();
        assertEquals("1/1", oak.tv_purchase_detail_num.getText().toString());
        oak.tv_add_shopcard.performClick();
        ViewGroup params = oak.selectedPopupView.findViewById(R.id.ll_purchase_selected_param);
        // attrValues gets one slot for each input attribute, two here for length and width, once
        // the popup has built them.
        waitFor(() -> oak.attrValues.size() == 2);
        // Adding with both sides empty is refused, and the prompt names the length, the first
        // field checked.
        oak.selectedPopupView.findViewById(R.id.tv_add_shopcar).performClick();
        assertEquals("请输入正确的长", toast());
        List<EditText> sides = new ArrayList<>();
        // Only input rows have an et_value field, so the loop keeps those in order: length first,
        // then width.
        for (int i = 0; i < params.getChildCount(); i++) {
            View v = params.getChildAt(i).findViewById(R.id.et_value);
            if (v != null) {
                sides.add((EditText) v);
            }
        }
        sides.get(0).setText("1.2");
        sides.get(1).setText("0.2");
        // The width reaching attrValues and a non-empty summary show the popup has read both sides
        // before the quantity is entered.
        waitFor(() -> "0.2".equals(oak.attrValues.get(1)) && oak.attrValueView.getText().length() > 0);
        ((EditText) oak.selectedPopupView.findViewById(R.id.et_buyNum)).setText("10");
        oak.selectedPopupView.findViewById(R.id.tv_add_shopcar).performClick();
        waitFor(() -> "成功加入".equals(toast()));
        // Keeps the last matching cart row; if none matches, line stays null and the next
        // assertion throws a NullPointerException.
        JsonObject line = null;
        for (JsonObject l : app.server.rows("cart")) {
            line = "6007".equals(l.get("productId").getAsString()) ? l : line;
        }
        // buyNum keeps the plain count 10; under the stock rule noted above, this order uses 10 ×
        // 1.2 × 0.2 = 2.4 of stock.
        assertEquals(10, line.get("buyNum").getAsInt());
        JsonArray attrs = line.getAsJsonObject("charge").getAsJsonArray("attrs");
        // Compared as doubles with a 1e-9 tolerance, so the parsed values need not match bit for
        // bit.
        assertEquals(1.2, attrs.get(0).getAsJsonObject().get("attrVal").getAsDouble(), 1e-9);
        assertEquals(0.2, attrs.get(1).getAsJsonObject().get("attrVal").getAsDouble(), 1e-9);
    }

    /**
     * Returns the first view with the id, scanning from the top row; each row() call lays the
     * whole list out again.
     */
    static View homeView(RecyclerView home, int id) {
        for (int i = 0; i < count(home); i++) {
            View v = row(home, i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no such view on the home tab");
    }

    /**
     * Only the latest toast can be read, so a caller must wait for its message before another
     * toast replaces it.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sums buyNum over every cart row for the product: two rows of 1 count as 2, and an absent
     * product gives 0.
     */
    static int cartLines(AppRule app, String productId) {
        int n = 0;
        for (JsonObject line : app.server.rows("cart")) {
            n += productId.equals(line.get("productId").getAsString()) ? line.get("buyNum").getAsInt() : 0;
        }
        return n;
    }

    /**
     * The product detail page: adding to the cart, the stock limit, favourites, coupons, customer
     * service, buy now and the header links.
     */
    @Test
    public void productDetailCartFavouriteCouponsAndBuy() throws Exception {
        MainActivity main = AppRule.signIn();
        ActivityShopDetail toilets = (ActivityShopDetail) openSortEntry(main, 1, 0);     // 卫浴 / 马桶
        waitFor(() -> toilets.sortAdapter.getData().size() == 1);
        row(toilets.rv_sort_detail, 0).findViewById(R.id.ll_item_sort_detail).performClick();
        PurchaseDetailActivity d = (PurchaseDetailActivity) follow(toilets);
        // All three must hold together: the detail loaded, the product already a favourite, and
        // the cart badge at 3.
        waitFor(() -> d.shopDetail != null && d.isFavourite && "3".equals(d.tv_shopcard_num.getText().toString()));
        assertEquals("智能马桶 Z1", d.tv_purchase_detail_name.getText().toString());

        // 选尊享版加入购物车：新的一行，角标 3 → 4
        d.tv_add_shopcard.performClick();
        View pop = d.selectedPopupView;
        ((ViewGroup) pop.findViewById(R.id.tl_purchase_param)).getChildAt(1).performClick();
        // Spec child 1 was tapped just above; adding it makes a new cart row, so the badge goes
        // from 3 to 4 and the product's cart quantity is 1.
        pop.findViewById(R.id.tv_add_shopcar).performClick();
        waitFor(() -> "4".equals(d.tv_shopcard_num.getText().toString()));
        assertEquals("成功加入", toast());
        assertEquals(1, cartLines(app, "6005"));
        // 超过库存（尊享版 20 件）不提交
        Thread.sleep(1100);
        d.tv_add_shopcard.performClick();
        ((EditText) d.selectedPopupView.findViewById(R.id.et_buyNum)).setText("25");
        // 25 is more than that spec's stock of 20, so the add is refused and the cart quantity
        // stays 1.
        d.selectedPopupView.findViewById(R.id.tv_add_shopcar).performClick();
        assertEquals("商品购买数量已超过库存", toast());
        assertEquals(1, cartLines(app, "6005"));
        d.selectedPopupView.findViewById(R.id.iv_purchase_close).performClick();

        // 常购清单：移除再加入
        d.rl_detail_list.performClick();
        // The first tap removes the existing favourite; the server table is checked by a substring
        // search of its JSON text.
        waitFor(() -> !d.isFavourite);
        assertEquals("移除成功", toast());
        assertFalse(app.server.db.getAsJsonArray("favourites").toString().contains("5003"));
        // Another second's wait so the tap that adds it back is not dropped.
        Thread.sleep(1100);
        d.rl_detail_list.performClick();
        waitFor(() -> d.isFavourite);
        assertTrue(app.server.db.getAsJsonArray("favourites").toString().contains("5003"));

        // 领券：别人领完了 → 抢光了；再放出来 → 领取成功
        app.server.find("coupons", "id", "c-103").addProperty("takeCount", 20);
        // With takeCount raised to 20 before the popup opens, claiming that coupon is refused and
        // its button turns to the sold-out text.
        d.ll_coupon.performClick();
        waitFor(() -> d.couponAdapter.getData().size() == 3);
        RecyclerView coupons = d.couponPopupView.findViewById(R.id.rv_coupont_detail);
        assertEquals("马桶立减200", text(row(coupons, 2), R.id.tv_coupont_name));
        row(coupons, 2).findViewById(R.id.tv_coupont_use).performClick();
        waitFor(() -> "优惠券已领完".equals(toast()));
        assertEquals("抢光了", text(row(coupons, 2), R.id.tv_coupont_use));
        d.couponPopupView.findViewById(R.id.tv_coupont_commit).performClick();
        // Setting takeCount back to 0 frees the coupon, and the popup is reopened so it lists the
        // coupon again.
        app.server.find("coupons", "id", "c-103").addProperty("takeCount", 0);
        Thread.sleep(1100);
        d.ll_coupon.performClick();
        waitFor(() -> d.couponAdapter.getData().size() == 3);
        // Looked up again from the reopened popup instead of reusing the earlier RecyclerView
        // reference.
        RecyclerView again = d.couponPopupView.findViewById(R.id.rv_coupont_detail);
        row(again, 2).findViewById(R.id.tv_coupont_use).performClick();
        waitFor(() -> "领取成功".equals(toast()));
        // The quotes stop c-103 from matching a longer id such as c-1030.
        assertTrue(app.server.db.getAsJsonArray("couponRecords").toString().contains("\"c-103\""));
        // A claimed coupon hides its claim button.
        assertEquals(View.GONE, row(again, 2).findViewById(R.id.tv_coupont_use).getVisibility());
        d.couponPopupView.findViewById(R.id.tv_coupont_commit).performClick();

        // 客服：弹窗里是服务器上的客服微信
        d.rl_service.performClick();
        // The popup shows at once, but its text fills in later, hence the wait on the content
        // view.
        assertTrue(d.servicePopup.isShowing());
        waitFor(() -> d.mPopuContentTv.getText().toString().contains("hualian_kf"));

        // 立即购买 → 确认订单（所选规格）
        d.tv_buy_now.performClick();
        // Buy now opens the spec popup again, and its buy button leads on to the order
        // confirmation screen.
        d.selectedPopupView.findViewById(R.id.tv_buy).performClick();
        Activity order = follow(d);
        // Compared by simple class name, since that activity type is not imported here.
        assertEquals("CommitOrderActivity", order.getClass().getSimpleName());

        // 3D 全景、购物车、分享
        d.rl_x5_webview.performClick();
        Activity vr = follow(d);
        // Robolectric's WebView shadow records the last URL loaded, which is the product's
        // panorama address.
        assertEquals("https://vr.example.com/z1", shadowOf(((ThreeDActivity) vr).wv_three_d).getLastLoadedUrl());
        d.rl_goto_shopcart.performClick();
        Activity cart = follow(d);
        FragmentShopCart lines = (FragmentShopCart) ((ShopCartActivity) cart).getSupportFragmentManager().findFragmentById(R.id.fl_shop_cart);
        // mylistAdapter is null until the fragment sets it up, so the wait checks for null before
        // reading its data.
        waitFor(() -> lines.mylistAdapter != null && lines.mylistAdapter.getData().size() == 3);     // 两件马桶 + 地砖（旧款已失效）
        d.iv_right_share.performClick();
        assertEquals("ShareMiniShopActivity", follow(d).getClass().getSimpleName());
        // iv_right_1 opens the overflow popup, and its message entry starts the message list.
        d.iv_right_1.performClick();
        d.morePopupView.findViewById(R.id.rl_more_message).performClick();
        assertEquals("ActivityMessage", follow(d).getClass().getSimpleName());
    }
    /**
     * The detail page when the server refuses: a coupon removed after it was listed, and a product
     * deleted after its list was shown.
     */
    @Test
    public void productDetailRefusedByServer() throws Exception {
        MainActivity main = AppRule.signIn();
        ActivityShopDetail toilets = (ActivityShopDetail) openSortEntry(main, 1, 0);     // 卫浴 / 马桶
        waitFor(() -> toilets.sortAdapter.getData().size() == 1);
        row(toilets.rv_sort_detail, 0).findViewById(R.id.ll_item_sort_detail).performClick();
        PurchaseDetailActivity d = (PurchaseDetailActivity) follow(toilets);
        waitFor(() -> d.shopDetail != null);

        // 领券时券已被撤下：加载框关掉，提示后台的话
        d.ll_coupon.performClick();
        waitFor(() -> d.couponAdapter.getData().size() == 3);
        // The coupon is removed after the popup listed it, so the row is still there when the
        // claim is sent.
        app.server.remove("coupons", "c-103");
        row(d.couponPopupView.findViewById(R.id.rv_coupont_detail), 2).findViewById(R.id.tv_coupont_use).performClick();
        waitFor(() -> "数据不存在".equals(toast()));
        // On the refusal the server's message is shown as a toast, the loading dialog is gone and
        // the detail page stays open.
        assertFalse(AppUtil.loadingDialog.isShowing());
        assertFalse(d.isFinishing());

        // 列表打开后商品被删：详情页提示“商品不存在”并关闭
        app.server.remove("productInfos", "5003");
        Thread.sleep(1100);                                                  // 列表的防连点
        // The old list still shows the row, so it can be tapped although the product no longer
        // exists.
        row(toilets.rv_sort_detail, 0).findViewById(R.id.ll_item_sort_detail).performClick();
        PurchaseDetailActivity gone = (PurchaseDetailActivity) follow(toilets);
        // Polls until the detail page closes itself; shopDetail stays null because nothing was
        // loaded.
        waitFor(gone::isFinishing);
        assertEquals("商品不存在", toast());
        assertNull(gone.shopDetail);
    }

    /**
     * Message list: marking as read, opening by business type, the web page's link handling and
     * the empty list.
     */
    @Test
    public void messagesMarkReadAndOpenByType() throws Exception {
        // A read external-link message is added before sign-in, so the list loads four messages,
        // with this one last.
        JsonObject link = new JsonObject();
        link.addProperty("id", "m9");
        link.addProperty("title", "活动页");
        link.addProperty("description", "春季活动");
        link.addProperty("bizType", "EXTERNAL_LINKS");
        link.addProperty("bizData", "https://m.example.com/spring");
        link.addProperty("type", 2);
        link.addProperty("isRead", 1);
        link.addProperty("createTime", "2026-01-01 09:00:00");
        app.server.table("messages").add(link);
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        main.findViewById(R.id.rl_message).performClick();
        ActivityMessage list = (ActivityMessage) follow(main);
        waitFor(() -> list.messageAdapter.getData().size() == 4);
        // Row 1 is an unread coupon message, so its unread marker is visible.
        View coupon = row(list.rv_message, 1);
        assertEquals("优惠券到账", text(coupon, R.id.tv_message_title));
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.tv_is_read).getVisibility());

        // 未读的：标为已读，打开领券中心
        coupon.findViewById(R.id.rl_message_parent).performClick();
        // The regex strips everything up to the last dot, so a short name such as
        // ".x.CoupontCenterActivity" becomes CoupontCenterActivity.
        assertEquals("CoupontCenterActivity", shadowOf(list).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
        // The read flag is first awaited on the server and then on the row, whose marker hides
        // only after the list updates.
        waitFor(() -> app.server.find("messages", "id", "m2").get("isRead").getAsInt() == 1);
        waitFor(() -> row(list.rv_message, 1).findViewById(R.id.tv_is_read).getVisibility() == View.GONE);

        // 公告：消息详情
        Thread.sleep(1100);
        // Row 2 is an announcement, which opens the message detail page.
        row(list.rv_message, 2).findViewById(R.id.rl_message_parent).performClick();
        MessageDetailActivity news = (MessageDetailActivity) follow(list);
        waitFor(() -> "系统公告".equals(news.tv_news_title.getText().toString()));
        assertEquals("2026-02-20 09:00:00", news.tv_news_time.getText().toString());

        // 外链：网页
        Thread.sleep(1100);
        // Row 3 is the added link message; its bizData address is loaded into the web page.
        row(list.rv_message, 3).findViewById(R.id.rl_message_parent).performClick();
        WebViewActivity web = (WebViewActivity) follow(list);
        assertEquals("https://m.example.com/spring", shadowOf(web.wv_web).getLastLoadedUrl());
        // 其他协议的链接交给能打开它的应用，不在本页加载
        assertTrue(web.handleUrl(web.wv_web, "tel:4008008888"));
        // handleUrl returns true for a non-web scheme and passes it on in an intent, but returns
        // false for an https link so the WebView loads it itself.
        assertEquals("tel:4008008888", shadowOf(web).getNextStartedActivity().getDataString());
        assertFalse(web.handleUrl(web.wv_web, "https://m.example.com/next"));

        // 没有消息：空页
        app.server.db.add("messages", new JsonArray());
        // JsonObject.add has replaced the messages table with an empty array, so the reopened list
        // shows its empty layout.
        Thread.sleep(1100);
        main.findViewById(R.id.rl_message).performClick();
        ActivityMessage empty = (ActivityMessage) follow(main);
        waitFor(() -> empty.rl_message_empty.getVisibility() == View.VISIBLE);
    }

    /**
     * Before sign-in, the guide screen's dialog links to the two agreement pages, each a WebView
     * page with its own title and page file.
     */
    @Test
    public void agreementPagesOpenBeforeLogin() throws Exception {
        Activity guide = AppRule.start(ActivityGuide.class, new Intent());
        // Polled because the dialog need not exist yet right after the start.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fuwuxieyi).performClick();
        WebViewActivitySecret terms = (WebViewActivitySecret) follow(guide);
        assertEquals("用户服务协议", terms.tv_title.getText().toString());
        assertTrue(shadowOf(terms.wv_web).getLastLoadedUrl().contains("user-services-protocol.html"));
        // The same dialog reference is tapped for the second page without being looked up again.
        dialog.findViewById(R.id.yinsizhengce).performClick();
        WebViewActivitySecret privacy = (WebViewActivitySecret) follow(guide);
        assertEquals("隐私政策", privacy.tv_title.getText().toString());
        assertTrue(shadowOf(privacy.wv_web).getLastLoadedUrl().contains("user-privacy-policy.html"));
    }
}
