/*
 * Drives an order detail screen: each public method sends one request and routes the reply to
 * SalesOrdersDetaiView or to a toast. A reply counts as successful only when getCode() is 200 and
 * isSuccess() is true. Printing takes two steps: checkPrinter fetches the printer list, calls
 * printData with the same id only when that list is non-empty, and otherwise asks the view for the
 * printer dialog. Requests built on LoadingObserver pass their Disposable to addDisposable;
 * printData uses a lambda pair and passes nothing.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.OdersDetailBean;
import com.example.zzproduct.data.bean.PrintDataBean;
import com.example.zzproduct.mvp.model.bean.MyPrinterBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import app.util2.ToastUtils;
import app.error.OnError;

import q.j.f.c0;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SalesOrdersDetailPresenter extends BasePresenter<SalesOrdersDetaiView, BaseModel> {


    /**
     * Loads one order by appending id to the detail path, e.g. id "42" gives
     * /zwx-order/bizminiorder/detail/42; a null id becomes the text null in that path. On success
     * only getData() reaches showData; otherwise failData gets the code and message.
     */
    public void getSalesOrdersDetailData(String id) {
        c0.e("/zwx-order/bizminiorder/detail/" + id, new Object[0])
                .c(OdersDetailBean.class)
                .a(AndroidSchedulers.mainThread())


                .a(new LoadingObserver<OdersDetailBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // super runs first so LoadingObserver keeps its own subscribe handling,
                        // then addDisposable registers the subscription with the presenter.
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(OdersDetailBean model) {
                        // A detached view or a null reply ends the callback with nothing shown.
                        if (mView == null || model == null) return;
                        if (model.getCode() == 200 && model.isSuccess()) {
                            mView.showData(model.getData());
                        } else {
                            mView.failData(model.getCode(), model.getMsg());
                        }
                    }
                });
    }

    /**
     * The printer list request does not use id; id is only carried into printData once at least
     * one printer comes back.
     */
    public void checkPrinter(String id) {
        c0.k("/zwx-system/printferManagement/getPrintferList")
                .c(MyPrinterBean.class)
                .a(AndroidSchedulers.mainThread())


                .a(new LoadingObserver<MyPrinterBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(MyPrinterBean model) {
                        if (mView == null || model == null) return;
                        if (model.getCode() == 200 && model.isSuccess()) {
                            // An empty printer list opens the printer dialog instead of printing;
                            // a failed reply is only toasted and never reaches the view.
                            if (model.getData().size() == 0) {
                                mView.ShowDialogPrinter();
                            } else {
                                printData(id);
                            }
                        } else {
                            ToastUtils.showShortToast(model.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends orderId with orderType 3 and handles the reply with two lambdas instead of
     * LoadingObserver, so none of its handling applies and no Disposable reaches addDisposable.
     */
    public void printData(String orderId) {
        c0.e("/zwx-system/printferManagement/printfOrder", new Object[0])
                .a("orderId", orderId)
                .a("orderType", 3)
                .c(PrintDataBean.class)
                .a(AndroidSchedulers.mainThread())
                .b(model -> {
                    // Any reply that is not code 200 with isSuccess true stops here after toasting
                    // its message.
                    if (model.getCode() != 200 || !model.isSuccess()) {
                        ToastUtils.showShortToast(model.getMsg());
                        return;
                    }
                    // Success with no data is taken as printed and shows a fixed text. Error code
                    // 10001 opens the printer dialog if the view is still attached, and any other
                    // code, 1002 included, toasts the reply message.
                    if (model.getData() == null) {
                        ToastUtils.showShortToast("打印成功");
                    } else if (model.getData().getErrorCode() == 10001) {
                        if (mView != null) mView.ShowDialogPrinter();
                    } else if (model.getData().getErrorCode() == 1002) {
                        ToastUtils.showShortToast(model.getMsg());
                    } else {
                        ToastUtils.showShortToast(model.getMsg());
                    }

                }, (OnError) error -> ToastUtils.showShortToast(error.getErrorMsg()));
    }

    /**
     * Cancels the order with an empty reason. Success calls SalesOrdersCancelSuccess with no data,
     * while failure reuses failData as the detail load does, so the view cannot tell the two
     * failures apart by callback alone.
     */
    public void cancelOrders(String id) {
        c0.k("/zwx-order/bizminiorder/cancel")//失效订单
                .a("id", id)
                .a("reason", "")
                .c(BaseBean.class)
                .a(AndroidSchedulers.mainThread())


                .a(new LoadingObserver<BaseBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(BaseBean model) {
                        if (mView == null || model == null) return;
                        if (model.getCode() == 200 && model.isSuccess()) {
                            mView.SalesOrdersCancelSuccess();
                        } else {
                            mView.failData(model.getCode(), model.getMsg());
                        }
                    }
                });
    }

}
