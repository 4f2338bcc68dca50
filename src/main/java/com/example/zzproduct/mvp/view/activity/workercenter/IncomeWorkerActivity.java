/*
 * Shows cumulative income for the user and for the team in six text fields, all filled from one
 * request made in initVariables. A response counts as good only when its code is 200 and isSuccess
 * is true. Otherwise its message is toasted, and failed requests go to showError, which toasts the
 * error text.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.InfoWorkerBean;

import android.support.annotation.Nullable;

import app.base.BaseActivity;
import app.error.ApiException;
import app.util2.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import q.j.f.c0;

public class IncomeWorkerActivity extends BaseActivity{

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;
    @Bind(R.id.tv_pay_num)
    public TextView tv_pay_num;
    @Bind(R.id.tv_future_income)
    public TextView tv_future_income;
    @Bind(R.id.tv_finish_income)
    public TextView tv_finish_income;
    @Bind(R.id.tv_pay_num_team)
    public TextView tv_pay_num_team;
    @Bind(R.id.tv_future_income_team)
    public TextView tv_future_income_team;
    @Bind(R.id.tv_finish_income_team)
    public TextView tv_finish_income_team;

    @Override
    public int getLayoutId() { return R.layout.activity_income_worker; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(@Nullable Bundle bundle) {
        super.initVariables(bundle);
        // RxLife.asOnMain ties the subscription to this activity's lifecycle and delivers results
        // on the main thread, so the TextViews are only touched from the UI thread.
        c0.e("/zwx-order/bizextendorderrecord/earnPage", new Object[0])
                .c(InfoWorkerBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    // Both checks must pass; a 200 code with isSuccess false still takes the toast
                    // branch.
                    if (data.getCode() == 200 && data.isSuccess()) {

                        // Order counts are set as they are, while each of the four amounts gets a
                        // yuan sign in front, so an amount of 12.5 shows as ￥12.5.
                        tv_pay_num.setText(data.getData().getPersonOrderNum());
                        tv_future_income.setText("￥"+data.getData().getPersonEstimateIncome());//预估收益
                        tv_finish_income.setText("￥"+data.getData().getPersonHadIncomeAmount());//已入账收益
                        // Team figures come from the Term getters and go into the fields ending in
                        // _team.
                        tv_pay_num_team.setText(data.getData().getTermOrderNum());
                        tv_future_income_team.setText("￥"+data.getData().getTermEstimateIncome());
                        tv_finish_income_team.setText("￥"+data.getData().getTermHadIncomeAmount());

                    } else {
                        ToastUtil.showShortToast(data.getMsg());
                    }
                }, IncomeWorkerActivity::showError);

    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        title.setText("累计收益");
    }

    @Override
    public void initListener() {
        super.initListener();

        this.addDisposable(o_2.e(iv_back).k(1L, TimeUnit.SECONDS).i( o1 -> {
            finish();
        }));
    }

    /**
     * Static so it can be passed as IncomeWorkerActivity::showError; it shows the ApiException's
     * message as a short toast and touches no activity state.
     */
    public static void showError(ApiException error) throws Exception {
        ToastUtil.showShortToast(error.getErrorMsg());
    }
}
