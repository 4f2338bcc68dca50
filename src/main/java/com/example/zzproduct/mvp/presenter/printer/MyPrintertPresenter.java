/*
 * Loads, deletes and test-prints printer records through three requests, each reporting back to a
 * MyPrintertView. Every request is observed by a LoadingObserver built with the view and three
 * status keys, and its subscription is handed to addDisposable. Results are acted on only while
 * mView is still set and the body is non-null, and success requires code 200 together with
 * isSuccess(). A successful delete calls getData again so the list reloads, while a successful
 * test print asks the view to refresh.
 */
package com.example.zzproduct.mvp.presenter.printer;

import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.mvp.model.bean.MyPrinterBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import app.util2.ToastUtils;

import q.j.f.c0;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class MyPrintertPresenter extends BasePresenter<MyPrintertView, BaseModel> {

    //获取数据
    public void getData() {
        c0.k("/zwx-system/printferManagement/getPrintferList")
                .c(MyPrinterBean.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<MyPrinterBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription with the presenter so it is tracked with the
                        // presenter's other requests instead of running untracked.
                        MyPrintertPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(MyPrinterBean result) {

                        // The view may have been detached while the request was in flight, so a
                        // missing view or empty body ends the callback silently.
                        if (MyPrintertPresenter.this.mView == null || result == null) {
                            return;
                        }

                        // Both the numeric code and the flag must agree; a 200 with isSuccess()
                        // false still goes to failData with the server's message.
                        if (result.getCode() == 200 && result.isSuccess()) {
                            MyPrintertPresenter.this.mView.showData(result);
                        } else {
                            MyPrintertPresenter.this.mView.failData(result.getMsg());
                        }
                    }
                });
    }

    //删除打印
    public void deletePrinter(String id) {
        c0.k("/zwx-system/printferManagement/deletePrintfer")
                .a("id", (Object) id)
                .c(BaseBean.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<BaseBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        MyPrintertPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(BaseBean result) {

                        // Unlike getData, failures here are shown as a toast rather than passed to
                        // the view.
                        if (MyPrintertPresenter.this.mView == null || result == null) {
                            return;
                        }

                        if (result.getCode() == 200 && result.isSuccess()) {
                            ToastUtils.showShortToast("删除成功");
                            // Reloads the list so showData is called again with the response of
                            // the list request made after the deletion.
                            MyPrintertPresenter.this.getData();
                        } else {
                            ToastUtils.showShortToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests a test print for the given machine code; brand 0 and platform 2 are sent as fixed
     * values on every call.
     */
    public void printerTest(String machineCode) {
        c0.k("/zwx-system/printferManagement/printfTest")
                .a("machineCode", (Object) machineCode)
                .a("brand", Integer.valueOf(0))
                .a("platform", Integer.valueOf(2))
                .c(BaseBean.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<BaseBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        MyPrintertPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(BaseBean result) {

                        if (MyPrintertPresenter.this.mView == null || result == null) {
                            return;
                        }

                        if (result.getCode() == 200 && result.isSuccess()) {
                            ToastUtils.showShortToast("打印成功");
                            // The presenter does not reload anything itself here; what refresh
                            // does is left to the view.
                            MyPrintertPresenter.this.mView.refresh();
                        } else {
                            ToastUtils.showShortToast(result.getMsg());
                        }
                    }
                });
    }
}
