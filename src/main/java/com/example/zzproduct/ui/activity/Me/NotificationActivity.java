/*
 * Shows and edits three notification switches for the phone number passed in the intent, plus the
 * system-level notification status. initView asks the presenter for the saved settings, and the
 * reply arrives in getNotificationData, which sets the three int flags and the switch states. Each
 * switch listener then rewrites its own flag and sends all three flags back through
 * presenter.getData. The flags use 0 for on and 1 for off, the reverse of the switch's checked
 * state. onResume separately refreshes the label that shows whether the app may post notifications
 * at all.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.GetNotificationModel;
import com.example.zzproduct.mvp.model.bean.NotificationModel;
import com.example.zzproduct.mvp.presenter.NotificationPresenter;
import com.example.zzproduct.mvp.presenter.NotificationView;

import android.support.v4.app.NotificationManagerCompat;

import app.base.BasePresenterReceiverActivity;
import app.util2.PhoneUtils;
import app.inject.BindPresenter;

public class NotificationActivity  extends BasePresenterReceiverActivity implements NotificationView {

    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.track_default)
    public Switch trackDefault;
    @Bind(R.id.activity_default)
    public Switch activityDefault;
    @Bind(R.id.account_default)
    public Switch accountDefault;
    @Bind(R.id.rl_shop_phone)
    public RelativeLayout rlShopPhone;
    @Bind(R.id.zhaungtai)
    public TextView zhaungtai;
    @BindPresenter
    public NotificationPresenter presenter;

    /**
     * Cached flags, where 0 means on and any other value means off. They start at 0 until
     * getNotificationData fills them, so a toggle before that reply sends 0 for the other two.
     */
    public int isOpenTrading;
    public int isOpenActivityOffers;
    public int isOpenAccountNotification;
    /**
     * Phone number from the intent extra "phone". It keys both the load and every save, and it is
     * null when the extra is missing.
     */
    public String phone;


    @Override
    public int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    public void initView() {
        tvTitle.setText("消息通知设置");
        phone = getIntent().getStringExtra("phone");
        presenter.getNotification(phone);
        // Each listener maps checked to 0 and unchecked to 1, then sends the full set; e.g. with
        // flags 0,1,0, unchecking this switch sends getData(phone, 1, 1, 1, 0).
        trackDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    isOpenTrading = 0;
                } else {
                    isOpenTrading = 1;
                }
                presenter.getData(phone, 1, isOpenTrading, isOpenActivityOffers, isOpenAccountNotification);
            }
        });
        activityDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isOpenActivityOffers = 0;
                } else {
                    isOpenActivityOffers = 1;
                }
                presenter.getData(phone, 1, isOpenTrading, isOpenActivityOffers, isOpenAccountNotification);
            }
        });
        accountDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isOpenAccountNotification = 0;
                } else {
                    isOpenAccountNotification = 1;
                }
                presenter.getData(phone, 1, isOpenTrading, isOpenActivityOffers, isOpenAccountNotification);
            }
        });


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void getNotificationSuccess(NotificationModel model) {

    }

    @Override
    public void getNotificationFail(String error) {

    }

    @Override
    public void getgetNotificationFail(String error) {

    }

    @Override
    public void getNotificationData(GetNotificationModel model) {

        // The flags are stored before the switches change, so any listener fired by setChecked
        // below already sees the loaded values.
        isOpenTrading = model.getData().getIsOpenTrading();
        isOpenActivityOffers = model.getData().getIsOpenActivityOffers();
        isOpenAccountNotification = model.getData().getIsOpenAccountNotification();

        // When the listeners from initView are attached, a setChecked that changes a switch's
        // state fires its listener, which sends the just-loaded flags back through
        // presenter.getData. A value that already matches the switch fires nothing.
        if (isOpenTrading == 0) {
            trackDefault.setChecked(true);
        } else {
            trackDefault.setChecked(false);
        }
        if (isOpenActivityOffers == 0) {
            activityDefault.setChecked(true);
        } else {
            activityDefault.setChecked(false);
        }
        if (isOpenAccountNotification == 0) {
            accountDefault.setChecked(true);
        } else {
            accountDefault.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is checked on every resume, so a change to the app's notification permission made
        // while this screen was in the background shows when it returns.
        if (isNotificationEnabled(this)) {
            zhaungtai.setText("已开启");
        } else {
            zhaungtai.setText("未开启");
        }
    }

    /**
     * Any exception from NotificationManagerCompat is printed and reported as false, so the label
     * reads as not enabled when the check cannot be made.
     */
    private boolean isNotificationEnabled(Context context) {

        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;

    }

    @Override
    public View getFillStatsView() {
        return null;
    }

    @Override
    public void initDisable() {

    }

    @Override
    public void showLoadingStats(int rid) {

    }

    @Override
    public void showLoadingStats(String text) {

    }

    @Override
    public void showLoadingSuccess(String text) {

    }

    @Override
    public void showLoadingSuccess(int rid) {

    }

    @Override
    public void showLoadingSuccess() {

    }

    @Override
    public void showLoadingFail(int rid) {

    }

    @Override
    public void showLoadingFail(String text) {

    }

    @Override
    public void showLoadingShade(int rid) {

    }

    @Override
    public void showLoadingShade(int rid, boolean isCanCancel) {

    }

    @Override
    public void showLoadingShade(String text) {

    }

    @Override
    public void showLoadingShade(String text, boolean isCanCancel) {

    }

    @Override
    public void showCustomFail() {

    }

    @Override
    public void showCustomFail(String text) {

    }

    @Override
    public void showErrorFail() {

    }

    @Override
    public void showNoDataFail() {

    }

    @Override
    public void showNoDataFail(String text) {

    }

    @Override
    public void showNetWordFail() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void reLoadDataTry() {

    }

    /**
     * Receives clicks forwarded by the generated binder for the back arrow and the shop phone row.
     * The back arrow closes the screen, and the phone row hands this activity to
     * PhoneUtils.callPhone. Other ids fall through the switch and do nothing.
     */
    @OnClick({R.id.iv_left, R.id.rl_shop_phone})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_shop_phone:
                PhoneUtils.callPhone(this);
                break;
        }

    }
}
