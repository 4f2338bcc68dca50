/*
 * Lists orders for one status tab page by page through SalesOrdersPresenter, and lets each row
 * open its detail, cancel the order, track its shipment, ship it or print it. The tab id picks a
 * status string that every request reuses. Refresh, resume, the EventBus refresh event, the RxBus
 * shipped-goods event and a successful cancel all reload from page 1, while load-more advances
 * current. A single popup serves both the cancel confirmation and the missing-printer prompt, and
 * its confirm button chooses its action from the text it was given when shown. Failures pass
 * through pageFail, which gives back a load-more page so the retry asks for the same page.
 */
package com.example.zzproduct.mvp.view.fragment;

import android.text.TextUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.orders.AdaperOrders;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OrdersBean;
import com.example.zzproduct.data.sent.EventRefreshOrders;
import com.example.zzproduct.data.sent.SentGoodsSuccess;
import com.example.zzproduct.mvp.presenter.SalesOrdersPresenter;
import com.example.zzproduct.mvp.presenter.SalesOrdersView;
import com.example.zzproduct.mvp.view.activity.SalesOrders.CheckExpressActivity;
import com.example.zzproduct.mvp.view.activity.SalesOrders.SalesOrdersDetailActivity;
import com.example.zzproduct.mvp.view.activity.SalesOrders.SentGoodsActivity;
import com.example.zzproduct.mvp.view.activity.print.MyPrinterActivity;
import com.example.zzproduct.views.NestRecycleview;

import android.support.annotation.Nullable;

