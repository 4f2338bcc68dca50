/*
 * Shows one tab of a seller's sales orders. loadData turns the page id argument into a status
 * filter, and requestOrders fetches ten orders per page into the adapter. Pull-to-refresh,
 * load-more, onResume and EventRefreshOrders all go back through requestOrders. Row buttons either
 * open another activity or open one shared popup: the click handler first stores the row in
 * clickedPosition and clickedOrderId and sets the confirm text and tag, and the confirm click in
 * initClick reads these to choose cancelOrder or confirmReceipt. After either succeeds, the
 * all-orders tab reloads page one while a filtered tab only drops the row.
 */
package com.example.zzproduct.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.OrdersBean;
import com.example.zzproduct.data.sent.EventRefreshOrders;
import com.example.zzproduct.mvp.model.bean.ProductShareBean;
import com.example.zzproduct.mvp.view.activity.groupbuy.GroupBuyShareActivity;
import com.example.zzproduct.ui.activity.Order.CheckLogisticsActivity;
import com.example.zzproduct.ui.activity.Order.OrdersDetailActivity;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;
import com.example.zzproduct.views.NestRecycleview;
import com.jakewharton.rxbinding2.view.RxView;

import app.base.AdapterItem;
import app.base.BaseFragment;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.fragment.callbacks.SellerOrderCancelErrorConsumer;
import app.fragment.callbacks.SellerOrderAcceptErrorConsumer;
import app.fragment.callbacks.SellerOrderConsumer;
import app.util2.AppUtil;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.util.StringUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.j.f.c0;

public class FragmentSellerOrder extends BaseFragment {

    /**
     * Each constant is both a tab's page id and the order status code sent as the filter, so
     * loadData can map one to the other; status 4 has no tab of its own but still appears on rows
     * and is handled by the row buttons.
     */
    public static final int STATUS_ALL = 0;
    public static final int STATUS_UNPAID = 1;
    public static final int STATUS_UNSHIPPED = 3;
    public static final int STATUS_RECEIVING = 5;
    public static final int STATUS_COMPLETED = 6;


    /**
     * pageId comes from the arguments; currentPage is one-based, totalPages comes from the last
     * successful response, and load-more compares the two.
     */
    public int pageId=0;
    public int currentPage=1;
    public int totalPages=1;

    public AdaperOrders adapter=null;
    public OrdersBean orderData=null;

    /**
     * Null until loadData runs; an empty string means the all-orders tab, which sends no status
     * filter.
     */
    public String orderStatus;
    /**
     * One popup serves the cancel, confirm-receipt and notice dialogs, and its three text views
     * are rewritten each time it is shown.
     */
    public PopupWindow popupWindow;
    public TextView dismissTextView;
    public TextView popupContentTextView;
    public TextView confirmTextView;

    @Bind(R.id.srl_orders)
    public SwipeRefreshLayout srl_orders;
    @Bind(R.id.rv_orders)
    public NestRecycleview rv_orders;
    @Bind(R.id.rl_orders_empty)
    public RelativeLayout rl_orders_empty;

