/*
 * Drives a paged order list and its row actions: loading a page, printing an order and cancelling
 * one. Every reply is judged the same way, with getCode() 200 and isSuccess() true meaning
 * success. Printing goes through checkPrinter, which calls printData only when the printer list is
 * non-empty and otherwise asks for the printer dialog. A failed page load and a failed cancel both
 * reach getSalesOrdersFail, while a failed print only shows a toast.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.OrdersBean;
import com.example.zzproduct.data.bean.PrintDataBean;
import com.example.zzproduct.mvp.model.bean.MyPrinterBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import app.util2.ToastUtils;
import app.error.OnError;

import java.util.HashMap;
import java.util.Map;

import q.j.f.c0;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SalesOrdersPresenter extends BasePresenter<SalesOrdersView, BaseModel> {


    /**
     * Page size is fixed at 10, so current 2 requests the second block of 10. orderStatus is added
     * only when non-empty, so an empty string leaves it out of the parameters; a null orderStatus
     * throws on equals before any request is sent.
     */
    public void requestData(final int current, String orderStatus) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("size", 10);
        maps.put("current", current);
        if (!orderStatus.equals(""))
            maps.put("orderStatus", orderStatus);
        c0.e("/zwx-order/bizminiorder/app/page", new Object[0])
                .a(maps)
                .c(OrdersBean.class)
                .a(AndroidSchedulers.mainThread())


                .a(new LoadingObserver<OrdersBean>(mView, "show_err_msg", "show_end_stats") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(OrdersBean model) {
                        if (mView == null || model == null) return;
                        if (model.getCode() == 200 && model.isSuccess()) {
                            // The whole bean, not only getData(), is handed to the view.
                            mView.getSalesOrdersSuccess(model);
                        } else {
                            mView.getSalesOrdersFail(model.getCode(), model.getMsg());
                        }
                    }
                });
    }

    /**
     * The printer list request does not use id; id is only passed on to printData once the
     * returned list holds at least one printer.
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
                            // a failed reply is only toasted.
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
     * Sends orderId with orderType 3 and reacts through a result lambda and an OnError lambda, so
     * no LoadingObserver handling applies and no Disposable is passed to addDisposable.
     */
    public void printData(String orderId) {
        c0.e("/zwx-system/printferManagement/printfOrder", new Object[0])
                .a("orderId", orderId)
                .a("orderType", 3)
                .c(PrintDataBean.class)
                .a(AndroidSchedulers.mainThread())
                .b(model -> {
                    // A reply that is not code 200 with isSuccess true ends here after toasting
                    // its message.
                    if (model.getCode() != 200 || !model.isSuccess()) {
                        ToastUtils.showShortToast(model.getMsg());
                        return;
                    }
                    // A successful reply with no data is treated as printed. Error code 10001
                    // opens the printer dialog only while a view is attached, and every other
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
     * Cancels with an empty reason. On failure this reuses getSalesOrdersFail, the same callback
     * as a failed page load.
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
                            mView.getSalesOrdersFail(model.getCode(), model.getMsg());
                        }
                    }
                });
    }
}
