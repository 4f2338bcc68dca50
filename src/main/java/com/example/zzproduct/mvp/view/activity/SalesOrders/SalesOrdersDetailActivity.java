/*
 * Shows one sales order's details and lets the seller act on it according to its status. The order
 * id arrives through start as the "data" extra. initVariables asks the presenter for the detail,
 * and so do swipe refresh, onRestart and a successful cancel. The presenter answers through
 * showData or failData. showData stores order_status, sn and the money strings in fields, which
 * the header and bottom-button handlers later read to decide whether to open delivery pages,
 * cancel or print. One shared centered popup serves both the cancel confirmation and the
 * missing-printer prompt, and the tag on tv_contine picks its confirm action.
 */
package com.example.zzproduct.mvp.view.activity.SalesOrders;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.orders.ItemAdapterOrders;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OdersDetailBean;
import com.example.zzproduct.data.sent.EventRefreshOrders;
import com.example.zzproduct.mvp.presenter.SalesOrdersDetaiView;
import com.example.zzproduct.mvp.presenter.SalesOrdersDetailPresenter;
import com.example.zzproduct.mvp.view.activity.print.MyPrinterActivity;
import com.example.zzproduct.views.NestRecycleview;

import android.support.annotation.Nullable;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.util2.AppUtil;
import app.util2.DateUtils2;
import app.util2.PopupUtils;
import app.util2.ToastUtils;
import app.ui.popup.ActionSheetDialog;
import app.ui.popup.OverlayPopupWindow;
import app.inject.BindPresenter;

import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;