    @Override
    public void initView() {
        super.initView();
        setBodyLayout(R.layout.fragment_orders);
        hideHead();
        ButterKnife.bind(this, getRootView());
        // initClick subscribes to the popup's text views, so initPopup must run before it.
        initPopup();
        initRecycleView();
        initClick();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects a second register of the same subscriber, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated, so events keep arriving while the fragment
        // is stopped but not yet destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshOrders event) {
        // Events that arrive before loadData has set a status are ignored, since requestOrders
        // needs a non-null status.
        if (orderStatus == null) return;
        currentPage=1;
        requestOrders(orderStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one each time the fragment resumes, for example on return from payment or
        // detail screens; StringUtils.isEmpty decides whether orderStatus qualifies.
        if (!StringUtils.isEmpty(orderStatus)) {
            currentPage=1;
            requestOrders(orderStatus);
        }
    }

    /**
     * Unchecked cast: data must be the records list of an OrdersBean. Each record is wrapped as an
     * AdapterItem of type 1, and an empty list gives an empty list.
     */
    public List<AdapterItem> processData(Object data) {
        List<OrdersBean.DataBean.RecordsBean> oData = (List<OrdersBean.DataBean.RecordsBean>) data;
        List<AdapterItem> temp = new ArrayList<>();
        for(int i=0;i<oData.size();i++){
            temp.add(new AdapterItem(1,oData.get(i)));
        }
        return temp;
    }

    /**
     * The subscriptions are handed to the host activity, which must be a
     * BasePresenterReceiverActivity or the cast fails.
     */
    private void initClick(){
        ((BasePresenterReceiverActivity) getActivity()).addDisposable(
                RxView.clicks(dismissTextView).subscribe(v -> {
                            popupWindow.dismiss();
                        }
                ),
                RxView.clicks(confirmTextView).subscribe(v -> {
                    // The button text tells the two dialog kinds apart. The confirm label runs the
                    // action named by the tag, "1" for cancel and "5" for confirm receipt, while
                    // the notice label only closes the popup. The tag is read only under the
                    // confirm label because the notice dialog leaves the previous tag in place.
                    if (confirmTextView.getText().toString().equals("确认")){
                        if (confirmTextView.getTag().equals("1")){
                            cancelOrder(clickedPosition,clickedOrderId);
                        }else if (confirmTextView.getTag().equals("5")){
                            confirmReceipt(clickedPosition,clickedOrderId);
                        }
                        // Dismissing also restores the window alpha through the dismiss listener
                        // set in initPopup.
                        popupWindow.dismiss();
                    }else if(confirmTextView.getText().toString().equals("知道了")){
                        popupWindow.dismiss();
                    }
                })
        );
    }

    private void initPopup() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_pay_order, null);
        dismissTextView = view.findViewById(R.id.tv_dimiss);
        popupContentTextView = view.findViewById(R.id.tv_popu_content);
        confirmTextView = view.findViewById(R.id.tv_contine);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not close it, so only its buttons or the back key dismiss it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.3 alpha dimming applied whenever the popup is shown.
                AppUtil.setWindowAlpha(1f,(BasePresenterReceiverActivity) getActivity());
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                }
                // Returning false leaves the back event unconsumed even after the popup is closed.
                return false;
            }
        });
        ButterKnife.bind(view);
    }


    private void initRecycleView(){
        rv_orders.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        adapter=new AdaperOrders(new ArrayList<>());
        rv_orders.setAdapter(adapter);
        srl_orders.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the request shows its own loading view
                // through showLoading.
                srl_orders.setRefreshing(false);
                currentPage=1;
                requestOrders(orderStatus);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, with totalPages 3, page 2 advances to 3 and requests it, while at
                // page 3 the adapter is told no more data exists.
                if (currentPage<totalPages){
                    currentPage+=1;
                    requestOrders(orderStatus);
                }else{
                    adapter.loadMoreEnd();
                }
            }
        },rv_orders);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each adapter item wraps one order record, as built by processData.
                OrdersBean.DataBean.RecordsBean dataBean= (OrdersBean.DataBean.RecordsBean) ((AdapterItem) adapter.getData().get(position)).getData();
                switch (view.getId()) {
                    case R.id.tv_orders_left:
                        // Left button: an unpaid order (status 1) gets the cancel dialog, statuses
                        // 4 and 5 open logistics tracking, and other statuses do nothing.
                        if (dataBean.getOrderStatus()==1){
                            dismissTextView.setVisibility(View.VISIBLE);
                            dismissTextView.setText("我再想想");
                            popupContentTextView.setText("确认取消订单吗?");
                            confirmTextView.setText("确认");
                            confirmTextView.setTag("1");
                            // Saved for the confirm click, which runs after this handler has
                            // returned.
                            clickedPosition=position;
                            clickedOrderId=dataBean.getId();
                            popupWindow.showAtLocation(((BasePresenterReceiverActivity) getActivity()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.setWindowAlpha(0.3f,(BasePresenterReceiverActivity) getActivity());
                        }else if (dataBean.getOrderStatus()==5||dataBean.getOrderStatus()==4){
                            CheckLogisticsActivity.start(getContext(),dataBean.getId());
                        }
                        break;
                    case R.id.tv_orders_pay:
                        // Pay button: status 1 opens PayOrdersActivity with the total, a fixed
                        // order type, the order id and a title built from the stored app name and
                        // the order number.
                        if (dataBean.getOrderStatus()==1){
                            Intent intent=new Intent(getContext(), PayOrdersActivity.class);
                            intent.putExtra("price",dataBean.getTotalMoney());
                            intent.putExtra("type","PurchaseOrder");
                            intent.putExtra("orderId",dataBean.getId());
                            intent.putExtra("title", SpUtils.getString("APP_NAME") +"-订单号"+dataBean.getId());
                            startActivity(intent);
                        }else if(dataBean.getOrderStatus()==4){
                            dismissTextView.setVisibility(View.GONE);
                            popupContentTextView.setText("订单内还有商品未发货?\n请在收到全部商品后确认收货");
                            confirmTextView.setText("知道了");
                            clickedPosition=position;
                            clickedOrderId=dataBean.getId();
                            popupWindow.showAtLocation(((BasePresenterReceiverActivity) getActivity()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.setWindowAlpha(0.3f,(BasePresenterReceiverActivity) getActivity());
                        }else if(dataBean.getOrderStatus()==5){
                            dismissTextView.setVisibility(View.VISIBLE);
                            dismissTextView.setText("取消");
                            popupContentTextView.setText("确认收到全部商品?\n如有售后问题请及时联系客服");
                            confirmTextView.setText("确认");
                            confirmTextView.setTag("5");
                            clickedPosition=position;
                            clickedOrderId=dataBean.getId();
                            popupWindow.showAtLocation(((BasePresenterReceiverActivity) getActivity()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.setWindowAlpha(0.3f,(BasePresenterReceiverActivity) getActivity());
                        }
                        break;
                    case R.id.tv_orders_group:
                        // shareGroupBuy ignores rows that carry no group-buy activity.
                        shareGroupBuy(dataBean.getPurchaseActivityVO());
                        break;
                    case R.id.ll_orders_parent:
                        OrdersDetailActivity.start(getContext(),dataBean.getId());
                        break;
                }
            }
        });
    }



    /**
     * Confirms receipt of one order; position is the row captured when the dialog was opened.
     */
    private void confirmReceipt(int position,String orderId){
        c0.e("/zwx-order/bizsalesorder/confirm/"+orderId,new Object[0])
                .c(BaseBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable o) throws Exception {
                        AppUtil.showLoadingDialog(getContext());
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(
                        (bean) -> {
                            AppUtil.dismissLoadingDialog();
                            // Success needs both code 200 and the success flag. On the all tab the
                            // order stays listed with a new status, so page one is reloaded; a
                            // filtered tab no longer matches the order, so only its row is
                            // removed.
                            if (bean.getCode()==200&& bean.isSuccess()){
                                ToastUtils.showShortToast("收货成功");
                                if (orderStatus.equals("")){
                                    currentPage=1;
                                    requestOrders(orderStatus);
                                }else{
                                    adapter.remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                ToastUtils.showShortToast("确认收货失败");
                            }
                        },SellerOrderAcceptErrorConsumer.INSTANCE
                );
    }

    /**
     * Closes the loading dialog opened for the request and shows the exception message.
     */
    public static void onConfirmError(ApiException e) throws Exception {
        AppUtil.dismissLoadingDialog();
        ToastUtils.showShortToast(e.getMessage());
    }

    /**
     * Same handling as onConfirmError.
     */
    public static void onAcceptError(ApiException e) throws Exception { onConfirmError(e); }

    /**
     * Cancels an unpaid order and updates the list the same way confirmReceipt does; the order id
     * is passed as the "id" parameter.
     */
    private void cancelOrder(int position,String orderId){
        c0.k("/zwx-order/bizsalesorder/cancel")
                .a("id",(Object) orderId)
                .c(BaseBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable o) throws Exception {
                        AppUtil.showLoadingDialog(getContext());
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(
                        (bean) -> {
                            AppUtil.dismissLoadingDialog();
                            if (bean.getCode()==200&& bean.isSuccess()){
                                ToastUtils.showShortToast("取消成功");
                                if (orderStatus.equals("")){
                                    currentPage=1;
                                    requestOrders(orderStatus);
                                }else{
                                    adapter.remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                ToastUtils.showShortToast("取消失败");
                            }
                        },SellerOrderCancelErrorConsumer.INSTANCE
                );
    }

    /**
     * Same steps as onConfirmError.
     */
    public static void onCancelError(ApiException e) throws Exception {
        AppUtil.dismissLoadingDialog();
        ToastUtils.showShortToast(e.getMessage());
    }

    /**
     * Fetches page currentPage of ten orders; callers set currentPage first, to 1 for a reload or
     * one higher for load-more.
     */
    private void requestOrders(String status){
        Map<String,Object> params=new HashMap<>();
        params.put("size",10);
        params.put("current",currentPage);
        // The all tab's empty status adds no filter, so orders of every status are returned.
        if (!status.equals(""))
        params.put("orderStatus",status);
        c0.e("/zwx-order/bizsalesorder/app/page",new Object[0])
                .a(params)
                .c(OrdersBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable o) throws Exception {
                        showLoading();
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(
                        (response) -> {
                            dismiss();
                            // Ends the load-more spinner whatever the response says.
                            adapter.loadMoreComplete();
                            if (response.getCode()==200&& response.isSuccess()){
                                totalPages=response.getData().getPages();
                                orderData=response;
                                // Page one replaces the list and later pages are appended; an
                                // empty record list hides the list and shows the empty view
                                // instead.
                                if (response.getData().getRecords().size()!=0){
                                    rv_orders.setVisibility(View.VISIBLE);
                                    rl_orders_empty.setVisibility(View.GONE);
                                    if (currentPage==1){
                                        adapter.setNewData(processData(response.getData().getRecords()));
                                    }else{
                                        adapter.addData(processData(response.getData().getRecords()));
                                    }
                                }else{
                                    rv_orders.setVisibility(View.GONE);
                                    rl_orders_empty.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // Undoes the load-more increment so the next attempt asks for the
                                // same page; for example, a failed page 3 leaves currentPage at 2.
                                if (currentPage>1) currentPage-=1;
                                ToastUtils.showShortToast("加载失败，请稍后再试");
                            }
                        },new SellerOrderConsumer(this)
                );
    }

    /**
     * Same page rollback as a failed response, plus closing the loading view and showing the error
     * message.
     */
    public void onLoadError(ApiException e) throws Exception {
        if (currentPage>1) currentPage-=1;
        dismiss();
        ToastUtils.showShortToast(e.getMessage());
    }

    @Override
    public void loadData() {
        // The id was stored by get; only the five STATUS_ ids set orderStatus, each to its own
        // number as a string.
        pageId=getArguments().getInt("fragment_order_page_id");
        switch (pageId){
            case STATUS_ALL:
                orderStatus="";
                break;
            case STATUS_UNPAID:
                orderStatus="1";
                break;
            case STATUS_UNSHIPPED:
                orderStatus="3";
                break;
            case STATUS_RECEIVING:
                orderStatus="5";
                break;
            case STATUS_COMPLETED:
                orderStatus="6";
                break;
        }
        requestOrders(orderStatus);
    }

    /**
     * Builds a tab fragment whose page id travels in the arguments, where loadData reads it.
     */
    public static FragmentSellerOrder get(int pageIndex){
        FragmentSellerOrder fragment=new FragmentSellerOrder();
        Bundle bundle=new Bundle();
        bundle.putInt("fragment_order_page_id",pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /***
     * 拼团分享
     */
    private void shareGroupBuy(OrdersBean.DataBean.RecordsBean.PurchaseActivityVOBean activityVO) {
        // Orders without a group-buy activity are skipped; otherwise the share fields are copied,
        // with the activity name as the share title.
        if (activityVO != null) {
            ProductShareBean shareBean = new ProductShareBean();
            shareBean.setImagePath(activityVO.getImagePath());
            shareBean.setShareDescribe(activityVO.getShareDescribe());
            shareBean.setActivityProductImg(activityVO.getActivityProductImg());
            shareBean.setShareRedirectUrl(activityVO.getShareRedirectUrl());
            shareBean.setShareTitle(activityVO.getActivityName());
            GroupBuyShareActivity.start(getActivity(), shareBean);
        }
    }

    /**
     * Row and order id of the last row whose button opened the popup; set before the popup is
     * shown and read when its confirm button is clicked.
     */
    public int clickedPosition;
    public String clickedOrderId=null;
}
