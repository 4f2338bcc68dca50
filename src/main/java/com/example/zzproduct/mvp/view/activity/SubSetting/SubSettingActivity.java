/*
 * Shows the store's commission percentage and lets the user edit it. initData fetches the current
 * value, fills both the read-only label and the edit field, and switches the screen into view
 * mode. The edit icon switches to edit mode, and the save button runs saveSub, which validates the
 * text before save posts it. After a successful post, save calls initData again, so the label is
 * refreshed and the screen returns to view mode. Errors from both requests go to the second
 * argument of subscribe.
 */
package com.example.zzproduct.mvp.view.activity.SubSetting;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.SubSettingBean;

import app.base.BasePresenterReceiverActivity;
import app.http.error.ErrorInfo;
import app.subsetting.actions.SubSettingAConsumer;
import app.subsetting.actions.SubSettingBConsumer;
import app.util2.AppUtil;
import app.util2.DecimalInputFilter;
import app.util2.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class SubSettingActivity extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.rl_sub_edit)
    public RelativeLayout rl_sub_edit;
    @Bind(R.id.rl_sub_edit_see)
    public RelativeLayout rl_sub_edit_see;
    @Bind(R.id.iv_sub_edit)
    public ImageView iv_sub_edit;
    @Bind(R.id.tv_sub_save)
    public TextView tv_sub_save;
    @Bind(R.id.fl_sub_delete)
    public FrameLayout fl_sub_delete;
    @Bind(R.id.tv_sub_persent)
    public TextView tv_sub_persent;
    @Bind(R.id.et_sub_persent)
    public EditText et_sub_persent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
        title.setText("分佣设置");
        // setFilters replaces the whole filter array, so this DecimalInputFilter is the only input
        // filter on the field.
        et_sub_persent.setFilters(new InputFilter[]{new DecimalInputFilter(2)});
    }

    @Override
    public void initData() {
        super.initData();

        // RxLife.asOnMain delivers the result on the main thread and ties the request to this
        // activity, so the callback can touch views directly.
        RxHttp.get("/zwx-user/sysDistributorStoreCommission/getStoreCommissionApp").asClass(SubSettingBean.class).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).as(RxLife.asOnMain(SubSettingActivity.this)).subscribe(new Consumer<SubSettingBean>() {
            @Override
            public void accept(SubSettingBean subSettingBean) throws Exception {

                // A response counts as success only when the code is 200 and the success flag is
                // set; otherwise the server's message is shown and the views are left as they
                // were.
                if (subSettingBean.getCode() == 200 && subSettingBean.isSuccess()) {
                    // A null commission is replaced by "0", so the label reads "0%" rather than
                    // "null%". For example, "12.5" shows "12.5%" in the label and "12.5" in the
                    // field.
                    if (subSettingBean.getData().getCommission() == null) {
                        subSettingBean.getData().setCommission("0");
                    }
                    tv_sub_persent.setText(subSettingBean.getData().getCommission() + "%");
                    et_sub_persent.setText(subSettingBean.getData().getCommission());
                    // These three calls put the screen in view mode. Because save calls initData
                    // after each success, a successful save also ends here.
                    rl_sub_edit_see.setVisibility(View.VISIBLE);
                    rl_sub_edit.setVisibility(View.GONE);
                    tv_sub_save.setVisibility(View.GONE);
                    // This must follow setText, because it moves the cursor to the end of the text
                    // just set.
                    et_sub_persent.setSelection(et_sub_persent.getText().toString().length());
                } else {
                    ToastUtils.showShortToast(subSettingBean.getMsg());
                }

            }
        }, SubSettingAConsumer.instance);

    }


    @Override
    public void initDisable() {

        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()));
        // Edit mode is the exact reverse of the view mode set in initData.
        addDisposable(RxView.clicks(iv_sub_edit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            rl_sub_edit_see.setVisibility(View.GONE);
            rl_sub_edit.setVisibility(View.VISIBLE);
            tv_sub_save.setVisibility(View.VISIBLE);
        }));
        addDisposable(RxView.clicks(tv_sub_save).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            saveSub();
        }));
        addDisposable(RxView.clicks(fl_sub_delete).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {

            // The field is only cleared here; saveSub later turns an empty field into "0".
            et_sub_persent.setText("");

        }));
    }

    /**
     * The checks run in order: empty text saves "0", a value above 100 is rejected with a toast,
     * and a value above 30 needs confirmation before saving. Anything else saves at once. For
     * example, "45" and "100" open the dialog, "100.5" is rejected, and "30" saves directly.
     */
    private void saveSub() {
        AppUtil.hideSoftInput(SubSettingActivity.this);
        if (et_sub_persent.getText().toString().length() == 0) {

            // The field is written before save because save reads the value from the field, not
            // from a parameter.
            et_sub_persent.setText("0");
            save();

        } else if (Double.valueOf(et_sub_persent.getText().toString()) > 100) {
            ToastUtils.showShortToast("佣金比例不能大于100");
            return;

        } else if (Double.valueOf(et_sub_persent.getText().toString()) > 30) {


            // The dialog is 70% of the screen width and cannot be closed by tapping outside, so
            // the user must press cancel or confirm.
            new TDialog.Builder(getSupportFragmentManager()).setLayoutRes(R.layout.popup_pay_order).setScreenWidthAspect(this, 0.7f).setHeight(-1).setDimAmount(0.3f).setCancelableOutside(false).setGravity(Gravity.CENTER).setOnBindViewListener(new OnBindViewListener() {
                @Override
                public void bindView(BindViewHolder viewHolder) {
                    viewHolder.setText(R.id.tv_popu_content, "分佣比例超出预警值，请谨慎设置，避免造成亏损，是否确定修改分佣比例");
                    viewHolder.setText(R.id.tv_dimiss, "取消");
                    viewHolder.setText(R.id.tv_contine, "确认");
                    viewHolder.setTextColor(R.id.tv_contine, getResources().getColor(R.color.red));

                }
            }).addOnClickListener(new int[]{R.id.tv_dimiss, R.id.tv_contine}).setOnViewClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(BindViewHolder viewHolder, View view, TDialog fragment) {
                    switch (view.getId()) {
                        case R.id.tv_dimiss:
                            // Cancelling keeps the entered value and leaves the screen in edit
                            // mode.
                            fragment.dismiss();

                            break;
                        case R.id.tv_contine:
                            fragment.dismiss();
                            save();
                            break;
                    }
                }
            }).create().show();
        } else {
            save();
        }

    }

    /**
     * Posts the trimmed field text as the "commission" parameter. On success it shows a toast and
     * reloads through initData. On a failed response only the message is shown, and the screen
     * stays in edit mode.
     */
    private void save() {
        RxHttp
                .post("/zwx-user/sysDistributorStoreCommission/saveOrUpdateStoreCommissionApp")
                .params("commission", (Object) et_sub_persent.getText().toString().trim())
                .asClass(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).as(RxLife.<BaseBean>asOnMain(this)).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean bean) throws Exception {
                if (bean.getCode() == 200 && bean.isSuccess()) {
                    ToastUtils.showShortToast("设置成功");
                    initData();
                } else {
                    ToastUtils.showShortToast(bean.getMsg());
                }

            }
        }, SubSettingBConsumer.instance);
    }

    // Error handlers of the commission requests: show the request's error message.
    public static void toastErrorMessage(ErrorInfo errorInfo) throws Exception {
        ToastUtils.showShortToast(errorInfo.getErrorMsg());
    }

    public static void showErrorMessage(ErrorInfo errorInfo) throws Exception {
        ToastUtils.showShortToast(errorInfo.getErrorMsg());
    }

    /**
     * This delegates to toastErrorMessage, so toastErrorMessage, showErrorMessage and showError
     * all show the same errorMsg toast.
     */
    public static void showError(ErrorInfo e) throws Exception { toastErrorMessage(e); }
}
