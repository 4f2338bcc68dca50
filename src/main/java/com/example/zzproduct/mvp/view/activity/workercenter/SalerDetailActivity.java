/*
 * Shows one member's details, taken partly from the launching Intent and partly from two server
 * requests. initVariables fills the avatar, name, apply time and a masked phone number from Intent
 * extras. It then sends two independent requests keyed by the "id" extra: one for store order
 * totals and one for salesman statistics, and each response fills its own set of TextViews or
 * shows a toast. The "IsSalesman" extra decides whether the two-section switcher is shown, and
 * onViewClicked toggles between the two statistic layouts. The call button dials the unmasked
 * "linkphone" extra.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SalerDetailBean;
import com.example.zzproduct.mvp.model.bean.WorkerDetailBean;

import android.support.annotation.Nullable;

import app.util.IntentUtils;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.util2.ToastUtils;
import app.util2.RoundedBitmapTarget;
import app.error.ApiException;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import q.j.f.c0;

/**
 * 详情，含经销商与业务员统计
 */

public class SalerDetailActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_title)
    public TextView title;

    @Bind(R.id.iv_worker_detail_head)
    public ImageView iv_worker_detail_head;


    @Bind(R.id.jingxiaoshangtext)
    public TextView jingxiaoshangtext;
    @Bind(R.id.jingxiaoshangview)
    public View jingxiaoshangview;
    @Bind(R.id.yewuyuantext)
    public TextView yewuyuantext;
    @Bind(R.id.yewuyuanview)
    public View yewuyuanview;


    @Bind(R.id.tv_worker_detail_name)
    public TextView tv_worker_detail_name;

    @Bind(R.id.tv_worker_applytime)
    public TextView tv_worker_applytime;

    @Bind(R.id.tv_worker_applytime2)
    public TextView tvWorkerApplytime2;

    @Bind(R.id.tv_worker_detail_phone)
    public TextView tv_worker_detail_phone;

    @Bind(R.id.tv_call)
    public TextView tv_call;

    @Bind(R.id.tv_saler_num)
    public TextView tv_saler_num;

    @Bind(R.id.tv_total_money)
    public TextView tv_total_money;

    @Bind(R.id.tv_week_saler_num)
    public TextView tv_week_saler_num;

    @Bind(R.id.tv_week_total_money)
    public TextView tv_week_total_money;

    @Bind(R.id.tv_total_saler_num)
    public TextView tv_total_saler_num;

    @Bind(R.id.tv_total_total_money)
    public TextView tv_total_total_money;

    /**
     * Raw string from the "IsSalesman" extra; only the value "0" hides the switcher area.
     */
    public String IsSalesman;

    @Bind(R.id.jingxiaoshangtongjilayout)
    public LinearLayout jingxiaoshangtongjilayout;

    @Bind(R.id.yewuyuantongjilayout)
    public LinearLayout yewuyuantongjilayout;

    @Bind(R.id.jingxiaoshanglayout)
    public RelativeLayout jingxiaoshanglayout;

    @Bind(R.id.yewuyuanlayout)
    public RelativeLayout yewuyuanlayout;

    @Bind(R.id.twolayout)
    public LinearLayout twolayout;

    @Bind(R.id.salernum1)
    public TextView salernum1;
    @Bind(R.id.order_num1)
    public TextView orderNum1;
    @Bind(R.id.yuguzhi1)
    public TextView yuguzhi1;

    @Bind(R.id.salernum2)
    public TextView salernum2;
    @Bind(R.id.order_num2)
    public TextView orderNum2;
    @Bind(R.id.yuguzhi2)
    public TextView yuguzhi2;
    @Bind(R.id.salernum3)
    public TextView salernum3;
    @Bind(R.id.order_num3)
    public TextView orderNum3;
    @Bind(R.id.yuguzhi3)
    public TextView yuguzhi3;


    /**
     * After initVariables this holds the masked number shown on screen, not a dialable one.
     */
    public String phone = null;

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(o_2.e(iv_back)
                .k(1, TimeUnit.SECONDS)
                .i(o -> finish()),
                o_2.e(tv_call)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            // The extra is read again because the phone field holds the masked
                            // text, which cannot be dialled.
                            startActivity(IntentUtils.getDialIntent(getIntent().getStringExtra("linkphone")));
                        }));
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        GlideApp.with(this)
                .a()
                .a(getIntent().getStringExtra("avatar"))
                .b(R.mipmap.bg_empty_img).a(h.f.a.x.g_2.T()).b(new RoundedBitmapTarget(iv_worker_detail_head));
        tv_worker_detail_name.setText(getIntent().getStringExtra("salesmanname"));
        tv_worker_applytime.setText(getIntent().getStringExtra("applytime"));
        // Both apply-time views receive the same "applytime" extra.
        tvWorkerApplytime2.setText(getIntent().getStringExtra("applytime"));
        IsSalesman = getIntent().getStringExtra("IsSalesman");
        // Only the exact string "0" hides the two-section area; any other value shows it.
        if (IsSalesman.equals("0")) {
            twolayout.setVisibility(View.GONE);
        } else {
            twolayout.setVisibility(View.VISIBLE);
        }
        phone = getIntent().getStringExtra("linkphone");
        // Masking keeps the first three characters and everything from index 7 on, so it expects
        // at least 7 characters, e.g. "12345678901" becomes "123****8901". A null or empty extra
        // skips masking and is shown as it is.
        if (!TextUtils.isEmpty(phone)) {
            // 隐藏手机号中间四位
            String f = phone.substring(0, 3);
            String l = phone.substring(7, phone.length());
            phone = f + "****" + l;
        }
        tv_worker_detail_phone.setText(phone);


        // The same id is appended to both request paths; the two requests are not ordered against
        // each other, and each fills only its own views.
        String id = getIntent().getStringExtra("id");

        // Bound through RxLife.asOnMain, so the result is delivered on the main thread and dropped
        // once the activity is destroyed.
        c0.e("/zwx-order/bizextendorderrecord/store/data/" + id)
                .c(SalerDetailBean.class)
                .g(__ -> {

                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // A response counts as successful only when the code is 200 and the success
                    // flag is set; otherwise the server's message is toasted and the store figures
                    // keep their layout defaults.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        //当日订单量
                        tv_saler_num.setText(bean.getData().getDayOrderNum());
                        //当日订单金额
                        tv_total_money.setText(bean.getData().getDayOrderAmount());
                        //当月订单量
                        tv_week_saler_num.setText(bean.getData().getMonthOrderNum());
                        //当月订单金额
                        tv_week_total_money.setText(bean.getData().getMonthOrderAmount());
                        //累计订单量
                        tv_total_saler_num.setText(bean.getData().getTotalOrderNum());
                        //累计订单金额
                        tv_total_total_money.setText(bean.getData().getTotalOrderAmount());
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, SalerDetailActivity::onStoreDataError);

        // The salesman statistics fill three rows in step: suffix 1 for today, 2 for this month
        // and 3 for the running total. Each row holds a salesman count, an order count and an
        // estimated amount.
        c0.e("/zwx-order/bizextendorderrecord/salesman/data/" + id)
                .c(WorkerDetailBean.class)
                .g(__ -> {

                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Same success rule as the store request; on failure the three rows are left
                    // unchanged and the message is toasted.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        //今日数据
                        salernum1.setText(bean.getData().getDaySalesmanNum());
                        orderNum1.setText(bean.getData().getDayOrderNum());
                        //预估收益
                        yuguzhi1.setText(bean.getData().getDayEstimatedAmount());
                        //本月数据
                        salernum2.setText(bean.getData().getMonthSalesmanNum());
                        orderNum2.setText(bean.getData().getMonthOrderNum());
                        //预估收益
                        yuguzhi2.setText(bean.getData().getMonthEstimatedAmount());
                        //累计数据
                        salernum3.setText(bean.getData().getTotalSalesmanNum());
                        orderNum3.setText(bean.getData().getTotalOrderNum());
                        //预估收益
                        yuguzhi3.setText(bean.getData().getTotalEstimatedAmount());
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, SalerDetailActivity::onSalesmanDataError);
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
    public int getLayoutId() {
        return R.layout.activity_woerker_saler;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The two headers act as tabs. The tapped one gets the ff_4444 text colour, its underline view
     * and its statistics layout, while the other goes gray_99 with its underline and layout set to
     * GONE. The state before the first tap comes from the layout file.
     */
    @OnClick({R.id.jingxiaoshanglayout, R.id.yewuyuanlayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jingxiaoshanglayout:
                jingxiaoshangtext.setTextColor(getResources().getColor(R.color.ff_4444));
                yewuyuantext.setTextColor(getResources().getColor(R.color.gray_99));
                jingxiaoshangview.setVisibility(View.VISIBLE);
                yewuyuanview.setVisibility(View.GONE);
                jingxiaoshangtongjilayout.setVisibility(View.VISIBLE);
                yewuyuantongjilayout.setVisibility(View.GONE);
                break;
            case R.id.yewuyuanlayout:
                jingxiaoshangtext.setTextColor(getResources().getColor(R.color.gray_99));
                yewuyuantext.setTextColor(getResources().getColor(R.color.ff_4444));
                jingxiaoshangview.setVisibility(View.GONE);
                yewuyuanview.setVisibility(View.VISIBLE);
                jingxiaoshangtongjilayout.setVisibility(View.GONE);
                yewuyuantongjilayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Error path for the store request: toasts the ApiException's message, and the store figures
     * stay as they were.
     */
    public static void onStoreDataError(ApiException exception) throws Exception {
        ToastUtils.showShortToast(exception.getErrorMsg());
    }

    /**
     * Error path for the salesman request; it behaves the same as the store handler but is kept
     * separate, one per request.
     */
    public static void onSalesmanDataError(ApiException exception) throws Exception {
        ToastUtils.showShortToast(exception.getErrorMsg());
    }

    /**
     * Static alias that forwards to the store-data error handler.
     */
    public static void showErrorMessage(ApiException e) throws Exception { onStoreDataError(e); }

    /**
     * Static alias that forwards to the salesman-data error handler.
     */
    public static void showErrorToast(ApiException e) throws Exception { onSalesmanDataError(e); }
}
