/*
 * Adds or edits a printer. When the intent carries a MyPrinterBean.DataBean under "data", its
 * name, machine code and model prefill the fields and its id is kept for saving; otherwise the
 * form starts empty. After checkData passes, the confirm button opens WebViewActivity on an
 * authorization page and waits for its result under REQUEST_PRINTER. A RESULT_OK reply with a
 * "data" string leads to a request on the saveOrUpdate path carrying the form values, that string
 * and the kept id. A successful response posts RefreshPrinter on RxBus and closes the screen.
 */
package com.example.zzproduct.mvp.view.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.sent.RefreshPrinter;
import com.example.zzproduct.mvp.model.bean.MyPrinterBean;
import com.example.zzproduct.ui.activity.WebViewActivity;

import android.support.annotation.Nullable;

import app.base.BaseActivity;
import app.error.ApiException;
import app.print.actions.HandPrinterConsumer;
import app.util2.RxBus;
import app.util2.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import q.j.f.c0;

public class HandPrinterActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult; results with any other code are ignored there.
     */
    public final int REQUEST_PRINTER = 0X53;

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.tv_commit_add)
    public TextView tv_commit_add;

    @Bind(R.id.et_printer_name)
    public EditText  et_printer_name;

    @Bind(R.id.et_printer_code)
    public EditText  et_printer_code;

    @Bind(R.id.et_printer_type)
    public EditText  et_printer_type;


    public MyPrinterBean.DataBean  dataBean=null;

    /**
     * Stays null when adding. When editing it is set from the passed bean and sent with the save
     * under "id".
     */
    public  String id=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hand_printer;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // The fields are filled here, so the views must already be bound when initVariables runs.
        dataBean= (MyPrinterBean.DataBean) getIntent().getSerializableExtra("data");
        if (dataBean!=null){
            id=dataBean.getId();
            et_printer_name.setText(dataBean.getName());
            et_printer_code.setText(dataBean.getMachineCode());
            et_printer_type.setText(dataBean.getModel());
            tv_title.setText("编辑打印机");
        }else {
            tv_title.setText("添加打印机");
        }
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both click streams are throttled to one event per second, so a double tap neither
        // finishes twice nor opens the web page twice.
        addDisposable(
                RxView.clicks(iv_back)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            finish();
                        })
                ,RxView.clicks(tv_commit_add)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            if (checkData()){
                                Intent intent=new Intent(HandPrinterActivity.this, WebViewActivity.class);
                                intent.putExtra("url","https://open-api.10ss.net/oauth/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://printer.example/system/receiptPrinter&state=1");
                                startActivityForResult(intent,REQUEST_PRINTER);
                            }
                        })
        );
    }

    /**
     * Name and machine code are required and checked in that order, so only the first missing one
     * is reported; the model may be empty.
     */
    private boolean checkData(){
        if (TextUtils.isEmpty(et_printer_name.getText().toString())){
            ToastUtils.showShortToast("设备名称不能为空");
            return false;
        }else if (TextUtils.isEmpty(et_printer_code.getText().toString())){
            ToastUtils.showShortToast("设备终端号不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with non-null data saves; a cancelled reply or missing data
        // leaves the form open with no message.
        if (requestCode==REQUEST_PRINTER){
            if (resultCode==RESULT_OK){
                if (data!=null){
                    // The string returned by the web page is sent as privateKey, alongside fixed
                    // platform and brand values.
                    String obj=data.getStringExtra("data");
                    c0.k("/zwx-system/printferManagement/saveOrUpdate")
                            .a("name",(Object) et_printer_name.getText().toString())
                            .a("machineCode",(Object) et_printer_code.getText().toString())
                            .a("privateKey",(Object) obj)
                            .a("platform",3)
                            .a("brand",0)
                            .a("model",(Object) et_printer_type.getText().toString())
                            .a("id",(Object) id)
                            .c(BaseBean.class)
                            .a(AndroidSchedulers.mainThread())
                            .b(bean->{
                                // Success needs both code 200 and the success flag; otherwise the
                                // server's message is toasted and the screen stays open.
                                if (bean.getCode()==200&&bean.isSuccess()){
                                    ToastUtils.showShortToast("添加成功");
                                    RxBus.getInstance().post(new RefreshPrinter());
                                    finish();
                                }else {
                                    ToastUtils.showShortToast(bean.getMsg());
                                }
                            },HandPrinterConsumer.instance);
                }
            }
        }
    }

    public static void showErrorMessage(ApiException error) {
        // Shows the message of the exception's cause, not the message of the ApiException itself.
        ToastUtils.showShortToast(error.getCause().getMessage());
    }
}
