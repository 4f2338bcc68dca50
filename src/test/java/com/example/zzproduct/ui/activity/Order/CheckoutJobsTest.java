/*
 * Robolectric tests that drive the shopping app from its main screen through the cart, checkout,
 * payment, purchase-order and delivery-address screens, checking the visible text and the rows of
 * the rule's in-memory server after each step. Each test signs in through AppRule, walks the UI
 * with real clicks, and opens each next activity with AppRule.open. Data a test needs changed is
 * edited in app.server.db before signIn, so the screens load it. The helpers settle, row and
 * typePassword hide the timing, list-layout and keyboard details that every flow repeats.
 */
package com.example.zzproduct.ui.activity.Order;

import static org.junit.Assert.*;
import static com.example.zzproduct.AppRule.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.zzproduct.AppRule;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.Me.ActivityAddAddress;
import com.example.zzproduct.ui.activity.Me.ActivityAddress;
import com.example.zzproduct.ui.activity.Me.ActivityMeSetting;
import com.example.zzproduct.ui.activity.Me.ActivityVip;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.ui.activity.Me.actvityChangeAddress;
import com.example.zzproduct.ui.fragment.FragmentSellerOrder;
import com.example.zzproduct.ui.fragment.FragmentShopCart;
import com.google.gson.JsonObject;

import app.ui.popup.PasswordPopupAlt;
import app.util2.AppUtil;