import j.a.b0;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SalesOrdersDetailActivity extends BaseActivity implements SalesOrdersDetaiView {

    @BindPresenter
    public SalesOrdersDetailPresenter mPresenter;
    @Bind(R.id.srl_sales_orders_detail)
    public SwipeRefreshLayout srl_sales_orders_detail;
    //返回
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    //标题
    @Bind(R.id.tv_title)
    public TextView tv_title;
    //更多
    @Bind(R.id.iv_right_2)
    public ImageView iv_more;
    @Bind(R.id.tv_label_tis)
    public TextView tv_label_tis;

    //订单详情
    @Bind(R.id.rv_order_detail)
    public NestRecycleview rv_order_detail;
    /**
     * Created in initView with an empty list; showData replaces its contents through setNewData on
     * every load.
     */
    public ItemAdapterOrders itemAdapterOrders;
    /**
     * Holds the countdown row, which showData makes visible only while the order status is 1.
     */
    @Bind(R.id.ll_pay_time)
    public LinearLayout ll_pay_time;
    @Bind(R.id.tv_orders_hours)
    public TextView tv_orders_hours;
    @Bind(R.id.tv_orders_min)
    public TextView tv_orders_min;
    @Bind(R.id.tv_orders_second)
    public TextView tv_orders_second;

    @Bind(R.id.rl_status)
    public RelativeLayout rl_status;
    @Bind(R.id.tv_orders_time)
    public TextView tv_orders_time;

    /**
     * Holds the two bottom action buttons; showData hides the whole row for statuses 1, 2, 6 and
     * 7.
     */
    @Bind(R.id.rl_orders_under)
    public LinearLayout rl_orders_under;
    @Bind(R.id.tv_orders_left)
    public TextView tv_orders_left;
    @Bind(R.id.tv_orders_right)
    public TextView tv_orders_right;

    //姓名
    @Bind(R.id.tv_ems_name)
    public TextView tv_ems_name;
    //电话
    @Bind(R.id.tv_ems_phone)
    public TextView tv_ems_phone;
    //地址
    @Bind(R.id.tv_ems_address)
    public TextView tv_ems_address;

    //商品金额
    @Bind(R.id.tv_shop_price)
    public TextView tv_shop_price;
    //优惠卷
    @Bind(R.id.tv_coupont_price)
    public TextView tv_coupont_price;
    //实际付款
    @Bind(R.id.tv_orders_price)
    public TextView tv_orders_price;
    //应返金额
    @Bind(R.id.tv_orders_est)
    public TextView tv_orders_est;

    @Bind(R.id.tv_orders_sub)
    public TextView tv_orders_sub;

    //备注
    @Bind(R.id.ll_remark)
    public LinearLayout ll_remark;
    @Bind(R.id.tv_remark)
    public TextView tv_remark;
    //订单编号
    @Bind(R.id.tv_order_sn)
    public TextView tv_order_sn;
    @Bind(R.id.iv_copy)
    public ImageView iv_copy;
    //订单状态
    @Bind(R.id.tv_orders_status)
    public TextView tv_orders_status;
    //建单时间
    @Bind(R.id.tv_orders_create_time)
    public TextView tv_orders_create_time;
    //支付方式
    @Bind(R.id.tv_pay_way)
    public TextView tv_pay_way;
    @Bind(R.id.rl_pay_way)
    public RelativeLayout rl_pay_way;
    //支付时间
    @Bind(R.id.rl_pay_time)
    public RelativeLayout rl_pay_time;
    @Bind(R.id.tv_pay_time)
    public TextView tv_pay_time;


    /*---------------更多Dialog----------------*/
    public ActionSheetDialog dialog;
    /*---------------更多返回传参----------------*/
    public int order_status;
    /**
     * Order id taken from the launching intent; every presenter call and every started page in
     * this class uses it.
     */
    public String id = null;
    /**
     * Set by showData and copied by the iv_copy handler; it stays null until the first load
     * arrives.
     */
    public String sn = null;
    public String orders_money = null;
    /**
     * Never left empty after a load: showData replaces an empty commission with "0", and
     * tv_orders_est uses this value in its subtraction.
     */
    public String OrderCommission = null;
    public String canRefundMoney = null;
    /*---------------Popup----------------*/
    public PopupWindow popup_shop_name;
    /**
     * Views of the shared confirmation popup, assigned by initPopup. initListener attaches
     * handlers to tv_dimiss and tv_contine, so those handlers need initPopup to have run first.
     */
    public TextView tv_dimiss, tv_contine, tv_popu_content;
    /*---------------参数弹窗----------------*/
    public View view_purchase_param;
    public OverlayPopupWindow mPopup;

    /**
     * The id goes under the "data" key because initVariables reads it back from that key.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, SalesOrdersDetailActivity.class);
        starter.putExtra("data", id);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sales_orders_detail;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // A launch without the "data" extra leaves id null, and null is then passed to the
        // presenter.
        id = getIntent().getStringExtra("data");
        mPresenter.getSalesOrdersDetailData(id);
    }

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(
                //返回
                o_2.e(iv_back)
                        .i(v -> finish()),
                //更多
                o_2.e(iv_more).k(1, TimeUnit.SECONDS)
                        .i(v -> createDialog(order_status)),
                //订单状态按钮(查看物流)
                o_2.e(tv_orders_left)
                        .i(v -> {
                            // This handler acts only for statuses 4, 5 and 6, although showData
                            // shows this button only for 4 and 5.
                            if (order_status == 5 || order_status == 4 || order_status == 6) {
                                CheckExpressActivity.start(SalesOrdersDetailActivity.this, id);
                            }
                        }),
                //订单状态按钮(商品发货-发货页)
                o_2.e(tv_orders_right)
                        .i(v -> {
                            // Opens the shipping page only for status 3 (awaiting shipment) or
                            // status 4 (shipped), the two cases in which showData shows this
                            // button.
                            if (order_status == 3 || order_status == 4) {
                                SentGoodsActivity.start(SalesOrdersDetailActivity.this, id);
                            }
                        }),

                //dialog dismiss
                o_2.e(tv_dimiss)
                        .i(v -> popup_shop_name.dismiss()),
                //dialog continue
                o_2.e(tv_contine)
                        .i(v -> {
                            // The tag picks the confirm action: createDialog sets 0 before asking
                            // to cancel the order, and ShowDialogPrinter sets 1 before offering
                            // the printer setup page.
                            if ((int) tv_contine.getTag() == 0) {
                                mPresenter.cancelOrders(id);
                            } else if ((int) tv_contine.getTag() == 1) {
                                startActivity(new Intent(SalesOrdersDetailActivity.this, MyPrinterActivity.class));
                            }
                            // Dismissing here also fires the popup's dismiss listener, which
                            // restores the window alpha that was dimmed when the popup opened.
                            popup_shop_name.dismiss();
                        }),
                //复制
                o_2.e(iv_copy)
                        .i(v -> AppUtil.copyTextWithToast(this,sn))
        );
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("销售单详情");
        GlideApp.with(this)
                .load(R.mipmap.icon_purchase_more)
                .k()
                .into(iv_more);

        // Vertical list that is not reversed.
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        itemAdapterOrders = new ItemAdapterOrders(new ArrayList<AdapterItem>());
        rv_order_detail.setAdapter(itemAdapterOrders);
        //解决嵌套滑动
        rv_order_detail.setNestedScrollingEnabled(false);
        // Only a tap on a child view with id rl_goods_detail is handled. It casts that row's data
        // to the top-level product type and opens the parameter sheet for it.
        itemAdapterOrders.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_goods_detail:
                        OdersDetailBean.DataBean.ProductListBean item = (OdersDetailBean.DataBean.ProductListBean)
                                ((AdapterItem) adapter.getData().get(position)).getData();
                        // On the first tap view_purchase_param is still null, so showViewByParam
                        // inflates it; later taps reuse that inflated view.
                        showViewByParam(view_purchase_param, item);
                        break;
                }
            }
        });
        // Must run before any popup is shown, because createDialog and ShowDialogPrinter write
        // into the views it creates.
        initPopup();
        srl_sales_orders_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched off right away instead of waiting for the reply; the
                // reload itself arrives later through showData.
                srl_sales_orders_detail.setRefreshing(false);
                mPresenter.getSalesOrdersDetailData(id);
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads when the user comes back from pages such as shipping or delivery tracking. The
        // event is posted so that any subscriber to EventRefreshOrders can reload as well.
        mPresenter.getSalesOrdersDetailData(id);
        EventBus.getDefault().post(new EventRefreshOrders());
    }

    @Override
    public void showData(OdersDetailBean.DataBean data) {
        // Kept in a field because the click handlers and createDialog run later and need the
        // status of the latest load.
        order_status = data.getOrderStatus();
        switch (data.getOrderStatus()) {
            case 1:
                iv_more.setVisibility(View.VISIBLE);
                tv_label_tis.setVisibility(View.GONE);
                break;
            // Statuses 3 and 4 share one branch. The More icon is shown only when no product has
            // isDelivery equal to 2. For example, two products with isDelivery 1 and 2 set b to
            // false, so the icon is hidden.
            case 3:
            case 4:
                boolean b = true;
                for (int i = 0; i < data.getProductList().size(); i++) {
                    if (data.getProductList().get(i).getIsDelivery() == 2) b = false;

                }
                if (b) {
                    iv_more.setVisibility(View.VISIBLE);
                } else {
                    iv_more.setVisibility(View.GONE);
                }
                tv_label_tis.setVisibility(View.VISIBLE);
                break;
            default:
                iv_more.setVisibility(View.GONE);
                break;
        }
        // Payment rows appear only for paid orders; the payment time shown is the create time of
        // the order bill.
        if (!data.isPay()) {
            rl_pay_way.setVisibility(View.GONE);
            rl_pay_time.setVisibility(View.GONE);
        } else {
            rl_pay_way.setVisibility(View.VISIBLE);
            rl_pay_time.setVisibility(View.VISIBLE);

            tv_pay_time.setText(data.getOrderBill().getCreateTime());
            // Pay-way codes 1 to 4 each set a label. Any other code leaves whatever text the view
            // already held.
            switch (data.getPayWay()) {
                case 1:
                    tv_pay_way.setText("咋豆");
                    break;
                case 2:
                    tv_pay_way.setText("钱包");
                    break;
                case 3:
                    tv_pay_way.setText("支付宝");
                    break;
                case 4:
                    tv_pay_way.setText("微信");
                    break;
            }

        }
        tv_orders_time.setText(data.getUpdateTime());
        if (data.getOrderStatus() == 1) {
            ll_pay_time.setVisibility(View.VISIBLE);
            tv_orders_time.setText(data.getUpdateTime());
            // The lambda registered here is added to the activity's disposables. Each time it
            // runs, it recomputes the remaining time from the update time and the current clock,
            // so the display does not drift.
            addDisposable(b0.d(1, 1, TimeUnit.SECONDS)
                    .a(AndroidSchedulers.mainThread())
                    .i(tick -> {
                        Date startDate = DateUtils2.parseDate(data.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
                        Date endDate = new Date(System.currentTimeMillis());
                        // The difference runs from DateUtils2.getNextDay of the parsed update time
                        // to now. Elements 1, 2 and 3 go to the hour, minute and second views, and
                        // element 0 is never displayed.
                        Long[] timedifferNeedSmaller = DateUtils2.getTimeDifference(DateUtils2.getNextDay(startDate), endDate);

                        // If every element of the difference is zero, all three views show "0";
                        // otherwise the elements are shown as they are.
                        boolean is0 = true;
                        for (int j = 0; j < timedifferNeedSmaller.length; j++) {
                            if (timedifferNeedSmaller[j] != 0) {
                                is0 = false;
                            }
                        }

                        if (!is0) {
                            tv_orders_hours.setText(String.valueOf(timedifferNeedSmaller[1]));
                            tv_orders_min.setText(String.valueOf(timedifferNeedSmaller[2]));
                            tv_orders_second.setText(String.valueOf(timedifferNeedSmaller[3]));
                        } else {
                            tv_orders_hours.setText("0");
                            tv_orders_min.setText("0");
                            tv_orders_second.setText("0");
                        }
                    })
            );

        } else {
            ll_pay_time.setVisibility(View.GONE);
        }
        //地址
        tv_ems_name.setText(data.getCustomerName());
        tv_ems_phone.setText(data.getCustomerPhone());
        // Five address parts are joined with no separator. Plain Java concatenation turns any null
        // part into the text "null".
        tv_ems_address.setText(data.getProvince() + data.getCity() + data.getArea() + data.getStreet() + data.getAddress());
        //订单金额
        tv_shop_price.setText(data.getOriginalMoney());
        tv_coupont_price.setText(data.getCouponMoney());
        orders_money = data.getTotalMoney();
        // An empty or null commission or refundable amount becomes "0", so the subtraction below
        // always receives two strings. For example, refundable "100" and commission "" give
        // subtractMoney("100", "0").
        OrderCommission = TextUtils.isEmpty(data.getOrderCommission()) ? "0" : data.getOrderCommission();
        canRefundMoney = !TextUtils.isEmpty(data.getCanRefundMoney()) ? data.getCanRefundMoney() : "0";

        tv_orders_price.setText(orders_money);
        tv_orders_sub.setText(OrderCommission);
        tv_orders_est.setText(AppUtil.subtractMoney(canRefundMoney, OrderCommission));
        //备注
        if (TextUtils.isEmpty(data.getRemark())) {
            ll_remark.setVisibility(View.GONE);
        } else {
            ll_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(data.getRemark());
        }
        // Cached so that the copy button can copy the order number after this method returns.
        sn = data.getSn();
        tv_order_sn.setText(sn);
        // Status codes and their labels: 1 awaiting payment, 2 cancelled, 3 awaiting shipment, 4
        // shipped, 5 awaiting receipt, 6 completed, 7 refunding. Any other code leaves the
        // previous label in place.
        switch (data.getOrderStatus()) {
            case 1:
                tv_orders_status.setText("订单待买家付款");
                break;
            case 2:
                tv_orders_status.setText("订单已取消");
                break;
            case 3:
                tv_orders_status.setText("订单待发货");
                break;
            case 4:
                tv_orders_status.setText("订单已发货");
                break;
            case 5:
                tv_orders_status.setText("订单待收货");
                break;
            case 6:
                tv_orders_status.setText("订单已完成");
                break;
            case 7:
                tv_orders_status.setText("订单退款中");
                break;
        }
        tv_orders_create_time.setText(data.getCreateTime());
        //订单状态
        if ((data.getOrderStatus() == 1) ||
                (data.getOrderStatus() == 2) ||
                (data.getOrderStatus() == 6) ||
                (data.getOrderStatus() == 7)) {
            rl_orders_under.setVisibility(View.GONE);
        } else {
            rl_orders_under.setVisibility(View.VISIBLE);

            // Only 3, 4 and 5 reach this point. Status 3 shows only the ship button, 4 shows both
            // buttons, and 5 shows only the delivery-info button.
            if (data.getOrderStatus() == 3) {
                tv_orders_left.setVisibility(View.GONE);
                tv_orders_right.setVisibility(View.VISIBLE);
                tv_orders_right.setText("商品发货");
            } else if (data.getOrderStatus() == 4) {
                tv_orders_left.setVisibility(View.VISIBLE);
                tv_orders_right.setVisibility(View.VISIBLE);
                tv_orders_left.setText("查看配送信息");
                tv_orders_right.setText("商品发货");
            } else if (data.getOrderStatus() == 5) {
                tv_orders_left.setVisibility(View.VISIBLE);
                tv_orders_right.setVisibility(View.GONE);
                tv_orders_left.setText("查看配送信息");
            }
        }

        //商品信息
        if (data.isParentOrder()) {
            itemAdapterOrders.setNewData(processData(data, 1));
        } else {
            itemAdapterOrders.setNewData(processData(data, 0));
        }

    }

    @Override
    public void failData(int status, String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void SalesOrdersCancelSuccess() {
        ToastUtils.showShortToast("取消成功");
        // Reloads so that the new status, the labels and the More icon reflect the cancellation.
        mPresenter.getSalesOrdersDetailData(id);
    }

    /**
     * Type 0 wraps each of the order's own products as AdapterItem(5, 0, product). Type 1 flattens
     * every child order's products, in order, as AdapterItem(5, 1, product); two children with 2
     * and 3 products give 5 items. Each item is flagged when bean.getStatus() is 2. Any other type
     * returns null, but showData passes only 0 or 1.
     */
    private List<AdapterItem> processData(OdersDetailBean.DataBean bean, int type) {
        if (type == 0) {
            List<OdersDetailBean.DataBean.ProductListBean> list = bean.getProductList();
            List<AdapterItem> tems = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                AdapterItem<OdersDetailBean.DataBean.ProductListBean> item = new AdapterItem<>(5, 0, list.get(i));
                if (bean.getStatus() == 2) {
                    item.setFlag(true);
                } else {
                    item.setFlag(false);
                }
                tems.add(item);
            }
            return tems;
        } else if (type == 1) {
            List<AdapterItem> tems = new ArrayList<>();
            for (int i = 0; i < bean.getChildList().size(); i++) {
                List<OdersDetailBean.DataBean.ChildListBean.ProductListBean> list = bean.getChildList().get(i).getProductList();
                for (int j = 0; j < list.size(); j++) {
                    AdapterItem<OdersDetailBean.DataBean.ChildListBean.ProductListBean> item = new AdapterItem<>(5, 1, list.get(j));
                    if (bean.getStatus() == 2) {
                        item.setFlag(true);
                    } else {
                        item.setFlag(false);
                    }
                    tems.add(item);
                }
            }
            return tems;
        }
        return null;
    }

    /**
     * The sheet depends on status: 1 offers cancel, 3 offers cancel and print, 4 offers print
     * only, and any other status opens nothing.
     */
    private void createDialog(int orders_status) {
        if (orders_status == 1) {
            dialog = new ActionSheetDialog.Builder(this)
                    .setTitle("")
                    .addItem("取消订单", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The confirmation text and button labels are rewritten before each
                            // show, because the same popup is also used for the printer prompt.
                            tv_popu_content.setText("确认取消订单？请与客户双方协商一致后进行此操作");
                            tv_dimiss.setText("我再想想");
                            tv_contine.setText("确认");
                            tv_contine.setTag(0);
                            // The popup is centered on the decor view and the window is dimmed to
                            // 0.3; the dismiss listener set in initPopup restores full alpha.
                            popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.setWindowAlpha(0.3f, SalesOrdersDetailActivity.this);
                        }
                    })
                    .show();
        } else if (orders_status == 3) {
            dialog = new ActionSheetDialog.Builder(this)
                    .setTitle("")
                    .addItem("取消订单", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            tv_popu_content.setText("确认取消订单？请与客户双方协商一致后进行此操作");
                            tv_dimiss.setText("我再想想");
                            tv_contine.setText("确认");
                            tv_contine.setTag(0);
                            popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.setWindowAlpha(0.3f, SalesOrdersDetailActivity.this);
                        }
                    })
                    .addItem("打印", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Printing goes through the presenter; it can reply through
                            // ShowDialogPrinter, which offers the printer setup page.
                            checkPrinter();
                        }
                    })
                    .show();
        } else if (orders_status == 4) {
            dialog = new ActionSheetDialog.Builder(this)
                    .setTitle("")
                    .addItem("打印", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            checkPrinter();
                        }
                    })
                    .show();
        }
    }

    /**
     * Builds the single shared confirmation popup and stores its text views in fields. The dismiss
     * listener resets the window alpha to 1.0, so every way of closing the popup undoes the
     * dimming applied when it was shown.
     */
    private void initPopup() {
        View popup_view = LayoutInflater.from(this).inflate(R.layout.popup_pay_order, null);
        tv_dimiss = popup_view.findViewById(R.id.tv_dimiss);
        tv_contine = popup_view.findViewById(R.id.tv_contine);
        tv_popu_content = popup_view.findViewById(R.id.tv_popu_content);
        popup_shop_name = new PopupWindow(popup_view);
        popup_shop_name.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup do not close it, so it closes only through its buttons or the
        // back key.
        popup_shop_name.setOutsideTouchable(false);
        popup_shop_name.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.setWindowAlpha(1.0f, SalesOrdersDetailActivity.this);
            }
        });
        ButterKnife.bind(popup_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();

    }

    @Override
    public void onBackPressed() {
        // Back first closes the confirmation popup if it is open; only a second press leaves the
        // page.
        if (popup_shop_name.isShowing()) {
            popup_shop_name.dismiss();
        } else
            super.onBackPressed();
    }

    /*********************************************
     * 查看参数
     ************************************************/
    private void showViewByParam(View view, OdersDetailBean.DataBean.ProductListBean bean) {
        // The caller passes the field itself, so the layout is inflated only while the field is
        // still null, and later calls reuse it.
        if (view == null) {
            view_purchase_param = getLayoutInflater().inflate(R.layout.popup_purchase_param2, null);
        }

        // The listener is set again on each call; it closes mPopup, which is the popup most
        // recently created at the end of this method.
        view_purchase_param.findViewById(R.id.tv_commit).setOnClickListener(v -> mPopup.dismiss());
        LinearLayout ll_item_param = view_purchase_param.findViewById(R.id.ll_item_param);
        // The layout is reused, so earlier rows must be cleared or they would pile up across taps.
        ll_item_param.removeAllViews();
        //商品名称
        if (!TextUtils.isEmpty(bean.getProductName())) {
            View item_view = LayoutInflater.from(this).inflate(R.layout.popup_purchase_param_item, ll_item_param, false);
            TextView tv_purchase_left = item_view.findViewById(R.id.tv_left_purchase_popu);
            tv_purchase_left.setText("商品名称");
            TextView tv_purchase_right = item_view.findViewById(R.id.tv_right_purchase_popu);
            tv_purchase_right.setSingleLine(false);
            tv_purchase_right.setText(bean.getProductName());
            ll_item_param.addView(item_view);
        }
        //规格
        if (!TextUtils.isEmpty(bean.getProductPropVal())) {
            View item_view = LayoutInflater.from(this).inflate(R.layout.popup_purchase_param_item, ll_item_param, false);
            TextView tv_purchase_left = item_view.findViewById(R.id.tv_left_purchase_popu);
            tv_purchase_left.setText("规格");
            TextView tv_purchase_right = item_view.findViewById(R.id.tv_right_purchase_popu);
            tv_purchase_right.setSingleLine(false);
            tv_purchase_right.setText(bean.getProductPropVal());
            ll_item_param.addView(item_view);
        }

        mPopup = PopupUtils.showPopup(view_purchase_param, getWindow().getDecorView(), -1, -2, Gravity.BOTTOM);
    }

    @Override
    public void ShowDialogPrinter() {
        tv_popu_content.setText("未添加打印设备，是否前往添加？");
        tv_dimiss.setText("我再想想");
        tv_contine.setText("确认");
        tv_contine.setTag(1);
        popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        AppUtil.setWindowAlpha(0.3f, SalesOrdersDetailActivity.this);
    }

    private void checkPrinter() {
        // Sends only the order id; whether printing goes ahead is decided by the presenter.
        mPresenter.printData(id);
    }
}
