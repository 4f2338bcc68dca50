/*
 * Binds a printer by the text of its QR code. The commit click reads the trimmed text field, and
 * bind rejects an empty value before posting it as the qrCode form field. On a success answer it
 * posts RefreshPrinter on RxBus and closes the screen. A failed answer keeps the screen open and
 * shows the server message, and a request error goes to ScannerConsumer. Both click streams are
 * throttled to one event per second, so a quick double tap sends one request.
 */
package com.example.zzproduct.mvp.view.activity.print;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.sent.RefreshPrinter;

import android.support.annotation.Nullable;

import app.base.BaseActivity;
import app.error.ApiException;
import app.print.actions.ScannerConsumer;
import app.util2.AppUtil;
import app.util2.RxBus;
import app.util2.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rxhttp.wrapper.param.RxHttp;

/**
 * <p>
 * 扫码添加打印机
 * </p>
 * The printer's QR code is bound through /zwx-system/printferManagement/qrCodeBind. There is no
 * camera to scan with here, so the code's text is entered by hand; after binding, RefreshPrinter
 * makes MyPrinterActivity reload its list.
 */
public class ScannerActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.et_qr_code)
    public EditText et_qr_code;
    @Bind(R.id.tv_commit)
    public TextView tv_commit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner_bind;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        tv_title.setText("扫码添加打印机");
    }

    @Override
    public void initListener() {
        super.initListener();
        // Given to addDisposable so that both click subscriptions are disposed together with the
        // activity's other disposables.
        addDisposable(
                RxView.clicks(iv_back)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribe(o -> finish()),
                RxView.clicks(tv_commit)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribe(o -> bind(et_qr_code.getText().toString().trim()))
        );
    }

    /**
     * Binds the printer the scanned (here: typed) code names.
     */
    public void bind(String qrCode) {
        // An empty field never reaches the server. Spaces alone also count as empty, because the
        // caller trims the text first.
        if (StringUtils.isEmpty(qrCode)) {
            ToastUtils.showShortToast("请输入二维码内容");
            return;
        }
        AppUtil.hideSoftInput(this);
        // RxLife.asOnMain delivers the answer on the main thread and ties the subscription to this
        // activity's lifecycle.
        RxHttp.postForm("/zwx-system/printferManagement/qrCodeBind")
                .add("qrCode", qrCode)
                .asClass(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Both the 200 code and the success flag must hold. If either one is missing,
                    // the answer is treated as a failure and bean.getMsg() is shown.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        ToastUtils.showShortToast("添加成功");
                        // Posted before finish, so the printer list reloads with the newly bound
                        // printer.
                        RxBus.getInstance().post(new RefreshPrinter());
                        finish();
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, new ScannerConsumer(this));
    }

    /**
     * Only shows the error text of the ApiException as a short toast; no other state is reset
     * here.
     */
    public void handleApiError(ApiException apiException) {
        ToastUtils.showShortToast(apiException.getErrorMsg());
    }
}