/** Cart, checkout, payment and purchase orders, driven from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    /**
     * A fresh rule per test, so server rows changed by one test, such as wallet amounts, order
     * states and cart lines, are not seen by the next test.
     */
    @Rule
    public AppRule app = new AppRule();

    /** Lets answers arrive and the click throttles (1 s) pass. */
    static void settle(long ms) throws Exception {
        // The first wait lets pending answers land before the sleep, and the second handles work
        // queued while sleeping. Callers pass 1000 or more before clicking a control a second
        // time, so that the one-second click throttle has run out.
        AppRule.waitFor(() -> true);
        Thread.sleep(ms);
        AppRule.waitFor(() -> true);
    }

    /** The view with the id in the list row at pos (lays the list out first). */
    static View row(RecyclerView rv, int pos, int id) {
        // The width is fixed at 1080 px and the height is unspecified, so the list measures to its
        // full content height. Laying it out at that height binds every row, not only the rows a
        // screen would show.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // Without the measure and layout above, the holder for any position would be null.
        // Position is the adapter position, so header or foot views shift it only if the adapter
        // counts them.
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    /** The delivery address list, opened from the Me tab's settings, once it shows the two seeded. */
    public static ActivityAddress addresses(MainActivity main) throws Exception {
        // The fourth indicator is the Me tab. Both the settings button and the address entry are
        // reached from it.
        main.findViewById(R.id.id_indicator_four).performClick();
        settle(300);
        main.meFragment.iv_me_setting.performClick();
        ActivityMeSetting setting = open(main, ActivityMeSetting.class);
        settle(300);
        setting.rl_update_address.performClick();
        ActivityAddress list = open(setting, ActivityAddress.class);
        // The two seeded addresses must have loaded before callers index rows 0 and 1, because
        // row() on an empty list has no holder.
        AppRule.waitFor(() -> list.adapter.getData().size() == 2);
        return list;
    }

    /**
     * Opens the third tab and waits for the cart fragment's server answer. Until cartData is set,
     * the adapter and the totals are empty.
     */
    static FragmentShopCart cartTab(MainActivity main) throws Exception {
        main.findViewById(R.id.id_indicator_three).performClick();
        FragmentShopCart cart = main.shopCartFragment;
        AppRule.waitFor(() -> cart.cartData != null);
        settle(300);
        return cart;
    }

    /** Types the digits on the pay-password sheet and confirms. */
    static void typePassword(String digits) throws Exception {
        // The sheet is a PopupWindow, not a dialog, so it is found through the application
        // shadow's latest popup. The assertion fails the test if another popup opened later.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w instanceof PasswordPopupAlt);
        PasswordPopupAlt p = (PasswordPopupAlt) w;
        GridView keys = p.passwordView.getVirtualKeyboardView().getGridView();
        for (char c : digits.toCharArray()) {
            // Keys '1' to '9' sit at grid positions 0 to 8 and '0' at position 10; position 9 is
            // skipped. For example, "123456" clicks positions 0,1,2,3,4,5, and a '0' would click
            // 10.
            int pos = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, pos, pos);
        }
        // The confirm view sends the typed digits. The settle lets the payment answer arrive
        // before callers check toasts or server rows.
        p.passwordView.getTvYes().performClick();
        settle(300);
    }

    JsonObject cartLine(String id) {
        // Reads the live server row for a cart line by id, so a null result means the server
        // deleted that line.
        return app.server.find("cart", "id", id);
    }

    String toast() {
        // Only the newest toast is visible, so checks made right after a second action see that
        // action's toast.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void cartQuantityEditDeleteAndClearInvalid() throws Exception {
        MainActivity main = AppRule.signIn();
        FragmentShopCart cart = cartTab(main);
        RecyclerView rv = cart.rv_shopcart_mylist;
        // the two valid lines and the one sold-out line of the server's cart
        assertEquals(2, cart.mylistAdapter.getData().size());
        assertEquals("抛光地砖 800x800", ((TextView) row(rv, 0, R.id.tv_title)).getText().toString());
        assertEquals("智能马桶 Z1", ((TextView) row(rv, 1, R.id.tv_title)).getText().toString());
        assertEquals(1, cart.cartData.getData().getInvalidDatas().size());

        // quantity +1 is stored; -1 from 1 is refused
        row(rv, 0, R.id.rl_add).performClick();
        // The +1 is checked on the server row: the seeded 10 becomes 11.
        AppRule.waitFor(() -> cartLine("8001").get("buyNum").getAsInt() == 11);
        settle(300);
        row(rv, 1, R.id.rl_reduce).performClick();
        assertEquals("最少购买量为1，不能再少了!!!", toast());
        assertEquals(1, cartLine("8002").get("buyNum").getAsInt());

        // change the spec of the first line: 米白 -> 浅灰
        assertEquals("米白", ((TextView) row(rv, 0, R.id.tv_add_shopcat_specs)).getText().toString());
        row(rv, 0, R.id.tv_add_shopcat_specs).performClick();
        // The spec popup loads its options asynchronously. The tag at index 1 of the parameter
        // list is the second colour.
        AppRule.waitFor(() -> cart.purchasePopup != null && cart.purchasePopup.isShowing());
        android.view.ViewGroup tags = cart.purchaseView.findViewById(R.id.ll_purchase_selected_param).findViewById(R.id.tl_purchase_param);
        assertEquals("浅灰", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        cart.purchaseView.findViewById(R.id.tv_buy).performClick();
        // Changing the spec moves the same cart row 8001 to product 6002. The next check shows the
        // quantity of 11 is kept.
        AppRule.waitFor(() -> "6002".equals(cartLine("8001").get("productId").getAsString()));
        assertEquals(11, cartLine("8001").get("buyNum").getAsInt());
        settle(300);

        // settle with nothing chosen
        cart.tv_shopcart_commit.performClick();
        assertEquals("请先选择商品", toast());

        // edit mode: the button deletes the chosen line after the confirmation popup
        cart.tv_right_2.performClick();
        assertEquals("删除", cart.tv_shopcart_commit.getText().toString());
        row(rv, 1, R.id.cb_shopcart).performClick();
        // Ticking the second row makes the header count read one kind of goods chosen, which the
        // confirmation popup then repeats.
        assertEquals("已选中商品1种", cart.tv_total_num.getText().toString());
        cart.tv_shopcart_commit.performClick();
        assertEquals("确认删除选中的1种商品", cart.popupContentView.getText().toString());
        cart.popupConfirmView.performClick();
        // The deletion is checked three ways: the server row is gone, the success toast shows, and
        // the adapter shrinks from 2 to 1.
        AppRule.waitFor(() -> cartLine("8002") == null);
        AppRule.waitFor(() -> "删除成功".equals(toast()));
        AppRule.waitFor(() -> cart.mylistAdapter.getData().size() == 1);
        cart.tv_right_2.performClick();
        assertEquals("结算", cart.tv_shopcart_commit.getText().toString());

        // clear the sold-out lines: only they go
        settle(300);
        // The clear button sits in the invalid-lines header view, and its confirmation is a
        // platform AlertDialog rather than the fragment's popup.
        cart.loseHeadView.findViewById(R.id.tv_shopcart_clear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.waitFor(() -> cartLine("8003") == null);
        assertNotNull(cartLine("8001"));
        AppRule.waitFor(() -> cart.cartData.getData().getInvalidDatas().isEmpty());
    }

    @Test
    public void settleCartCreateOrderAndPayFromWallet() throws Exception {
        MainActivity main = AppRule.signIn();
        FragmentShopCart cart = cartTab(main);
        // Select-all ticks both valid lines. The total is 10 × 45.00 = 450.00 plus 1 × 2199.00,
        // giving 2,649.00 with a grouping comma.
        cart.cb_all_check.performClick();
        // 10 x 45.00 + 1 x 2199.00
        assertEquals("2,649.00", cart.tv_shopcart_total.getText().toString());
        cart.tv_shopcart_commit.performClick();
        CommitOrderListActivity commit = open(main, CommitOrderListActivity.class);
        settle(300);
        // default address and the best coupon (满1000减100) from the server
        assertEquals("张店长", commit.tv_customer.getText().toString());
        assertEquals("上海市上海市浦东新区陆家嘴街道世纪大道1号", commit.tv_address_detail.getText().toString());
        assertEquals("2,649.00", commit.tv_total_money.getText().toString());
        // The coupon field starts with the discount amount, so only its prefix is compared.
        assertTrue(commit.tv_coupont.getText().toString().startsWith("-￥100"));
        // the coupon popup: no coupon gives the full price, picking the coupon again takes 100 off
        commit.ll_coupon.performClick();
        assertTrue(commit.couponPopup.isShowing());
        RecyclerView coupons = commit.couponView.findViewById(R.id.rv_order_coupon);
        // Row 0 is the coupon and row 1 is the no-coupon choice. Picking row 1 drops the payable
        // amount back to 2,649.00, and picking row 0 restores the 100 off.
        assertEquals(2, commit.couponAdapter.getData().size());
        row(coupons, 1, R.id.cb_coupont).performClick();
        assertEquals("不使用优惠卷", commit.tv_coupont.getText().toString());
        assertEquals("2,649.00", commit.tv_real_money.getText().toString());
        row(coupons, 0, R.id.cb_coupont).performClick();
        assertTrue(commit.tv_coupont.getText().toString().startsWith("-￥100"));
        commit.et_order_list_remark.setText("请尽快发货");
        commit.tv_order_list_commit.performClick();
        AppRule.waitFor(commit::isFinishing);
        PayOrdersActivity pay = open(commit, PayOrdersActivity.class);
        // New orders are appended, so the last row of orders is the one just created.
        JsonObject order = app.server.rows("orders").get(app.server.rows("orders").size() - 1);
        assertEquals("请尽快发货", order.get("remark").getAsString());
        assertEquals(2, order.getAsJsonArray("lines").size());
        assertNull(cartLine("8001"));
        assertNull(cartLine("8002"));
        assertNotNull(cartLine("8003"));
        settle(300);
        // The pay screen shows 2,649.00 − 100 = 2549.00, without the grouping comma. The wallet
        // amount is held in hundredths, so 500000 displays as 5000.0.
        assertEquals("2549.00", pay.tv_pay_order_price.getText().toString());
        assertEquals("当前余额：5000.0", pay.tv_balance.getText().toString());

        // wallet, wrong password first
        pay.cb_pay_order_wallet.performClick();
        pay.tv_commit_price.performClick();
        settle(300);
        typePassword("111111");
        // A wrong password leaves the amount at 500000. The following settle(1000) clears the
        // click throttle before pay is pressed again.
        AppRule.waitFor(() -> "支付密码错误".equals(toast()));
        assertEquals(500000, app.server.db.getAsJsonObject("wallet").get("amount").getAsLong());
        settle(1000);
        pay.tv_commit_price.performClick();
        settle(300);
        typePassword("123456");
        AppRule.waitFor(pay::isFinishing);
        PaySuccessActivity ok = open(pay, PaySuccessActivity.class);
        assertEquals("2549.00", ok.tv_price.getText().toString());
        // 2549.00 in hundredths is 254900, so the wallet drops from 500000 to 245100. The held
        // order row is the server's own object, so its orderStatus reads 3 after payment.
        assertEquals(500000 - 254900, app.server.db.getAsJsonObject("wallet").get("amount").getAsLong());
        assertEquals(3, order.get("orderStatus").getAsInt());
        settle(1000);
        ok.tv_orders_detail.performClick();
        open(ok, OrdersDetailActivity.class);
    }

    static FragmentSellerOrder ordersTab(OrdersActivity orders, int index) throws Exception {
        // Switching the pager page makes that page's fragment load its orders. The wait is for
        // that page's orderData, not the first page's.
        orders.vpSellerOrder.setCurrentItem(index);
        FragmentSellerOrder f = (FragmentSellerOrder) orders.fragments.get(index);
        AppRule.waitFor(() -> f.orderData != null);
        settle(300);
        return f;
    }

    @Test
    public void checkoutPicksAnotherAddressAndNoCoupon() throws Exception {
        // Row 1 is the non-default address, kept to compare against later. The wallet's peas
        // balance is seeded at 100000 (1000.0 shown) before signIn, so the pay screen loads it.
        JsonObject home = app.server.rows("addresses").get(1);
        app.server.db.getAsJsonObject("wallet").addProperty("peas", 100000);
        MainActivity main = AppRule.signIn();
        FragmentShopCart cart = cartTab(main);
        row(cart.rv_shopcart_mylist, 0, R.id.cb_shopcart).performClick();
        assertEquals("450.00", cart.tv_shopcart_total.getText().toString());
        cart.tv_shopcart_commit.performClick();
        CommitOrderListActivity commit = open(main, CommitOrderListActivity.class);
        settle(300);
        // 450 is under the coupon's 1000 threshold: no coupon, full price
        assertEquals("450.00", commit.tv_real_money.getText().toString());

        commit.tv_change_address.performClick();
        ActivityAddress pick = open(commit, ActivityAddress.class);
        AppRule.waitFor(() -> pick.adapter.getData().size() == 2);
        // Ticking an address in pick mode finishes the list at once with a result.
        row(pick.rv_address, 1, R.id.cb_address).performClick();
        assertTrue(pick.isFinishing());
        // Robolectric does not deliver the result of an activity started for result by itself.
        // This passes the picker's result code and intent to the checkout's result handler, which
        // fills in the chosen name.
        shadowOf(commit).receiveResult(shadowOf(commit).getNextStartedActivityForResult().intent,
                shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(home.get("name").getAsString(), commit.tv_customer.getText().toString());
        settle(1000);
        commit.tv_order_list_commit.performClick();
        AppRule.waitFor(commit::isFinishing);
        JsonObject order = app.server.rows("orders").get(app.server.rows("orders").size() - 1);
        assertEquals(home.get("id").getAsString(), order.get("addressId").getAsString());
        assertEquals("0.00", order.get("couponMoney").getAsString());
        assertNull(cartLine("8001"));
        assertNotNull(cartLine("8002"));

        // pay it with stored value (咋豆)
        PayOrdersActivity pay = open(commit, PayOrdersActivity.class);
        settle(300);
        assertEquals("当前余额：1000.0", pay.tv_zadou.getText().toString());
        pay.cb_pay_order_zadou.performClick();
        pay.tv_commit_price.performClick();
        settle(300);
        typePassword("123456");
        AppRule.waitFor(pay::isFinishing);
        open(pay, PaySuccessActivity.class);
        // Paying 450.00 with peas takes 45000 hundredths, giving 100000 − 45000 = 55000. The
        // wallet amount stays at 500000, and payWay 1 records this way.
        assertEquals(100000 - 45000, app.server.db.getAsJsonObject("wallet").get("peas").getAsLong());
        assertEquals(500000, app.server.db.getAsJsonObject("wallet").get("amount").getAsLong());
        assertEquals(1, order.get("payWay").getAsInt());
    }

    @Test
    public void checkoutWithoutAnyAddressIsRefused() throws Exception {
        // Replacing the addresses array with an empty one before signIn means checkout loads no
        // default address and shows the add-address prompt.
        app.server.db.add("addresses", new com.google.gson.JsonArray());
        MainActivity main = AppRule.signIn();
        FragmentShopCart cart = cartTab(main);
        cart.cb_all_check.performClick();
        cart.tv_shopcart_commit.performClick();
        CommitOrderListActivity commit = open(main, CommitOrderListActivity.class);
        settle(300);
        assertEquals(View.VISIBLE, commit.tv_add_address.getVisibility());
        commit.tv_order_list_commit.performClick();
        assertEquals("请先选择地址", toast());
        // Six orders are seeded, so a count still at 6 shows that the refused submit created
        // nothing.
        assertEquals(6, app.server.rows("orders").size());
    }

    @Test
    public void purchaseOrdersCancelConfirmLogisticsAndPay() throws Exception {
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        settle(300);
        main.meFragment.tv_order_all.performClick();
        OrdersActivity orders = open(main, OrdersActivity.class);
        FragmentSellerOrder all = ordersTab(orders, 0);
        // The all tab lists all six seeded orders, and its first row hides the print action. Tab
        // index 1 is unpaid and tab 3 is awaiting receipt, each holding one order.
        assertEquals(6, all.adapter.getData().size());
        assertEquals(View.GONE, row(all.rv_orders, 0, R.id.tv_orders_print).getVisibility());
        FragmentSellerOrder unpaid = ordersTab(orders, 1);
        assertEquals(1, unpaid.adapter.getData().size());
        FragmentSellerOrder receiving = ordersTab(orders, 3);
        assertEquals(1, receiving.adapter.getData().size());

        // pay the unpaid order: 咋豆 are too few, Alipay leaves it unpaid
        row(unpaid.rv_orders, 0, R.id.tv_orders_pay).performClick();
        PayOrdersActivity pay = open(orders, PayOrdersActivity.class);
        settle(300);
        pay.cb_pay_order_zadou.performClick();
        pay.tv_commit_price.performClick();
        settle(300);
        typePassword("123456");
        // The seeded peas balance of 20000 is too low for order o-1. The balance and the status of
        // 1 both stay unchanged.
        AppRule.waitFor(() -> "咋豆余额不足".equals(toast()));
        assertEquals(20000, app.server.db.getAsJsonObject("wallet").get("peas").getAsLong());
        assertEquals(1, app.server.find("orders", "id", "o-1").get("orderStatus").getAsInt());
        settle(1000);
        // Alipay is started, but no payment answer comes back in this environment. After 1.5 s the
        // pay screen is still open and o-1 is still unpaid.
        assertEquals(View.VISIBLE, pay.rl_alipay_pay.getVisibility());
        pay.cb_pay_order_zfb.performClick();
        pay.tv_commit_price.performClick();
        settle(1500);
        assertFalse(pay.isFinishing());
        assertEquals(1, app.server.find("orders", "id", "o-1").get("orderStatus").getAsInt());

        // cancel it
        row(unpaid.rv_orders, 0, R.id.tv_orders_left).performClick();
        assertEquals("确认取消订单吗?", unpaid.popupContentTextView.getText().toString());
        unpaid.confirmTextView.performClick();
        AppRule.waitFor(() -> app.server.find("orders", "id", "o-1").get("orderStatus").getAsInt() == 2);
        AppRule.waitFor(() -> "取消成功".equals(toast()));

        // the order on its way: logistics, then confirm receipt
        row(receiving.rv_orders, 0, R.id.tv_orders_left).performClick();
        CheckLogisticsActivity logistics = open(orders, CheckLogisticsActivity.class);
        AppRule.waitFor(() -> logistics.adapter.getData().size() > 0);
        row(receiving.rv_orders, 0, R.id.tv_orders_pay).performClick();
        receiving.confirmTextView.performClick();
        AppRule.waitFor(() -> app.server.find("orders", "id", "o-4").get("orderStatus").getAsInt() == 6);
        AppRule.waitFor(() -> "收货成功".equals(toast()));
    }

    @Test
    public void addressesListAddEditDelete() throws Exception {
        MainActivity main = AppRule.signIn();
        ActivityAddress list = addresses(main);
        assertEquals("张店长", ((TextView) row(list.rv_address, 0, R.id.tv_address_name)).getText().toString());

        // a new address with too short a name is refused
        list.tv_add_address.performClick();
        ActivityAddAddress add = open(list, ActivityAddAddress.class);
        // A one-character name is refused locally with a toast, and the server still has only its
        // two addresses.
        add.et_address_name.setText("李");
        add.et_address_phone.setText("13900000000");
        add.tv_address_save.performClick();
        assertEquals("姓名至少2个字", toast());
        assertEquals(2, app.server.rows("addresses").size());

        // edit the second one, then delete it
        String id = app.server.rows("addresses").get(1).get("id").getAsString();
        row(list.rv_address, 1, R.id.tv_change_address).performClick();
        actvityChangeAddress edit = open(list, actvityChangeAddress.class);
        // addressDetail is set once the edit screen's detail request answers. Reading the form
        // earlier would show empty fields.
        AppRule.waitFor(() -> edit.addressDetail != null);
        assertEquals(app.server.find("addresses", "id", id).get("name").getAsString(), edit.et_address_name.getText().toString());
        edit.et_address_name.setText("王五");
        edit.tv_address_save.performClick();
        AppRule.waitFor(() -> "王五".equals(app.server.find("addresses", "id", id).get("name").getAsString()));
        // The pause clears the click throttle before the delete button is clicked on the same
        // screen.
        settle(1000);
        edit.tv_delete_address.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.waitFor(() -> app.server.find("addresses", "id", id) == null);
        AppRule.waitFor(() -> "删除成功".equals(toast()));
    }

    @Test
    public void defaultSwitchTappedTwiceSavesWhatItShows() throws Exception {
        MainActivity main = AppRule.signIn();
        ActivityAddress list = addresses(main);
        row(list.rv_address, 1, R.id.tv_change_address).performClick();
        actvityChangeAddress edit = open(list, actvityChangeAddress.class);
        AppRule.waitFor(() -> edit.addressDetail != null);
        // Address 4002 is the second row, which is not the default. The default is 4001.
        assertFalse(edit.s_default.isChecked());
        // on and off again within a second: the switch shows off
        edit.s_default.performClick();
        edit.s_default.performClick();
        assertFalse(edit.s_default.isChecked());
        edit.tv_address_save.performClick();
        AppRule.waitFor(() -> "更新成功".equals(toast()));
        assertFalse(app.server.find("addresses", "id", "4002").get("isDefault").getAsBoolean());
        assertTrue(app.server.find("addresses", "id", "4001").get("isDefault").getAsBoolean());
    }

    @Test
    public void addressGoneFromTheServerIsRefusedOnOpenAndOnSave() throws Exception {
        MainActivity main = AppRule.signIn();
        ActivityAddress list = addresses(main);

        // removed before it is opened: the detail is refused and the edit screen closes
        app.server.remove("addresses", app.server.rows("addresses").get(1).get("id").getAsString());
        row(list.rv_address, 1, R.id.tv_change_address).performClick();
        actvityChangeAddress gone = open(list, actvityChangeAddress.class);
        AppRule.waitFor(gone::isFinishing);
        assertEquals("数据不存在", toast());
        // On the refused detail load, the screen finishes and the shared loading dialog is no
        // longer showing.
        assertFalse(AppUtil.loadingDialog.isShowing());

        // removed while open: the save is refused and the form stays
        settle(1000);
        String id = app.server.rows("addresses").get(0).get("id").getAsString();
        row(list.rv_address, 0, R.id.tv_change_address).performClick();
        actvityChangeAddress edit = open(list, actvityChangeAddress.class);
        AppRule.waitFor(() -> edit.addressDetail != null);
        // The row is removed after the detail loaded, so only the save request meets the missing
        // row. The form stays open with a toast.
        app.server.remove("addresses", id);
        edit.et_address_name.setText("王五");
        edit.tv_address_save.performClick();
        AppRule.waitFor(() -> "数据不存在".equals(toast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void checkoutOfAProductTakenOffSaleIsRefused() throws Exception {
        MainActivity main = AppRule.signIn();
        FragmentShopCart cart = cartTab(main);
        row(cart.rv_shopcart_mylist, 0, R.id.cb_shopcart).performClick();
        cart.tv_shopcart_commit.performClick();
        CommitOrderListActivity commit = open(main, CommitOrderListActivity.class);
        settle(300);
        // The cart line points to a product (SKU) row, and that row's productInfoId leads to the
        // product info whose productState is set to 0. This is done after checkout loaded, so the
        // check happens only on submit.
        JsonObject sku = app.server.find("products", "id", cartLine("8001").get("productId").getAsString());
        app.server.find("productInfos", "id", sku.get("productInfoId").getAsString()).addProperty("productState", 0);
        int orders = app.server.rows("orders").size();
        commit.tv_order_list_commit.performClick();
        AppRule.waitFor(() -> "抛光地砖 800x800 已下架".equals(toast()));
        assertFalse(AppUtil.loadingDialog.isShowing());
        assertFalse(commit.isFinishing());
        // The refused submit creates no order, leaves the cart line in place, and hides the
        // loading dialog while keeping the checkout open.
        assertEquals(orders, app.server.rows("orders").size());
        assertNotNull(cartLine("8001"));
    }

    @Test
    public void recommendedBuyNowCommitOrderAndWechatLeavesItUnpaid() throws Exception {
        MainActivity main = AppRule.signIn();
        FragmentShopCart cart = cartTab(main);
        AppRule.waitFor(() -> cart.footAdapter != null && cart.footAdapter.getData().size() > 0);
        // the recommendations come in random order: take the first one sold by the piece
        int at = 0;
        // Each recommendation's id is looked up in productInfos, and the scan stops at the first
        // one whose chargeUnitId is 1.
        while (app.server.find("productInfos", "id", ((HomePageSearchBean.DataBean.RecordsBean)
                cart.footAdapter.getData().get(at).getItem()).getId()).get("chargeUnitId").getAsInt() != 1) {
            at++;
        }
        HomePageSearchBean.DataBean.RecordsBean first = (HomePageSearchBean.DataBean.RecordsBean) cart.footAdapter.getData().get(at).getItem();
        row(cart.rv_shopcart_foot, at, R.id.ll_item_sort_detail).performClick();
        PurchaseDetailActivity detail = open(main, PurchaseDetailActivity.class);
        settle(1000);
        detail.tv_buy_now.performClick();
        // Buy-now shows a spec popup whose quantity field is filled asynchronously. The buy button
        // is clicked only once the field has text.
        AppRule.waitFor(() -> detail.selectedPopupView != null
                && ((TextView) detail.selectedPopupView.findViewById(R.id.et_buyNum)).length() > 0);
        detail.selectedPopupView.findViewById(R.id.tv_buy).performClick();
        CommitOrderActivity commit = open(detail, CommitOrderActivity.class);
        settle(300);
        assertEquals("张店长", commit.tv_customer.getText().toString());
        assertEquals(first.getName(), commit.tv_name.getText().toString());
        int orders = app.server.rows("orders").size();
        commit.tv_purchase_commit.performClick();
        AppRule.waitFor(commit::isFinishing);
        PayOrdersActivity pay = open(commit, PayOrdersActivity.class);
        // The index equals the count taken before submit, which is the position of the order
        // appended by it.
        JsonObject order = app.server.rows("orders").get(orders);
        assertEquals(1, order.getAsJsonArray("lines").size());
        settle(300);
        pay.cb_pay_order_webchat.performClick();
        pay.tv_commit_price.performClick();
        // Choosing WeChat gives only an install-WeChat toast here. The order stays at status 1 and
        // the pay screen stays open.
        AppRule.waitFor(() -> "请先安装微信".equals(toast()));
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void vipPurchaseFromWallet() throws Exception {
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        settle(300);
        main.meFragment.tv_open_vip.performClick();
        ActivityVip vip = open(main, ActivityVip.class);
        settle(300);
        vip.tv_open_vip.performClick();
        PayOrdersActivity pay = open(vip, PayOrdersActivity.class);
        settle(300);
        // The VIP price of 999.00 is paid from the wallet: 500000 − 99900 = 400100 hundredths
        // remain. The store's hasVip then reads 0, the value the last test seeds to get VIP
        // prices.
        assertEquals("999.00", pay.tv_pay_order_price.getText().toString());
        pay.cb_pay_order_wallet.performClick();
        pay.tv_commit_price.performClick();
        settle(300);
        typePassword("123456");
        AppRule.waitFor(pay::isFinishing);
        assertEquals("VIP购买成功", toast());
        assertEquals(500000 - 99900, app.server.db.getAsJsonObject("wallet").get("amount").getAsLong());
        assertEquals(0, app.server.db.getAsJsonObject("store").get("hasVip").getAsInt());
    }

    @Test
    public void orderDetailCancelAndConfirm() throws Exception {
        MainActivity main = AppRule.signIn();
        main.findViewById(R.id.id_indicator_four).performClick();
        settle(300);
        main.meFragment.tv_order_all.performClick();
        OrdersActivity orders = open(main, OrdersActivity.class);
        FragmentSellerOrder all = ordersTab(orders, 0);

        // the unpaid order, newest first: cancel it from its detail
        row(all.rv_orders, 0, R.id.ll_orders_parent).performClick();
        OrdersDetailActivity unpaid = open(orders, OrdersDetailActivity.class);
        AppRule.waitFor(() -> unpaid.orderSn != null);
        assertEquals("P20260310001", unpaid.orderSn);
        assertEquals("取消订单", unpaid.tv_orders_left.getText().toString());
        unpaid.tv_orders_left.performClick();
        unpaid.popupContinueText.performClick();
        AppRule.waitFor(() -> app.server.find("orders", "id", "o-1").get("orderStatus").getAsInt() == 2);
        AppRule.waitFor(() -> "取消成功".equals(toast()));

        // partly shipped (4): confirming receipt only explains; fully shipped (5): confirmed
        settle(1000);
        // Row 3 is order o-6, which is partly shipped with status 4. Confirming receipt there
        // shows only an acknowledge popup and leaves the status at 4.
        row(all.rv_orders, 3, R.id.ll_orders_parent).performClick();
        OrdersDetailActivity partly = open(orders, OrdersDetailActivity.class);
        AppRule.waitFor(() -> "P20260305002".equals(partly.orderSn));
        partly.tv_orders_right.performClick();
        assertEquals("知道了", partly.popupContinueText.getText().toString());
        partly.popupContinueText.performClick();
        settle(300);
        assertEquals(4, app.server.find("orders", "id", "o-6").get("orderStatus").getAsInt());
        settle(1000);
        // Row 4 is o-4 with status 5. Its right button confirms receipt, which moves it to 6.
        row(all.rv_orders, 4, R.id.ll_orders_parent).performClick();
        OrdersDetailActivity shipped = open(orders, OrdersDetailActivity.class);
        AppRule.waitFor(() -> "P20260301001".equals(shipped.orderSn));
        assertEquals("确认收货", shipped.tv_orders_right.getText().toString());
        shipped.tv_orders_right.performClick();
        shipped.popupContinueText.performClick();
        AppRule.waitFor(() -> app.server.find("orders", "id", "o-4").get("orderStatus").getAsInt() == 6);
        AppRule.waitFor(() -> "收货成功".equals(toast()));
    }

    @Test
    public void selectAllLeavesOutLinesOverStockAndVipPaysVipPrices() throws Exception {
        app.server.db.getAsJsonObject("store").addProperty("hasVip", 0);
        cartLine("8002").addProperty("buyNum", 60);          // stock is 50
        MainActivity main = AppRule.signIn();
        FragmentShopCart cart = cartTab(main);
        // Select-all skips the over-stock line, so the total is 10 × 42.00 = 420.00. Only one cart
        // item is passed to checkout.
        cart.cb_all_check.performClick();
        // only 10 x 42.00 (VIP price); the toilet line over stock stays unchosen
        assertEquals("420.00", cart.tv_shopcart_total.getText().toString());
        assertFalse(cart.mylistAdapter.getData().get(1).isChecked());
        cart.tv_shopcart_commit.performClick();
        CommitOrderListActivity commit = open(main, CommitOrderListActivity.class);
        assertEquals(1, commit.cartItems.size());
        settle(300);
        commit.tv_order_list_commit.performClick();
        PayOrdersActivity pay = open(commit, PayOrdersActivity.class);
        assertEquals("420.00", pay.getIntent().getStringExtra("price"));
        assertNotNull(cartLine("8002"));
    }
}
