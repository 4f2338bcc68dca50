/*
 * Robolectric tests that drive the coupon screens through the real UI and then check both the
 * widgets and the backend rows reached through app.server. Each test signs in with me(), opens the
 * buyer or seller coupon list, and moves between screens with open(), which clicks a view and
 * follows the activity it starts. Rows are read with row() and text(), and outcomes come from the
 * latest toast or from the server tables. Seller tests create coupons in a fixed order: newCoupon
 * fills a form, pickDates sets a date range through its dialog, and save clicks finish and waits
 * for the form to close.
 */
package com.example.zzproduct.ui.activity.Me.Coupon;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.view.activity.Coupont.CoupontActivity;
import com.example.zzproduct.mvp.view.activity.Coupont.CoupontCreateActivity;
import com.example.zzproduct.mvp.view.activity.Coupont.CoupontDetailActivity;
import com.example.zzproduct.mvp.view.activity.Coupont.CoupontProductActivity;
import com.example.zzproduct.mvp.view.activity.Coupont.CoupontSortActivity;
import com.example.zzproduct.mvp.view.fragment.CoupontListFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static org.robolectric.Shadows.shadowOf;

/** Coupons: the buyer's own list, expired list, claim centre and products; the seller's coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /**
     * The tests read and change backend tables through app.server on this rule, for example
     * seeding extra products or checking a coupon's status after a click.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Calls waitFor with a condition that is already true, sleeps 600 ms, then calls it again. It
     * runs after clicks that open screens, dialogs or popups, before their views are read.
     */
    static void settle() throws Exception {
        AppRule.waitFor(() -> true);
        Thread.sleep(600);
        AppRule.waitFor(() -> true);
    }

    /**
     * Signs in, then clicks the fourth bottom indicator, which both test classes use to reach the
     * Me page before opening coupons or settings.
     */
    static MainActivity me() throws Exception {
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        settle();
        return main;
    }

    /**
     * Clicks the view, then takes the activity that AppRule.follow returns for the screen started
     * from `from`. Callers cast the result to the screen they expect, so a wrong screen fails the
     * cast.
     */
    static Activity open(Activity from, View view) throws Exception {
        view.performClick();
        Activity next = AppRule.follow(from);
        settle();
        return next;
    }

    /**
     * Counts the adapter's data list rather than laid-out children, so the count includes rows off
     * screen. The adapter must be a BaseQuickAdapter.
     */
    static int size(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * Measures and lays out the list at exactly 1080x1920 px so that it binds view holders.
     * findViewHolderForAdapterPosition only finds bound rows, so this is needed before any row is
     * read; a position outside that area gives no holder.
     */
    static View row(RecyclerView rv, int position) throws Exception {
        AppRule.waitFor(() -> true);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a TextView inside a row by id; the view must exist and be a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only the newest toast is returned, so a check made right after a click sees that click's
     * message, and an earlier toast can still match until a new one appears.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the confirm dialog shown last with its positive button. */
    static void confirm() throws Exception {
        // The latest dialog must be a support AlertDialog; its positive button is clicked and the
        // resulting request is allowed to settle.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Scans every couponRecords row and keeps the ids of those whose couponId matches. The result
     * is empty when the coupon was never claimed, and its size is the number of claims.
     */
    List<String> records(String couponId) {
        List<String> out = new ArrayList<>();
        for (JsonObject r : app.server.rows("couponRecords")) {
            if (couponId.equals(r.get("couponId").getAsString())) {
                out.add(r.get("id").getAsString());
            }
        }
        return out;
    }

    /**
     * Buyer flow: two coupons in the list in a fixed order, two expired ones, the all-store coupon
     * leading home, and the category coupon leading to its products and on to the cart.
     */
    @Test
    public void myCouponsExpiredAndTheirProducts() throws Exception {
        MainActivity main = me();
        ActivityCoupont mine = (ActivityCoupont) open(main, main.findViewById(R.id.rl_coupont));
        AppRule.waitFor(() -> mine.adapter.getData().size() == 2);
        assertEquals("满1000减100", text(row(mine.rv_coupont, 0), R.id.tv_coupont_name));
        assertEquals("地板满5000减50", text(row(mine.rv_coupont, 1), R.id.tv_coupont_name));

        ActivityCoupontLose lose = (ActivityCoupontLose) open(mine, mine.tv_lose_coupont);
        AppRule.waitFor(() -> lose.adapter.getData().size() == 2);
        assertEquals("9.00", text(row(lose.rv_coupont_lose, 1), R.id.tv_label_value));      // 卫浴9折券

        // 全场券：去首页
        row(mine.rv_coupont, 0).findViewById(R.id.tv_coupont_use).performClick();
        // The all-store coupon's use button starts MainActivity, so the test reads the next
        // started intent instead of following a new coupon screen.
        assertEquals(MainActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // 类目券：可用商品，只有地板
        ActivityCouponSearch search = (ActivityCouponSearch) open(mine, row(mine.rv_coupont, 1).findViewById(R.id.tv_coupont_use));
        AppRule.waitFor(() -> size(search.rv_coupont_search) == 2);
        assertEquals("满5000减50元", search.tv_coupont_value.getText().toString());

        // 加入购物车：数量为 0 被拒，1 件成功
        row(search.rv_coupont_search, 0).findViewById(R.id.iv_good_add).performClick();
        // The add button opens a purchase popup asynchronously, so the test waits until it exists
        // and is showing before touching its views.
        AppRule.waitFor(() -> search.popupWindow != null && search.popupWindow.isShowing());
        settle();
        search.popupView.findViewById(R.id.tv_add_shopcar).performClick();
        // With the size fields still empty, adding to the cart is refused and the cart table must
        // not grow.
        assertEquals("请输入正确的长", toast());
        // The cart size is taken before the valid attempt so that the later check proves exactly
        // one row was added.
        int cart = app.server.table("cart").size();
        List<EditText> sizes = new ArrayList<>();
        ViewGroup specs = search.popupView.findViewById(R.id.ll_purchase_selected_param);
        // Spec rows without an et_value field are skipped, and exactly two input fields are
        // expected; they are filled with 2 and 3 before the second attempt.
        for (int i = 0; i < specs.getChildCount(); i++) {
            View v = specs.getChildAt(i).findViewById(R.id.et_value);
            if (v != null) {
                sizes.add((EditText) v);
            }
        }
        assertEquals(2, sizes.size());
        sizes.get(0).setText("2");
        sizes.get(1).setText("3");
        settle();
        search.popupView.findViewById(R.id.tv_add_shopcar).performClick();
        AppRule.waitFor(() -> "成功加入".equals(toast()));
        assertEquals(cart + 1, app.server.table("cart").size());
    }

    /**
     * Claim centre: four coupons listed, one refused at its claim limit, one claimed, and the
     * buyer's list then holding three instead of two.
     */
    @Test
    public void claimCentreAddsToMine() throws Exception {
        MainActivity main = me();
        ActivityCoupont mine = (ActivityCoupont) open(main, main.findViewById(R.id.rl_coupont));
        CoupontCenterActivity centre = (CoupontCenterActivity) open(mine, mine.tv_to_roll_center);
        AppRule.waitFor(() -> centre.adapter.getData().size() == 4);
        assertEquals("地板满5000减50", text(row(centre.rv_coupont_center, 3), R.id.tv_coupont_name));

        // 已领到上限的券被拒
        row(centre.rv_coupont_center, 0).findViewById(R.id.tv_coupont_use).performClick();
        AppRule.waitFor(() -> "已达到领取上限".equals(toast()));
        // The refused claim adds no record, so c-101 keeps its two claim records.
        assertEquals(2, records("c-101").size());

        row(centre.rv_coupont_center, 3).findViewById(R.id.tv_coupont_use).performClick();
        AppRule.waitFor(() -> "领取成功".equals(toast()));
        // After the successful claim, c-104 is expected to have two claim records in total.
        assertEquals(2, records("c-104").size());

        // Waits just over a second before reopening the coupon list from the Me page, the same gap
        // used before other repeated clicks in this class.
        Thread.sleep(1100);
        ActivityCoupont again = (ActivityCoupont) open(main, main.findViewById(R.id.rl_coupont));
        // The reopened list must show three coupons, one more than the two at the start of the
        // test.
        AppRule.waitFor(() -> again.adapter.getData().size() == 3);
    }

    /**
     * Waits until the shop grid has more than five entries, then lays out each position and opens
     * the first one whose title matches the coupon entry. It throws if no entry matches.
     */
    static CoupontActivity sellerCoupons(MainActivity main) throws Exception {
        RecyclerView grid = main.findViewById(R.id.rv_my_shop);
        AppRule.waitFor(() -> grid.getAdapter().getItemCount() > 5);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View item = row(grid, i);
            if ("优惠券".equals(text(item, R.id.tv_my_shop_title))) {
                return (CoupontActivity) open(main, item.findViewById(R.id.rl_my_shop));
            }
        }
        throw new AssertionError("no coupon entry");
    }

    /**
     * Returns the list of one tab's fragment. In these tests tab 0 holds the running coupon c-201,
     * tab 1 the not-started c-202 and tab 2 the expired c-203.
     */
    static RecyclerView tab(CoupontActivity a, int i) {
        return ((CoupontListFragment) a.fragmentList.get(i)).rv_coupont;
    }

    /**
     * Seller flow over the three tabs: detail, share poster, stopping a running coupon, editing
     * and voiding a not-started one, and deleting an expired one.
     */
    @Test
    public void sellerTabsStopVoidDeleteAndDetail() throws Exception {
        CoupontActivity seller = sellerCoupons(me());
        AppRule.waitFor(() -> size(tab(seller, 0)) == 1 && size(tab(seller, 1)) == 1 && size(tab(seller, 2)) == 1);
        assertEquals("进店满200减20", text(row(tab(seller, 0), 0), R.id.tv_coupont_name));
        assertEquals("开业满500减50", text(row(tab(seller, 1), 0), R.id.tv_coupont_name));
        assertEquals("春季瓷砖9折", text(row(tab(seller, 2), 0), R.id.tv_coupont_name));
        // The 9-discount coupon shows just the number 9 in its value field.
        assertEquals("9", text(row(tab(seller, 2), 0), R.id.tv_coupont_value));

        // 详情
        CoupontDetailActivity detail = (CoupontDetailActivity) open(seller,
                row(tab(seller, 0), 0).findViewById(R.id.tv_coupont_check));
        AppRule.waitFor(() -> detail.tv_coupont_name.getText().length() > 0);
        assertEquals("进店满200减20", detail.tv_coupont_name.getText().toString());

        // 分享海报：带小程序码
        row(tab(seller, 0), 0).findViewById(R.id.tv_coupont_share).performClick();
        // The share click opens a dialog that includes a poster option. Choosing it opens a second
        // dialog, which becomes the latest one, so each wait re-reads getLatestDialog.
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_haibao) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_haibao).performClick();
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_haibao_use) != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("满200元可用", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_haibao_use)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        // 进行中的券不能删，只能停；停后列表去掉它
        row(tab(seller, 0), 0).findViewById(R.id.tv_coupont_stop).performClick();
        // Stop asks for confirmation first. After it, the coupon's status is 2 on the server and
        // the running tab is empty.
        confirm();
        AppRule.waitFor(() -> "成功".equals(toast()));
        assertEquals(2, app.server.find("coupons", "id", "c-201").get("status").getAsInt());
        assertEquals(0, size(tab(seller, 0)));

        // 未开始的可以改：领券后 N 天有效的券改成固定用券时段
        CoupontCreateActivity edit = (CoupontCreateActivity) open(seller, row(tab(seller, 1), 0).findViewById(R.id.tv_coupont_edit));
        AppRule.waitFor(() -> edit.et_coupont_name.getText().length() > 0);
        assertEquals("保存", edit.tv_finish_create.getText().toString());
        assertEquals("2027.09.01-2027.09.30", edit.et_getting_time.getText().toString());
        edit.et_coupont_name.setText("开业满500减60");
        edit.et_discount_value.setText("60");
        edit.tv_finish_create.performClick();
        // The coupon was valid for a number of days after claiming, so switching it to fixed use
        // dates is refused until the use time is picked. After the save, validType reads 1.
        assertEquals("用券时间不能为空", toast());
        pickDates(edit, edit.et_use_time, "2027.09.01", "2027.10.31");
        save(edit);
        JsonObject c202 = app.server.find("coupons", "id", "c-202");
        assertEquals("开业满500减60", c202.get("name").getAsString());
        assertEquals("60", c202.get("usedAmount").getAsString());
        assertEquals(1, c202.get("validType").getAsInt());

        // 未开始的作废
        row(tab(seller, 1), 0).findViewById(R.id.tv_to_void).performClick();
        // Voiding also asks for confirmation and sets status 2, the same value that stopping sets.
        confirm();
        AppRule.waitFor(() -> app.server.find("coupons", "id", "c-202").get("status").getAsInt() == 2);

        // 已失效的删除
        row(tab(seller, 2), 0).findViewById(R.id.tv_coupont_delete).performClick();
        // A deleted coupon is gone from the table, so find returns null.
        confirm();
        AppRule.waitFor(() -> "删除成功".equals(toast()));
        assertNull(app.server.find("coupons", "id", "c-203"));
    }

    /**
     * Store-wide coupon: an empty form is refused by name first, then a full form saves and the
     * stored fields are checked.
     */
    @Test
    public void createStoreCoupon() throws Exception {
        CoupontActivity seller = sellerCoupons(me());
        seller.findViewById(R.id.tv_coupont_creat).performClick();
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_coupont_store) != null);
        CoupontCreateActivity create = (CoupontCreateActivity) open(seller,
                ShadowDialog.getLatestDialog().findViewById(R.id.rl_coupont_store));

        create.tv_finish_create.performClick();
        assertEquals("优惠券名称不能为空", toast());

        create.et_coupont_name.setText("周年庆满300减30");
        create.et_setting_num.setText("80");
        pickDates(create, create.et_getting_time, "2027.10.01", "2027.10.31");
        pickDates(create, create.et_use_time, "2027.10.01", "2027.11.30");
        create.et_money_value.setText("300");
        create.et_discount_value.setText("30");
        create.et_coupont_explain.setText("全店通用");
        Thread.sleep(1100);
        create.tv_finish_create.performClick();
        // The first click left the name error as the latest toast, so the wait ends once the
        // screen finishes or a different toast appears.
        AppRule.waitFor(() -> create.isFinishing() || !"优惠券名称不能为空".equals(toast()));
        assertEquals("创建成功", toast());
        JsonObject c = app.server.find("coupons", "name", "周年庆满300减30");
        assertEquals(2, c.get("platform").getAsInt());
        // With a quota of 80, the stored used value is expected to be 40.
        assertEquals(40, c.get("used").getAsInt());
        assertEquals(80, c.get("quota").getAsInt());
        assertEquals("30", c.get("usedAmount").getAsString());
        // The picked day 2027.10.01 is stored with dashes and a midnight time, as 2027-10-01
        // 00:00:00.
        assertEquals("2027-10-01 00:00:00", c.get("takeStartTime").getAsString());
    }

    /**
     * kind is the resource id of the row chosen in the create dialog (store, category or product).
     * The coupon name is built from that id, so each kind gets a distinct name that later lookups
     * by name can find.
     */
    static CoupontCreateActivity newCoupon(CoupontActivity seller, int kind) throws Exception {
        Thread.sleep(1100);
        seller.findViewById(R.id.tv_coupont_creat).performClick();
        AppRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(kind) != null);
        CoupontCreateActivity create = (CoupontCreateActivity) open(seller, ShadowDialog.getLatestDialog().findViewById(kind));
        create.et_coupont_name.setText("券" + kind);
        create.et_setting_num.setText("10");
        pickDates(create, create.et_getting_time, "2027.10.01", "2027.10.31");
        pickDates(create, create.et_use_time, "2027.10.01", "2027.11.30");
        create.et_money_value.setText("100");
        create.et_discount_value.setText("10");
        return create;
    }

    /**
     * Blocks until the create screen finishes; it is only used once every required field is set.
     */
    static void save(CoupontCreateActivity create) throws Exception {
        Thread.sleep(1100);
        create.tv_finish_create.performClick();
        AppRule.waitFor(create::isFinishing);
    }

    /**
     * Category and product coupons: each one's picker must be used before saving, and the chosen
     * category or product ids are stored on the coupon.
     */
    @Test
    public void categoryAndProductCoupons() throws Exception {
        CoupontActivity seller = sellerCoupons(me());

        // 类目券：不选类目不能存；选 地板
        CoupontCreateActivity create = newCoupon(seller, R.id.rl_coupont_sore);
        // Final copy of the create screen for use inside the wait lambda below.
        final CoupontCreateActivity byCategory = create;
        create.tv_finish_create.performClick();
        assertEquals("选择类目不能为空", toast());
        // The category picker lists three categories; finishing with none checked is refused and
        // the picker stays open.
        CoupontSortActivity sort = (CoupontSortActivity) open(create, create.tv_choose);
        AppRule.waitFor(() -> size(sort.rv_coupont_sort) == 3);
        sort.tv_finish.performClick();
        assertEquals("请选择类目", toast());
        row(sort.rv_coupont_sort, 2).findViewById(R.id.cb_coupont).performClick();
        assertEquals("地板", sort.tv_check_sort.getText().toString());
        Thread.sleep(1100);
        sort.tv_finish.performClick();
        assertTrue(sort.isFinishing());
        AppRule.waitFor(() -> "地板".equals(byCategory.tv_choose.getText().toString()));
        save(create);
        JsonObject c = app.server.find("coupons", "name", "券" + R.id.rl_coupont_sore);
        // Row index 2 is the floor category, so the coupon stores categoryId c3; with the same
        // quota of 10, used is expected to be 30 here and 20 for the product coupon below.
        assertEquals("c3", c.get("categoryId").getAsString());
        assertEquals(30, c.get("used").getAsInt());

        // 商品券：选两件自营商品
        CoupontCreateActivity goods = newCoupon(seller, R.id.rl_coupont_goods);
        CoupontProductActivity pick = (CoupontProductActivity) open(goods, goods.tv_choose);
        int onSale = 0;
        // The ternary adds 1 for each product with both mini and miniProductState equal to 1. The
        // picker shows at most 10 rows, so 13 such products give 10 and 4 give 4.
        for (JsonObject info : app.server.rows("productInfos")) {
            onSale += info.get("mini").getAsInt() == 1 && info.get("miniProductState").getAsInt() == 1 ? 1 : 0;
        }
        int shown = Math.min(onSale, 10);
        AppRule.waitFor(() -> size(pick.rv_coupont_product) == shown);
        row(pick.rv_coupont_product, 0).findViewById(R.id.cb_coupont).performClick();
        row(pick.rv_coupont_product, 2).findViewById(R.id.cb_coupont).performClick();
        // Checking rows 0 and 2 sets the counter to 2; after finish, the form label and the stored
        // productInfoIds both reflect the two products.
        assertEquals("2", pick.tv_check_num.getText().toString());
        pick.tv_finish.performClick();
        AppRule.waitFor(() -> "已选中2个商品".equals(goods.tv_choose.getText().toString()));
        save(goods);
        c = app.server.find("coupons", "name", "券" + R.id.rl_coupont_goods);
        assertEquals(2, c.getAsJsonArray("productInfoIds").size());
        assertEquals(20, c.get("used").getAsInt());
    }

    @Test
    public void productCouponTakesAtMostTwentyGoods() throws Exception {
        // 一张未开始的商品券，已选 20 件（较早上架的自营商品）
        JsonArray ids = new JsonArray();
        // Adds 20 copies of product 5101 as p0 to p19, using deepCopy so the seeded row is left
        // untouched. The older createTime is set on each copy.
        for (int i = 0; i < 20; i++) {
            JsonObject info = app.server.find("productInfos", "id", "5101").deepCopy();
            info.addProperty("id", "p" + i);
            info.addProperty("createTime", "2025-01-01 00:00:00");
            app.server.table("productInfos").add(info);
            ids.add("p" + i);
        }
        // Clones the not-started coupon c-202 as c-220 with all 20 product ids and a later
        // createTime. Tab 1 then holds two coupons, and row 0 is the one whose edit screen shows
        // 20 selected.
        JsonObject c = app.server.find("coupons", "id", "c-202").deepCopy();
        c.addProperty("id", "c-220");
        c.addProperty("used", 20);
        c.add("productInfoIds", ids);
        c.addProperty("createTime", "2026-12-01 00:00:00");
        app.server.table("coupons").add(c);

        CoupontActivity seller = sellerCoupons(me());
        AppRule.waitFor(() -> size(tab(seller, 1)) == 2);
        CoupontCreateActivity edit = (CoupontCreateActivity) open(seller, row(tab(seller, 1), 0).findViewById(R.id.tv_coupont_edit));
        AppRule.waitFor(() -> "已选中20个商品".equals(edit.tv_choose.getText().toString()));
        CoupontProductActivity pick = (CoupontProductActivity) open(edit, edit.tv_choose);
        AppRule.waitFor(() -> size(pick.rv_coupont_product) == 10);
        row(pick.rv_coupont_product, 0).findViewById(R.id.cb_coupont).performClick();
        // With 20 already chosen, checking another product is refused with the maximum-20 toast
        // and the counter stays at 20.
        assertEquals("最多选择20个", toast());
        assertEquals("20", pick.tv_check_num.getText().toString());
    }

    /**
     * Clicking a date field opens a dialog where the start and end text are typed directly. The
     * field must then read start-end joined by a dash, for example 2027.10.01-2027.10.31.
     */
    static void pickDates(CoupontCreateActivity create, View field, String start, String end) throws Exception {
        Thread.sleep(1100);
        field.performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_start_date)).setText(start);
        ((EditText) d.findViewById(R.id.et_end_time)).setText(end);
        d.findViewById(R.id.tv_finish).performClick();
        assertEquals(start + "-" + end, ((TextView) field).getText().toString());
    }
}