import app.inject.BindPresenter;
import app.base.AdapterItem;
import app.base.BaseActivity;
import app.util2.RxBus;
import app.util2.AppUtil;
import app.util2.ToastUtils;
import app.base.ui.BaseLazyFragment;
import h.p.a.f.o_2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentSalesOrder extends BaseLazyFragment implements SalesOrdersView {
    /**
     * Tab ids equal the order-status codes they select (1, 3, 5, 6). Id 0 means all orders and
     * maps to an empty status string.
     */
    public static final int FRAGMENT_ORDER_ALL = 0;
    public static final int FRAGMENT_ORDER_WAIT_PAY = 1;
    public static final int FRAGMENT_ORDER_WAIT_DELIVER = 3;
    public static final int FRAGMENT_ORDER_WAIT_TAKE = 5;
    public static final int FRAGMENT_ORDER_OK = 6;
    public int fragment_order_page_id = FRAGMENT_ORDER_ALL;
    /**
     * Empty string for the all tab. An id outside the five constants leaves it null.
     */
    public String status;
    @BindPresenter
    public SalesOrdersPresenter mPresenter;
    /**
     * current is the 1-based page last requested and page is the page count from the last
     * response. Load-more advances current only while current is below page.
     */
    public int current = 1;
    public int page = 1;
    @Bind(R.id.rv_orders)
    public NestRecycleview rv_orders;

    @Bind(R.id.srl_orders)
    public SwipeRefreshLayout srl_orders;

    @Bind(R.id.rl_orders_empty)
    public RelativeLayout rl_orders_empty;

    public AdaperOrders adaperOrders = null;

    public static FragmentSalesOrder get(int order_ID){
        FragmentSalesOrder fragment = new FragmentSalesOrder();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_order_page_id", order_ID);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Wraps each record as an adapter item of view type 2
    public List<AdapterItem> processData(Object data) {
        List<OrdersBean.DataBean.RecordsBean> list = (List<OrdersBean.DataBean.RecordsBean>) data;
        List<AdapterItem> datalist = new ArrayList<AdapterItem>();
        for (int i = 0; i < list.size(); i++) {
            datalist.add(new AdapterItem(2, list.get(i)));
        }
        return datalist;
    }



    private void initRecycleView() {
        rv_orders.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false));
        adaperOrders = new AdaperOrders(new ArrayList<>());
        rv_orders.setAdapter(adaperOrders);
        srl_orders.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once. Setting current back to 1 makes the response
                // replace the list rather than append to it.
                srl_orders.setRefreshing(false);
                current = 1;
                mPresenter.requestData(current,status);
            }
        });
        adaperOrders.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page 4 and current 4 this calls loadMoreEnd and sends no request;
                // at current 3 it asks for page 4.
                if (current < page) {
                    current++;
                    mPresenter.requestData(current,status);
                } else {
                    adaperOrders.loadMoreEnd();
                }
            }
        }, rv_orders);
        adaperOrders.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The record is read from the adapter's data at the clicked position, so it
                // reflects any reload made since the row was drawn.
                AdapterItem item = (AdapterItem)adapter.getData().get(position);
                OrdersBean.DataBean.RecordsBean recordsBean = (OrdersBean.DataBean.RecordsBean)item.getData();
                switch (view.getId()) {
                    case R.id.ll_orders_parent:
                        SalesOrdersDetailActivity.start(getContext(),recordsBean.getId());
                        break;
                    case R.id.tv_orders_left:
                        // The left button cancels for order status 1 or 3 and opens express
                        // tracking for 4 or 5; other statuses do nothing. For a cancel, the popup
                        // gets the cancel texts and tag "1", and the position and order id are
                        // saved for the confirm handler.
                        if (recordsBean.getOrderStatus() == 1 || recordsBean.getOrderStatus() == 3){
                            tv_dimiss.setText("我再想想");
                            tv_popu_content.setText("确认取消订单？请与客户双方协商一致后进行此操作");
                            tv_contine.setText("确认取消");
                            tv_contine.setTag("1");
                            item_position = position;
                            orders_id = recordsBean.getId();
                            // The background is dimmed to 0.3 here. The popup's dismiss listener
                            // restores it to 1.
                            popup_shop_name.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER,0, 0);
                            AppUtil.setWindowAlpha(0.3f,getActivity());
                        }else if (recordsBean.getOrderStatus() == 5 || recordsBean.getOrderStatus() == 4){
                            CheckExpressActivity.start(getContext(),recordsBean.getId());
                        }
                        break;
                    case R.id.tv_orders_pay:
                        // Shipping opens only for status 3 or 4. A SentGoodsSuccess event on RxBus
                        // later reloads this list from page 1.
                        if (recordsBean.getOrderStatus() == 3 || recordsBean.getOrderStatus() == 4){
                            SentGoodsActivity.start(getActivity(),recordsBean.getId());
                        }
                        break;
                    case R.id.tv_orders_print:
                        // Printing is left to the presenter. ShowDialogPrinter is the view
                        // callback that reopens the popup with the printer texts.
                        mPresenter.printData(recordsBean.getId());
                        break;
                }
            }
        });

    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        Bundle bundle = getArguments();
        fragment_order_page_id = bundle.getInt("fragment_order_page_id");
        // The tab ids convert to the same digits as strings; the all tab sends an empty status.
        switch (fragment_order_page_id) {
            case FRAGMENT_ORDER_ALL:
                status = "";
                break;
            case FRAGMENT_ORDER_WAIT_PAY:
                status = "1";
                break;
            case FRAGMENT_ORDER_WAIT_DELIVER:
                status = "3";
                break;
            case FRAGMENT_ORDER_WAIT_TAKE:
                status = "5";
                break;
            case FRAGMENT_ORDER_OK:
                status = "6";
                break;
        }
        // The first request uses current 1.
        mPresenter.requestData(current,status);

    }

    /**
     * Builds the one popup that both the cancel prompt and the printer prompt use. Its three text
     * views are kept in fields so each caller can rewrite them before showing it.
     */
    private void initPopup(){
        View view  = LayoutInflater. from(getActivity()).inflate(R.layout.popup_pay_order,null);
        tv_dimiss = (TextView) view.findViewById(R.id.tv_dimiss);
        tv_popu_content = (TextView)view.findViewById(R.id.tv_popu_content);
        tv_contine = (TextView) view.findViewById(R.id.tv_contine);
        popup_shop_name = new PopupWindow(view);
        popup_shop_name.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup's view receive the back key handled below. Touches outside the
        // popup are not set to dismiss it.
        popup_shop_name.setOutsideTouchable(false);
        popup_shop_name.setFocusable(true);
        popup_shop_name.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.setWindowAlpha(1f,getActivity());
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popup_shop_name.dismiss();
                }
                // Returning false leaves the back key unconsumed after the popup is dismissed.
                return false;
            }
        });
        ButterKnife.bind(view);
    }


    @Override
    public void initView() {
        super.initView();
        // initClick passes the popup's text views along, so initPopup has to run before it.
        initPopup();
        initRecycleView();
        initClick();
    }

    private void initClick(){
        ((BaseActivity) getActivity()).addDisposable(RxBus.getInstance().toObservable(SentGoodsSuccess.class).i((Consumer<SentGoodsSuccess>) bean -> {
            // A shipped-goods event reloads from page 1 so the shipped order's new state replaces
            // the list.
            current = 1;
            mPresenter.requestData(current,status);
        }),o_2.e(tv_dimiss).i((Consumer<Object>) Object -> {
            popup_shop_name.dismiss();
        }),o_2.e(tv_contine).i((Consumer<Object>) Object -> {
                // the confirm button's action depends on the text the popup was opened with
                if (tv_contine.getText().toString().equals("确认取消")){
                    // Tag "1" marks the cancel flow. Only then is the orders_id saved at click
                    // time passed to cancelOrders; the popup closes either way.
                    if ( tv_contine.getTag().equals("1")){
                        mPresenter.cancelOrders(orders_id);
                    }
                    popup_shop_name.dismiss();
                }else if (tv_contine.getText().toString().equals("知道了")){
                    popup_shop_name.dismiss();
                }else if (tv_contine.getText().toString().equals("确认")){
                    // The printer prompt's confirm text opens the printer screen and then closes
                    // the popup.
                    startActivity(new Intent(getActivity(), MyPrinterActivity.class));
                    popup_shop_name.dismiss();
                }
            }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_orders;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; onMessageEvent is delivered only between
        // the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread per the annotation, so views may be touched. It reloads starting
     * again from page 1, so the list is replaced rather than appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshOrders event) {
        current = 1;
        mPresenter.requestData(current,status);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The all tab's empty status skips this reload, so that tab refreshes only through the
        // other triggers.
        if(!TextUtils.isEmpty(status)){
            current = 1;
            mPresenter.requestData(current,status);
        }
    }

    @Override
    public void getSalesOrdersSuccess(OrdersBean ordersBean) {
        // The load-more indicator is closed before the result is checked.
        adaperOrders.loadMoreComplete();
        page = ordersBean.getData().getPages();
        this.ordersBean = ordersBean;
        // Emptiness is judged on this response's records, not on a total. An empty page at any
        // value of current hides the list and shows the empty view.
        if(ordersBean.getData().getRecords().size() == 0){
            rv_orders.setVisibility(View.GONE);
            rl_orders_empty.setVisibility(View.VISIBLE);
        }else {
            rv_orders.setVisibility(View.VISIBLE);
            rl_orders_empty.setVisibility(View.GONE);
            if (current == 1) {
                adaperOrders.setNewData(processData(ordersBean.getData().getRecords()));
            } else {
                adaperOrders.addData(processData(ordersBean.getData().getRecords()));
            }
        }
    }

    @Override
    public void getSalesOrdersFail(int code, String msg) {
        // The server's message is shown, then pageFail rolls back a pending load-more page.
        ToastUtils.showShortToast(msg);
        pageFail();
    }

    // A network error reaches showLoadingFail instead of getSalesOrdersFail.
    @Override
    public void showLoadingFail(String errorMsg) {
        super.showLoadingFail(errorMsg);
        pageFail();
    }

    // Only a load-more in flight gives its page back; a failed cancel reports here as well.
    private void pageFail() {
        // Example: a load-more for page 3 fails, so current drops to 2 and the next load-more asks
        // for page 3 again. A failed page-1 request leaves current at 1 and the adapter untouched.
        if (current > 1 && adaperOrders.isLoading()) {
            current--;
            adaperOrders.loadMoreFail();
        }
    }

    @Override
    public void SalesOrdersCancelSuccess() {
        ToastUtils.showShortToast("取消成功");
        // The reload starts again from page 1 with the status, the same as the refresh event.
        current = 1;
        mPresenter.requestData(current,status);
    }

    /**
     * Row position stored when the cancel popup opens.
     */
    public int item_position;

    /**
     * Reuses the cancel popup with the printer texts. The confirm text and tag "0" send the
     * confirm button to the printer screen, never to cancelOrders.
     */
    @Override
    public void ShowDialogPrinter() {
        tv_popu_content.setText("未添加打印设备，是否前往添加？");
        tv_dimiss.setText("我再想想");
        tv_contine.setText("确认");
        tv_contine.setTag("0");
        popup_shop_name.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER,0, 0);
        AppUtil.setWindowAlpha(0.3f,getActivity());
    }

    public PopupWindow popup_shop_name;
    public TextView tv_dimiss;
    public TextView tv_popu_content;
    public TextView tv_contine;
    /**
     * Last response received, kept from getSalesOrdersSuccess.
     */
    public OrdersBean ordersBean = null;
    /**
     * Order id saved when the cancel popup opens and read by the confirm handler.
     */
    public String orders_id = null;
}
