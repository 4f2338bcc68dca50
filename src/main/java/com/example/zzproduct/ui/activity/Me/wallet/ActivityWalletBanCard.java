/*
 * Shows the user's bank cards in pages of 10, and lets the user add or unbind cards. initData
 * loads the page in currentPage. Refresh, onMessageEvent and removeBankcard reset it to 1, and
 * load-more raises it until it reaches totalPages. Tapping an item child opens an action sheet;
 * its unbind item stores selectedPosition and shows a confirm popup, and confirming removes
 * records.get(selectedPosition). initView creates the adapter and the popup views that initData
 * and initDisable use. EventBus registration runs from onCreate to onDestroy.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdapterBancardList;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BankcardList;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.sent.EventSuccessBankcard;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.util2.AppUtil;
import app.util2.ToastUtils;
import app.ui.popup.ActionSheetDialog;

import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import q.j.f.c0;

public class ActivityWalletBanCard extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_left;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_add_bancard)
    public TextView tv_add_bancard;
    @Bind(R.id.tv_add_bancard2)
    public TextView tv_add_bancard2;
    @Bind(R.id.srl_bankcard)
    public SwipeRefreshLayout srl_bankcard;
    @Bind(R.id.rl_empty_bankcard)
    public RelativeLayout rl_empty_bankcard;
    @Bind(R.id.rv_bankcard)
    public RecyclerView rv_bankcard;
    @Bind(R.id.ll_bankcar_list)
    public LinearLayout ll_bankcar_list;

    /**
     * Created in initView; initData's handlers call it without a null check.
     */
    public AdapterBancardList adapter = null;

    /**
     * Page requested by initData; the failure paths step it back so a later load-more asks for the
     * same page again.
     */
    public int currentPage = 1;
    /**
     * Page count from the last successful response; load-more stops when currentPage reaches it.
     */
    public int totalPages = 1;
    /**
     * Index into records of the card chosen for unbinding; set only when the unbind item is
     * tapped.
     */
    public int selectedPosition = 0;

    /**
     * Page 1 replaces it and later pages are appended, so its positions match the adapter's.
     */
    public List<BankcardList.DataBean.RecordsBean> records = null;

    public ActionSheetDialog actionDialog;
    public static final String UNBIND_LABEL = "解绑银行卡";

    /**
     * Confirm popup built in initPopup; its dismiss listener restores the window alpha.
     */
    public PopupWindow popupWindow;

    /**
     * Set in initPopup, so initDisable's bindings on cancelView and confirmView need initView to
     * have run first.
     */
    public TextView cancelView;
    public TextView confirmView;
    public TextView popupContentView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_ban_card;
    }

    @Override
    public void initData() {
        super.initData();
        // Requests page currentPage with size 10.
        c0.e("/zwx-payment/bizuserbankcard/list")
                .a("current", currentPage)
                .a("size", 10)

                .c(BankcardList.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(ActivityWalletBanCard.this);

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bancardBeans -> {
                    // Both the dialog and the load-more state are reset before the result is
                    // checked, so they clear on any response.
                    AppUtil.loadingDialog.dismiss();
                    adapter.loadMoreComplete();
                    if (bancardBeans.getCode() == 200 && bancardBeans.isSuccess()) {
                        totalPages = bancardBeans.getData().getPages();
                        if (currentPage == 1) {
                            records = bancardBeans.getData().getRecords();
                        } else {
                            records.addAll(bancardBeans.getData().getRecords());
                        }
                        // The empty view depends only on this response's records, on any page.
                        if (bancardBeans.getData().getRecords().size() == 0) {
                            rl_empty_bankcard.setVisibility(View.VISIBLE);
                            ll_bankcar_list.setVisibility(View.GONE);
                        } else {
                            rl_empty_bankcard.setVisibility(View.GONE);
                            ll_bankcar_list.setVisibility(View.VISIBLE);
                            if (currentPage == 1) {
                                adapter.setNewData(processData(bancardBeans.getData().getRecords()));
                            } else {
                                adapter.addData(processData(bancardBeans.getData().getRecords()));
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(bancardBeans.getMsg());
                        // Rolls back the page that failed. For example, if page 3 fails,
                        // currentPage goes back to 2 and the next load-more asks for 3 again.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                }, e -> {
                    // The error path resets load-more and rolls back the page in the same way
                    // before showing the message.
                    adapter.loadMoreComplete();
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    onListError(e);
                });
    }

    @Override
    public void initDisable() {
        addDisposable(
                o_2.e(iv_left).i(o -> finish()),
                o_2.e(tv_add_bancard).i(o -> BasePresenterReceiverActivity.start(ActivityWalletBanCard.this, ActivityAddBanCard.class)),
                o_2.e(tv_add_bancard2).i(o -> BasePresenterReceiverActivity.start(ActivityWalletBanCard.this, ActivityAddBanCard.class)),
                o_2.e(cancelView).i(o -> {
                    popupWindow.dismiss();
                }),
                o_2.e(confirmView).i(o -> {
                    popupWindow.dismiss();
                    // selectedPosition indexes records, which has the same positions as the
                    // adapter.
                    removeBankcard(records.get(selectedPosition).getId());
                })
        );
    }

    @Override
    public void initView() {
        tv_title.setText("银行卡");
        rv_bankcard.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AdapterBancardList(new ArrayList<>());
        rv_bankcard.setAdapter(adapter);
        srl_bankcard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is hidden at once, and the loading dialog from initData
                // stands in for it.
                srl_bankcard.setRefreshing(false);
                currentPage = 1;
                initData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With totalPages 3: at page 2 this requests page 3, and at page 3 it ends
                // load-more.
                if (currentPage < totalPages) {
                    currentPage++;
                    initData();
                } else {
                    adapter.loadMoreEnd();
                }
            }

        }, rv_bankcard);
        // A new action sheet is built for each child click. The clicked position is kept only if
        // the unbind item is tapped.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> actionDialog = new ActionSheetDialog.Builder(ActivityWalletBanCard.this)
                .setTitle("")
                .addItem(UNBIND_LABEL, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionDialog.dismiss();
                        selectedPosition = position;
                        // Dims the window to 0.3, and the popup's dismiss listener sets it back to
                        // 1.
                        AppUtil.setWindowAlpha(0.3f, getSupportActivity());
                        popupWindow.showAtLocation(getSupportActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }).create());
        initPopup();

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityWalletBanCard.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted by ActivityAddBanCard after a save; reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventSuccessBankcard event) {
        currentPage = 1;
        initData();
    }

    /***
     * 数据转换
     * @param recordsBeans
     **/
    public List<AdapterItem> processData(List<BankcardList.DataBean.RecordsBean> recordsBeans) {
        List<AdapterItem> list = new ArrayList<>();
        for (int i = 0; i < recordsBeans.size(); i++) {
            list.add(new AdapterItem(1, recordsBeans.get(i)));
        }
        return list;
    }

    private void initPopup() {
        // The popup layout is inflated without a parent and used only by popupWindow.
        View popupView = LayoutInflater.from(getSupportActivity()).inflate(R.layout.popup_pay_order, null);
        cancelView = (TextView) popupView.findViewById(R.id.tv_dimiss);
        popupContentView = (TextView) popupView.findViewById(R.id.tv_popu_content);
        confirmView = (TextView) popupView.findViewById(R.id.tv_contine);
        popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);

        // Touches outside do not dismiss the popup. Dismissal goes through the cancel or confirm
        // views or the back key handler below.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow
                .OnDismissListener() {

            @Override
            public void onDismiss() {
                AppUtil.setWindowAlpha(1f, getSupportActivity());
            }
        });
        popupView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();

                }

                // Returning false leaves the key event unconsumed after the dismiss.
                return false;
            }
        });
        cancelView.setText("取消");
        popupContentView.setText("确定解绑银行卡吗？?");
        confirmView.setText("确认");
        ButterKnife.bind(popupView);
    }

    /**
     * 删除
     *
     * @param bankcardId
     */
    private void removeBankcard(String bankcardId) {
        // Sends the single card id as "ids". On success it reloads page 1, so records and the
        // adapter are rebuilt together.
        c0.j("/zwx-payment/bizuserbankcard/remove")
                .a("ids", bankcardId)

                .c(BaseBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(ActivityWalletBanCard.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bancardBeans -> {
                    AppUtil.loadingDialog.dismiss();
                    if (bancardBeans.getCode() == 200 && bancardBeans.isSuccess()) {
                        currentPage = 1;
                        initData();
                    } else {
                        ToastUtils.showShortToast(bancardBeans.getMsg());
                    }
                }, ActivityWalletBanCard::onRemoveError);
    }

    /**
     * Dismisses the loading dialog and shows the server message; called from initData's error path
     * after the page rollback.
     */
    public static void onListError(ApiException error) throws Exception {
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    /**
     * Dismisses the loading dialog and shows the message when removeBankcard fails.
     */
    public static void onRemoveError(ApiException error) throws Exception {
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    /**
     * Passes the error to onListError.
     */
    public static void showLoadError(ApiException e) throws Exception { onListError(e); }

    /**
     * Passes the error to onRemoveError.
     */
    public static void showRemoveError(ApiException e) throws Exception { onRemoveError(e); }
}
