package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.bean.GetNotificationModel;
import com.example.zzproduct.mvp.model.bean.NotificationModel;

import app.statusview.StatusViewCallback;

/**
 * Callbacks for NotificationPresenter: a success and a failure method for the settings update, and
 * a second pair for the settings read.
 */
public interface NotificationView extends StatusViewCallback {
    void getNotificationSuccess(NotificationModel bean);

    void getNotificationFail(String msg);

    void getNotificationData(GetNotificationModel bean);

    void getgetNotificationFail(String msg);
}
