/*
 * Shows one salesman's detail page: avatar, name, apply time and a masked phone number taken from
 * the intent extras, followed by day, month and total performance figures fetched by the salesman
 * "id" extra. The call button dials the unmasked "linkphone" extra, not the masked phone field.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import app.base.BaseActivity;
import com.example.zzproduct.R;
import app.image.GlideApp;
import com.example.zzproduct.mvp.model.bean.WorkerDetailBean;
import app.error.ApiException;
import app.util2.RoundedBitmapTarget;
import app.util2.ToastUtils;

import android.support.annotation.Nullable;

import app.util.IntentUtils;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import q.j.f.c0;
import app.worker.navigation.WorkerDetailNavigator;

public class WoerkerDetailActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.iv_worker_detail_head)
    public ImageView iv_worker_detail_head;
    @Bind(R.id.tv_worker_detail_name)
    public TextView tv_worker_detail_name;
    @Bind(R.id.tv_worker_applytime)
    public TextView tv_worker_applytime;
    @Bind(R.id.tv_worker_detail_phone)
    public TextView   tv_worker_detail_phone;
    @Bind(R.id.tv_call)
    public TextView tv_call;

    @Bind(R.id.tv_saler_num)
    public TextView tv_saler_num;
    @Bind(R.id.tv_pay_num)
    public TextView tv_pay_num;
    @Bind(R.id.tv_total_money)
    public TextView tv_total_money;
    @Bind(R.id.tv_week_saler_num)
    public TextView tv_week_saler_num;
    @Bind(R.id.tv_week_pay_num)
    public TextView tv_week_pay_num;
    @Bind(R.id.tv_week_total_money)
    public TextView tv_week_total_money;
    @Bind(R.id.tv_total_saler_num)
    public TextView tv_total_saler_num;
    @Bind(R.id.tv_total_pay_num)
    public TextView tv_total_pay_num;
    @Bind(R.id.tv_total_total_money)
    public TextView tv_total_total_money;
    
    /**
     * Holds the masked form of the "linkphone" extra after initVariables; it is used only for
     * display.
     */
    public String   phone=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_woerker_detail;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // The "avatar" extra is loaded into a RoundedBitmapTarget that wraps the head image view,
        // with bg_empty_img as the resource passed in the chain.
        GlideApp
         .with(this)
         .a()
         .a(getIntent().getStringExtra("avatar"))
         .b(R.mipmap.bg_empty_img)
         .a(h.f.a.x.g_2.T())
         .b(new RoundedBitmapTarget(iv_worker_detail_head));
        tv_worker_detail_name.setText(getIntent().getStringExtra("salesmanname"));
        tv_worker_applytime .setText(getIntent().getStringExtra("applytime"));
        phone=getIntent().getStringExtra("linkphone");
        if (!TextUtils.isEmpty(phone)){
            // Keeps the first three and the characters from the eighth on, masking the four in
            // between: "13812345678" becomes "138****5678". An empty or missing number skips
            // masking.
            phone=    phone.substring(0,3)+"****"+phone.substring(7,phone.length()) ;
        }
        tv_worker_detail_phone.setText(phone);

        // The salesman id from the intent is appended to the request path. Success needs both code
        // 200 and isSuccess(); otherwise the server message is shown as a toast.
        c0
                .e("/zwx-order/bizextendorderrecord/salesman/data/"+getIntent()
                        .getStringExtra("id"), new Object[0]
                    )
                .c(WorkerDetailBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                /**
                 * 管理注册事件
                 */
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    if (data.getCode()==200&&data.isSuccess()){
                     tv_saler_num .setText(data.getData().getDaySalesmanNum());
                     tv_pay_num.setText(data.getData().getDayOrderNum());
                     tv_total_money.setText(data.getData().getDayEstimatedAmount());
                        // The tv_week_* views are filled with the month values from the response.
                        tv_week_saler_num .setText(data.getData().getMonthSalesmanNum());
                        tv_week_pay_num.setText(data.getData().getMonthOrderNum());
                        tv_week_total_money.setText(data.getData().getMonthEstimatedAmount());
                        tv_total_saler_num .setText(data.getData().getTotalSalesmanNum());
                        tv_total_pay_num.setText(data.getData().getTotalOrderNum());
                        tv_total_total_money.setText(data.getData().getTotalEstimatedAmount());
                    }    else {
                        ToastUtils.showShortToast(data.getMsg());
                    }
                },WorkerDetailNavigator.INSTANCE);




    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        title.setText("详情");



    }

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(
                o_2
                        .e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i(obj ->{
                            finish();
                        }),
                o_2
                        .e(tv_call)
                        .k(1, TimeUnit.SECONDS)
                        .i(obj ->{
                            // Dials the original "linkphone" extra, so the full number is used
                            // even though the screen shows it masked.
                            startActivity(  IntentUtils.getDialIntent(getIntent().getStringExtra("linkphone")));

                        }));

    }
    /**
     * Shows the exception's message as a short toast.
     */
    public static void showErrorToast(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getMessage());
    }
}
