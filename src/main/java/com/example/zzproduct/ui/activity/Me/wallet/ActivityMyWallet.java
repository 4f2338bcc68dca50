/*
 * Shows the wallet balance and opens the cash-out, bank card and wallet detail screens. initData
 * requests the wallet detail and writes the amount into tv_amount. onRestart calls initData again,
 * so the balance is reloaded each time the user comes back to this screen. Both the success path
 * and onWalletError dismiss the loading dialog that the request chain shows.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BizuserwalletBean;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.util2.AppUtil;
import app.util2.ToastUtils;

import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import q.j.f.c0;

public class ActivityMyWallet extends BasePresenterReceiverActivity {


    @Bind(R.id.iv_left)
    public ImageView iv_left;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_amount)
    public TextView tv_amount;
    @Bind(R.id.tv_wallet_detail)
    public TextView tv_wallet_detail;
    @Bind(R.id.rl_crash_out)
    public RelativeLayout rl_crash_out;
    @Bind(R.id.rl_wallet_bancard)
    public RelativeLayout rl_wallet_bancard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initData() {
        super.initData();
        // The consumer given to g shows the loading dialog, and each result path dismisses it.
        c0.e("/zwx-payment/bizuserwallet/app/detail")


                .c(BizuserwalletBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(ActivityMyWallet.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bizuserwalletBean -> {
                            // The amount is divided by 100.0 before formatting, so 12345 becomes
                            // "123.45" and is then passed to formatMoneyString. Zero skips
                            // formatting and shows "￥0".
                            tv_amount.setText(
                                    "￥" + (bizuserwalletBean.getData().getAmount() == 0 ? "0" :
                                            AppUtil.formatMoneyString
                                                    (String.valueOf(bizuserwalletBean.getData().getAmount() / 100.0)))
                            );
                            AppUtil.loadingDialog.dismiss();
                        }
                        , ActivityMyWallet::onWalletError);
    }

    /**
     * Shows the server message, then dismisses the loading dialog left by initData.
     */
    public static void onWalletError(ApiException error) throws Exception {
        ToastUtils.showShortToast(error.getErrorMsg());
        AppUtil.loadingDialog.dismiss();
    }

    @Override
    public void initDisable() {
        // Each handler opens one target screen, and the iv_left handler finishes this one.
        addDisposable(
                o_2.e(iv_left).i(o -> finish()),
                o_2.e(rl_crash_out).i(o ->
                        ActivityWalletCrashOut.start(this)
                ),
                o_2.e(rl_wallet_bancard).i(o ->
                        ActivityWalletBanCard.start(this)
                ),
                o_2.e(tv_wallet_detail).i(o ->
                        ActivityWalletDetail.start(this)
                )
        );
    }

    @Override
    public void initView() {
        tv_title.setText("我的钱包");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes the balance after a screen opened from here, such as cash-out, returns.
        initData();
    }

    /**
     * Starts this activity from the given context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityMyWallet.class);
        context.startActivity(intent);
    }

    public static void showLoadError(ApiException e) throws Exception { onWalletError(e); }
}
