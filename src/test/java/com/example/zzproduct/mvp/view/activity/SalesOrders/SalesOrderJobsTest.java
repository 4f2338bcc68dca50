/*
 * Drives the sales-order screens end to end under Robolectric: each test signs in, opens the order
 * list from the Me tab's shop grid, then taps rows, dialogs and forms and checks both the screens
 * and the order rows kept by the rule's server. The static helpers find a grid entry by title, lay
 * a list out so a row has a holder, tap texts inside dialogs and wait past the one-second click
 * throttle. The other test class imports them. Each test starts from the data the rule sets up, so
 * the row positions and order ids asserted below depend on that data.
 */
package com.example.zzproduct.mvp.view.activity.SalesOrders;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.ExpressBean;
import com.example.zzproduct.mvp.model.bean.NumBean;
import com.example.zzproduct.mvp.view.activity.print.MyPrinterActivity;
import com.example.zzproduct.mvp.view.fragment.FragmentSalesOrder;
import com.example.zzproduct.ui.fragment.FragmentMe;

import app.base.AdapterItem;

/** Sales orders of the mini-shop: the five status tabs, the detail, shipping and delivery info. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderJobsTest {

    /**
     * Gives each test its own app and server data; order(...) and the printer and print-job tables
     * all read from it.
     */
    @Rule
    public AppRule app = new AppRule();

    /** Opens an entry of the Me tab's shop grid by its title, as a tap on it does. */
    public static Activity openMeEntry(String title) throws Exception {
        // Signs in first and then switches to the fourth bottom tab, so the Me fragment exists
        // before its shop adapter is read.
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        FragmentMe me = main.meFragment;
        // Waits for the grid data, because its entries load after the tab is shown.
        AppRule.waitFor(() -> me.myShopAdapter != null && me.myShopAdapter.getData().size() > 0);
        // Scans the entries in order until a name equals the title; if none does, get(pos) runs
        // past the end and throws.
        int pos = 0;
        while (!((NumBean) ((AdapterItem) me.myShopAdapter.getData().get(pos)).getData()).getName().equals(title)) {
            pos++;
        }
        row(me.rv_my_shop, pos).findViewById(R.id.rl_my_shop).performClick();
        // Returns the activity that the tap started on top of the main one.
        return AppRule.follow(main);
    }

    /** The row view at a position, laying the list out when it has not been yet. */
    public static View row(RecyclerView rv, int pos) throws Exception {
        // Waits once before looking up the holder, so work queued by an earlier tap can add or
        // change rows first.
        AppRule.waitFor(() -> true);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // A holder is null when the list has never been laid out, as happens when its screen is
        // not drawn.
        if (h == null) {
            // Measures at 1080 px wide with a height limit of 1<<20 px, so every row gets laid out
            // and gets a holder.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1 << 20, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            h = rv.findViewHolderForAdapterPosition(pos);
        }
        // If the position is beyond the adapter's rows, h is still null here and this line throws.
        return h.itemView;
    }

    /**
     * Taps the view with this id inside the row, then waits once so the effects of the tap can run
     * before the caller checks them.
     */
    public static void click(RecyclerView rv, int pos, int id) throws Exception {
        row(rv, pos).findViewById(id).performClick();
        AppRule.waitFor(() -> true);
    }

    /** Taps the view showing this text in the latest dialog (action sheets). */
    static void clickText(View root, String text) {
        // Matches only on the whole text, so a view whose text merely contains the label is
        // skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        // Walks depth first and goes on after a match, so every view carrying the text gets
        // tapped.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** A second tap on a view whose clicks are throttled to one a second. */
    public static void tapAgain(View v) throws Exception {
        // Sleeps 1050 ms, just over the one-second throttle, so this tap is not dropped.
        Thread.sleep(1050);
        v.performClick();
        AppRule.waitFor(() -> true);
    }

    /**
     * Reads the order number of the row at this position from the fragment's adapter data.
     */
    static String sn(FragmentSalesOrder f, int pos) {
        return ((com.example.zzproduct.data.bean.OrdersBean.DataBean.RecordsBean)
                ((AdapterItem) f.adaperOrders.getData().get(pos)).getData()).getSn();
    }

    /**
     * Looks up the server's miniOrders row whose id field equals the given id.
     */
    JsonObject order(String id) {
        return app.server.find("miniOrders", "id", id);
    }

    @Test
    public void tabsListCancelPrintAndExpress() throws Exception {
        // Index 0 holds all orders and index 1 the unpaid ones; the waits below expect five and
        // one.
        SalesOrdersActivity orders = (SalesOrdersActivity) openMeEntry("销售订单");
        FragmentSalesOrder all = (FragmentSalesOrder) orders.fragmentList.get(0);
        FragmentSalesOrder waitPay = (FragmentSalesOrder) orders.fragmentList.get(1);
        AppRule.waitFor(() -> all.adaperOrders != null && all.adaperOrders.getData().size() == 5
                && waitPay.adaperOrders != null && waitPay.adaperOrders.getData().size() == 1);
        assertEquals("M20260311001", sn(all, 0));
        assertEquals("M20260305001", sn(all, 2));
        assertEquals("M20260311001", sn(waitPay, 0));
        // 按钮随状态：待支付可取消，待发货可发货，待收货看配送
        assertEquals("取消订单", ((TextView) row(all.rv_orders, 0).findViewById(R.id.tv_orders_left)).getText().toString());
        assertEquals("商品发货", ((TextView) row(all.rv_orders, 2).findViewById(R.id.tv_orders_pay)).getText().toString());
        assertEquals("查看配送", ((TextView) row(all.rv_orders, 3).findViewById(R.id.tv_orders_left)).getText().toString());

        // 取消：先"我再想想"，再确认取消
        click(waitPay.rv_orders, 0, R.id.tv_orders_left);
        assertTrue(waitPay.popup_shop_name.isShowing());
        // Dismissing the confirm popup must leave the order at status 1; only the second tap, on
        // continue, sets status 2 and empties the unpaid tab.
        waitPay.tv_dimiss.performClick();
        assertEquals(1, order("mo-1").get("orderStatus").getAsInt());
        click(waitPay.rv_orders, 0, R.id.tv_orders_left);
        waitPay.tv_contine.performClick();
        AppRule.waitFor(() -> order("mo-1").get("orderStatus").getAsInt() == 2 && waitPay.rl_orders_empty.getVisibility() == View.VISIBLE);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        // 打印：有打印机时打出小票；没有时提示去添加
        click(all.rv_orders, 2, R.id.tv_orders_print);
        AppRule.waitFor(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, app.server.table("printJobs").size());
        app.server.table("printers").remove(0);
        click(all.rv_orders, 2, R.id.tv_orders_print);
        AppRule.waitFor(() -> all.popup_shop_name.isShowing());
        assertEquals("未添加打印设备，是否前往添加？", all.tv_popu_content.getText().toString());
        all.tv_contine.performClick();
        assertTrue(AppRule.follow(orders) instanceof MyPrinterActivity);

        // 查看配送（待收货的订单）
        click(all.rv_orders, 3, R.id.tv_orders_left);
        CheckExpressActivity express = (CheckExpressActivity) AppRule.follow(orders);
        AppRule.waitFor(() -> express.adapterExpress.getData().size() == 1);
        assertEquals("王师傅", ((ExpressBean.DataBean) ((AdapterItem) express.adapterExpress.getData().get(0)).getData()).getLogisticsName());
    }

    @Test
    public void shipPartByExpressThenRestByCityFromDetail() throws Exception {
        SalesOrdersActivity orders = (SalesOrdersActivity) openMeEntry("销售订单");
        // Index 2 is the tab of orders waiting to be shipped.
        FragmentSalesOrder waitSend = (FragmentSalesOrder) orders.fragmentList.get(2);
        AppRule.waitFor(() -> waitSend.adaperOrders != null && waitSend.adaperOrders.getData().size() == 1);

        // 选择发货商品：两件都默认选中，去掉第二件
        click(waitSend.rv_orders, 0, R.id.tv_orders_pay);
        SentGoodsActivity pick = (SentGoodsActivity) AppRule.follow(orders);
        AppRule.waitFor(() -> pick.adapterSentGoods.getData().size() == 2);
        assertTrue(pick.cb_allcheck.isChecked());
        // Unticking one of the two goods also unticks select-all, and the form then carries one
        // product.
        click(pick.rv_sent_goods, 1, R.id.cb_sent_goods);
        assertFalse(pick.cb_allcheck.isChecked());
        pick.tv_sent_goods.performClick();
        SentGoodsMessageActivity form = (SentGoodsMessageActivity) AppRule.follow(pick);
        assertEquals(1, form.productsModels.size());

        // 快递公司：公司为空、单号为空、单号重复都不提交
        form.tv_sent_goods.performClick();
        assertEquals("快递公司不能为空", ShadowToast.getTextOfLatestToast());
        form.companyFragment.et_express_company.setText("顺丰速运");
        tapAgain(form.tv_sent_goods);
        assertEquals("单号不能为空", ShadowToast.getTextOfLatestToast());
        EditText number = (EditText) row(form.companyFragment.rv_orders_list, 0).findViewById(R.id.et_order_list);
        number.setText("SF-1001"); // only the character that is no letter or digit goes
        assertEquals("SF1001", number.getText().toString());
        // Adds a second number row, and row 1 of the number list then exists.
        form.tv_add_orders_list.performClick();
        ((EditText) row(form.companyFragment.rv_orders_list, 1).findViewById(R.id.et_order_list)).setText("SF1001");
        tapAgain(form.tv_sent_goods);
        assertEquals("单号不能重复", ShadowToast.getTextOfLatestToast());
        ((EditText) row(form.companyFragment.rv_orders_list, 1).findViewById(R.id.et_order_list)).setText("SF1002");
        tapAgain(form.tv_sent_goods);
        // A successful submit closes both the form and the picking screen.
        AppRule.waitFor(() -> form.isFinishing() && pick.isFinishing());
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        JsonObject o = order("mo-3");
        assertEquals(4, o.get("orderStatus").getAsInt());
        // The first express entry keeps both numbers in the order typed; shipping one of the two
        // goods moves the order to status 4.
        assertEquals("[\"SF1001\",\"SF1002\"]", o.getAsJsonArray("express").get(0).getAsJsonObject().get("informations").toString());

        // 详情：已发货，发余下的一件（同城配送）
        click(waitSend.rv_orders, 0, R.id.ll_orders_parent);
        SalesOrdersDetailActivity detail = (SalesOrdersDetailActivity) AppRule.follow(orders);
        // Waits for the detail's load, which shows status 4 and the receiver's name.
        AppRule.waitFor(() -> detail.order_status == 4);
        assertEquals("订单已发货", detail.tv_orders_status.getText().toString());
        assertEquals("钱先生", detail.tv_ems_name.getText().toString());
        detail.tv_orders_right.performClick();
        SentGoodsActivity pick2 = (SentGoodsActivity) AppRule.follow(detail);
        AppRule.waitFor(() -> pick2.adapterSentGoods.getData().size() == 1);
        pick2.tv_sent_goods.performClick();
        SentGoodsMessageActivity form2 = (SentGoodsMessageActivity) AppRule.follow(pick2);
        // swiped to the city page, the city form is the one checked
        form2.vp_sent_goods_message.setCurrentItem(1);
        form2.tv_sent_goods.performClick();
        assertEquals("送货姓名不能为空", ShadowToast.getTextOfLatestToast());
        // Waits out the throttle after the refused submit before tapping the city-delivery tab.
        Thread.sleep(1050);
        form2.tv_city_express.performClick();
        form2.cityExpressFragment.et_express_name.setText("李师傅");
        // A seven-digit phone is refused; the eleven-digit one below is accepted.
        form2.cityExpressFragment.et_express_phone.setText("1391111");
        form2.tv_sent_goods.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        form2.cityExpressFragment.et_express_phone.setText("13911113333");
        tapAgain(form2.tv_sent_goods);
        AppRule.waitFor(() -> form2.isFinishing());
        // o was read before this second shipment, and the check expects it to show status 5 now
        // that every good has been shipped.
        assertEquals(5, o.get("orderStatus").getAsInt());

        // 查看配送信息：两个包裹
        detail.tv_orders_left.performClick();
        CheckExpressActivity express = (CheckExpressActivity) AppRule.follow(detail);
        // The second entry in the delivery list is the city delivery just added.
        AppRule.waitFor(() -> express.adapterExpress.getData().size() == 2);
        assertEquals("李师傅", ((ExpressBean.DataBean) ((AdapterItem) express.adapterExpress.getData().get(1)).getData()).getLogisticsName());
    }

    @Test
    public void detailMenuCancelsAndPrints() throws Exception {
        SalesOrdersActivity orders = (SalesOrdersActivity) openMeEntry("销售订单");
        FragmentSalesOrder all = (FragmentSalesOrder) orders.fragmentList.get(0);
        AppRule.waitFor(() -> all.adaperOrders != null && all.adaperOrders.getData().size() == 5);

        // 待发货的订单：更多 → 打印
        click(all.rv_orders, 2, R.id.ll_orders_parent);
        SalesOrdersDetailActivity paid = (SalesOrdersDetailActivity) AppRule.follow(orders);
        // Row 2 of the all tab is the paid order waiting to ship, status 3.
        AppRule.waitFor(() -> paid.order_status == 3);
        assertEquals("支付宝", paid.tv_pay_way.getText().toString());
        // 1355.00 less the store's 9折 coupon, less 5 % commission to the distributor
        assertEquals("135.50", paid.tv_coupont_price.getText().toString());
        assertEquals("1,158.52", paid.tv_orders_est.getText().toString());
        paid.iv_more.performClick();
        // The more button opens an action sheet as a dialog; the label is looked for in that
        // dialog's views.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打印");
        AppRule.waitFor(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
        // the loading shade of the print requests closes once they answer, however fast
        assertFalse(paid.mLoadingDialog.getDialog() != null && paid.mLoadingDialog.getDialog().isShowing());
        // The print job's content holds the order number of this paid order.
        assertEquals("订单 M20260305001", app.server.table("printJobs").get(0).getAsJsonObject().get("content").getAsString());

        // 待支付的订单：更多 → 取消订单 → 确认
        click(all.rv_orders, 0, R.id.ll_orders_parent);
        SalesOrdersDetailActivity unpaid = (SalesOrdersDetailActivity) AppRule.follow(orders);
        AppRule.waitFor(() -> unpaid.order_status == 1);
        // The unpaid order shows no pay-way row.
        assertEquals(View.GONE, unpaid.rl_pay_way.getVisibility());
        unpaid.iv_more.performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消订单");
        assertTrue(unpaid.popup_shop_name.isShowing());
        unpaid.tv_contine.performClick();
        // Confirming the cancel reloads the detail with status 2 and its cancelled label.
        AppRule.waitFor(() -> unpaid.order_status == 2);
        assertEquals("订单已取消", unpaid.tv_orders_status.getText().toString());
        assertEquals(2, order("mo-1").get("orderStatus").getAsInt());
        // 已取消的订单没有更多菜单
        assertEquals(View.GONE, unpaid.iv_more.getVisibility());
    }
}
