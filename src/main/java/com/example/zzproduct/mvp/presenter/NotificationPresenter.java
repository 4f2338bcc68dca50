/*
 * Reads and updates a store's notification switches, keyed by the store's phone number.
 * getNotification sends the phone with type fixed at 1 and reports through getNotificationData or
 * getgetNotificationFail. getData sends the phone, a caller-chosen type and three on/off values,
 * with a JSON Content-Type and the stored Tenant-Code as headers, and reports through
 * getNotificationSuccess or getNotificationFail. Both methods register their Disposables and treat
 * only a 200 code with success set as success.
 */
package com.example.zzproduct.mvp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.example.zzproduct.mvp.model.bean.GetNotificationModel;
import com.example.zzproduct.mvp.model.bean.NotificationModel;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import app.util2.SpUtils;

import q.j.f.c0;
import io.reactivex.disposables.Disposable;

public class NotificationPresenter extends BasePresenter<NotificationView, BaseModel> {

    /**
     * Although it is named getData, this method submits settings. The type and the three isOpen
     * values are sent exactly as the caller passes them.
     */
    public void getData(String phone, int type, int isOpenTrading, int isOpenActivityOffers, int isOpenAccountNotification) {
        c0.k("/zwx-user/store/updateStoreNotice")
                // header values
                .addHeader("Content-Type", "application/json")
                .addHeader("Tenant-Code", SpUtils.getString("Tenant-Code"))
                .a("storePhone", (Object) phone)
                .a("type", Integer.valueOf(type))
                .a("isOpenTrading", Integer.valueOf(isOpenTrading))
                .a("isOpenActivityOffers", Integer.valueOf(isOpenActivityOffers))
                .a("isOpenAccountNotification", Integer.valueOf(isOpenAccountNotification))

                .c(NotificationModel.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<NotificationModel>(mView, "show_err_msg", "show_end_stats") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        NotificationPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(NotificationModel bean) {
                        if (mView != null && bean != null) {
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                mView.getNotificationSuccess(bean);
                            } else {
                                mView.getNotificationFail(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * type is fixed at 1 here, while getData takes it from the caller. A read after writing some
     * other type value still asks for type 1.
     */
    public void getNotification(String phone) {
        c0.e("/zwx-user/store/getStoreNotice")

                .a("storePhone", (Object) phone)
                .a("type", Integer.valueOf(1))

                .c(GetNotificationModel.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<GetNotificationModel>(mView, "show_err_msg", "show_end_stats") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        NotificationPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(GetNotificationModel bean) {
                        if (mView != null && bean != null) {
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                mView.getNotificationData(bean);
                            } else {
                                // Read failures go to getgetNotificationFail, separate from the
                                // getNotificationFail used for updates, so the view can tell a
                                // failed read from a failed write.
                                mView.getgetNotificationFail(bean.getMsg());
                            }
                        }
                    }
                });
    }
}
