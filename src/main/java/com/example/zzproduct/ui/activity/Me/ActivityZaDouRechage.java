/*
 * Lets the user top up a stored-value balance, either by picking a preset tier or by typing an
 * amount, and then paying by wallet, WeChat Pay or Alipay. initData loads the wallet (unless one
 * arrives in the intent extra "data") and the active tiers, initView loads the rule text and wires
 * up the tier grid, and initDisable subscribes to taps, to the amount field and to the WeChat pay
 * event. Submitting first saves an order, and payWay then chooses the payment route; the wallet
 * route checks for a pay password and verifies it first. Wallet values from the server are in
 * hundredths and are divided by 100 for display, while the typed amount is in whole units.
 * Completed payments post RefreshMe on the RxBus and close the screen.
 */
package com.example.zzproduct.ui.activity.Me;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.Adapter.meAdapter.AdapterRechage;
import com.example.zzproduct.R;
import com.example.zzproduct.data.PayResult;
import com.example.zzproduct.data.bean.AlipayBean;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.BaseBean2;
import com.example.zzproduct.data.bean.BizuserwalletBean;
import com.example.zzproduct.data.bean.RechageBean;
import com.example.zzproduct.data.bean.RechageOdersBean;
import com.example.zzproduct.data.bean.WebChatPayBean;
import com.example.zzproduct.data.bean.bizuserRuleBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.WxPayEvent;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.me.callback.AlipayTask;
import app.me.callback.RechargeResultCallback;
import app.util2.AppUtil;
import app.util2.DecimalInputFilter;
import app.util2.MaxLengthInputFilter;
import app.util2.PayManager;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.ui.popup.PasswordPopupAlt;
import app.ui.popup.SpaceItemDecoration;
import h.p.a.f.o_2;
import h.p.a.g.x0;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import q.j.f.c0;

public class ActivityZaDouRechage extends BasePresenterReceiverActivity {

    @Bind(R.id.cb_pay_order_wallet)
    public CheckBox cb_pay_order_wallet;
    @Bind(R.id.cb_pay_order_webchat)
    public CheckBox cb_pay_order_webchat;
    @Bind(R.id.cb_pay_order_zfb)
    public CheckBox cb_pay_order_zfb;
    @Bind(R.id.rv_rechage)
    public RecyclerView rv_rechage;
    @Bind(R.id.tv_wallet)
    public TextView tv_wallet;
    @Bind(R.id.tv_zadou)
    public TextView tv_zadou;
    @Bind(R.id.et_rechage_amount)
    public EditText et_rechage_amount;
    @Bind(R.id.tv_service_phone)
    public TextView tv_service_phone;
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_label_zadou)
    public TextView tv_label_zadou;
    @Bind(R.id.tv_zadou_rule)
    public TextView tv_zadou_rule;
    public AdapterRechage rechargeAdapter;
    /**
     * Null until the wallet response arrives or an intent extra supplies it; both balance checks
     * skip themselves while it is null.
     */
    public BizuserwalletBean wallet = null;
    /**
     * Tier thresholds, kept largest first by sortOverAmounts so the amount preview can stop at the
     * biggest tier the typed amount reaches.
     */
    public List<Long> overAmounts = new ArrayList<>();
    /**
     * Same list object the adapter items are built from, trailing null slot included, so its
     * indexes line up with adapter positions.
     */
    public List<RechageBean.DataBean> rechargeDataList = new ArrayList<>();
    public int payWay = 0;//支付方式 0:钱包 1：微信 2:支付宝
    /**
     * Set from the rule response and used both in the screen titles and as the prefix of the
     * payment subject.
     */
    public String content;

    @Bind(R.id.tv_commit_register)
    public TextView tv_commit_register;
    @Bind(R.id.rl_alipay_pay)
    public RelativeLayout rl_alipay_pay;
    @Bind(R.id.rl_webchat_pay)
    public RelativeLayout rl_webchat_pay;
    //活动ID
    public String managementId = "nohave";
    /**
     * The msg.what that mHandler treats as an Alipay result; when it is used, the message obj must
     * be the result Map that PayResult wraps.
     */
    public static final int SDK_PAY_FLAG = 1;

    @Bind(R.id.tv_charge_detail)
    public TextView tv_charge_detail;
    @Bind(R.id.rl_custom)
    public RelativeLayout rl_custom;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is cast to Map<String, String> without a check, so any sender that
                    // uses SDK_PAY_FLAG must put that map there.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        RxBus.getInstance().post(new RefreshMe());
                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showShortToast("已取消支付");
                        } else {
                            // 其他值就可以判断为支付失败
                            ToastUtils.showShortToast(payResult.toString());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_za_dou_rechage;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);


    }

    @Override
    public void initData() {
        super.initData();
        // The extra "data" lets a caller pass a BizuserwalletBean that is already loaded and skip
        // the wallet request; otherwise handleWalletData fills in the wallet when the response
        // arrives.
        if (getIntent().getSerializableExtra("data") == null) {
            String path = "/zwx-payment/bizuserwallet/app/detail";
            c0.e(path, new Object[0])
                    .c(BizuserwalletBean.class)
                    .g(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                        }
                    })
                    .as(RxLife.asOnMain(this))
                    .subscribe(this::handleWalletData, ActivityZaDouRechage::showRechargeError);
        } else {
            wallet = (BizuserwalletBean) getIntent().getSerializableExtra("data");
            // Stored values are hundredths, e.g. peas 12345 shows "123.45", and 0 is shown as "0"
            // rather than "0.0".
            tv_zadou.setText(wallet.getData().getPeas() == 0 ? "0" : String.valueOf(wallet.getData().getPeas() / 100.0));
            tv_wallet.setText("当前余额：" + (wallet.getData().getAmount() == 0 ? "0" : String.valueOf(wallet.getData().getAmount() / 100.0)));
        }


        // Runs in both cases: the active tier list goes to handleListData, which fills the grid
        // and preselects the first tier.
        String path = "/zwx-payment/bizstoredvaluemanagement/app/active";
        c0.e(path, new Object[0])
                .c(RechageBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(this::handleListData, ActivityZaDouRechage::showOrderError);


    }

    @Override
    public void initDisable() {
        addDisposable(
                RxBus.getInstance().toObservable(WxPayEvent.class).i((Consumer<WxPayEvent>) wxPayEvent -> {
                    ToastUtils.showShortToast("充值成功");
                    RxBus.getInstance().post(new RefreshMe());
                    finish();
                }),
                o_2.e(iv_back)
                        .k(1L, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> finish()),
                o_2.e(cb_pay_order_wallet)
                        .k(1L, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> selectPayWay(1, et_rechage_amount.getText().toString())),
                o_2.e(cb_pay_order_webchat)
                        .k(1L, TimeUnit.SECONDS)
                        .k(1L, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> selectPayWay(2, et_rechage_amount.getText().toString())),
                o_2.e(cb_pay_order_zfb)
                        .k(1L, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> selectPayWay(3, et_rechage_amount.getText().toString())),
                o_2.e(tv_commit_register)
                        .k(1L, TimeUnit.SECONDS)
                        .i((Consumer<Object>) o -> {
                            // Checked before any order is created: empty text stops here, then a
                            // value of 0 or above 999999 stops with the range toast; e.g. "0.00"
                            // parses to 0 and is rejected.
                            if (TextUtils.isEmpty(et_rechage_amount.getText().toString())) {
                                ToastUtils.showShortToast("金额不能为空");
                                return;
                            }
                            if (Double.valueOf(et_rechage_amount.getText().toString()) == 0 || Double.valueOf(et_rechage_amount.getText().toString()) > 999999) {
                                ToastUtils.showShortToast("充值金额要大于0少于999999");
                                return;
                            }
                            submitRecharge();
                        }),
                x0.l(et_rechage_amount).
                        b(500L, TimeUnit.MILLISECONDS).
                        a(AndroidSchedulers.mainThread()).
                        v(CharSequence::toString).
                        b((Consumer<String>) e -> {
                            // Amount preview: when no tiers are loaded or the text is empty, it
                            // shows the typed text (or 0) as the amount that arrives, with no
                            // bonus.
                            if (rechargeAdapter.getData().size() == 0 || TextUtils.isEmpty(e)) {
                                if (TextUtils.isEmpty(e)) {
                                    tv_charge_detail.setText("实际到账:" + 0 + "元");
                                } else {
                                    tv_charge_detail.setText("实际到账:" + e + "元");
                                }
                                return;
                            }
                            Double money = Double.valueOf(e);
                            // overAmounts is largest first, so the first threshold the amount
                            // reaches is the best tier. E.g. with thresholds 500, 200, 100 and an
                            // amount of 250, 500 is not reached and the plain amount is written;
                            // then 200 matches, the tier whose overAmount is 200 is found, its
                            // getAmount() is added to 250, any coupons are appended as ",送N张name",
                            // and the consumer returns.
                            for (int j = 0; j < overAmounts.size(); j++) {
                                if (money >= overAmounts.get(j)) {
                                    for (int i = 0; i < rechargeDataList.size(); i++) {
                                        if (overAmounts.get(j).equals(rechargeDataList.get(i).getOverAmount())) {
                                            Double real = money + rechargeDataList.get(i).getAmount();
                                            StringBuffer buffer = new StringBuffer();
                                            buffer.append("实际到账:").append((real)).append("元");
                                            if (rechargeDataList.get(i).getCouponLists().size() != 0) {
                                                for (int p = 0; p < rechargeDataList.get(i).getCouponLists().size(); p++) {
                                                    buffer.append(",送").append(rechargeDataList.get(i).getCouponLists().get(p).getNum()).
                                                            append("张").append(rechargeDataList.get(i).getCouponLists().get(p).getCouponName());
                                                }

                                            }
                                            tv_charge_detail.setText(buffer.toString());
                                            return;
                                        }

                                    }
                                } else {
                                    // Written for every threshold above the amount, so if no
                                    // threshold is reached this plain text remains, e.g. 50
                                    // against 500, 200, 100 ends as "实际到账:50.0元".
                                    tv_charge_detail.setText("实际到账:" + money.toString() + "元");
                                }
                            }
                        }, (Consumer<Throwable>) e -> ToastUtils.showShortToast(e.getMessage()))


        );
        et_rechage_amount.setFilters(new InputFilter[]{new DecimalInputFilter(2), new MaxLengthInputFilter(9)});
        et_rechage_amount.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String quality = s.toString();
                // 钱包支付时金额超过余额则不可提交
                if (quality != null && getPayWay(ActivityZaDouRechage.this) == 0 && getWallet(ActivityZaDouRechage.this) != null
                        && AppUtil.isGreaterThan((s.toString().equals("") ? "0" : s.toString()), AppUtil.formatDouble(getWallet(ActivityZaDouRechage.this).getData().getAmount() == 0 ? 0 : getWallet(ActivityZaDouRechage.this).getData().getAmount() / 100.0))) {
                    // The balance is compared as amount/100 through formatDouble, e.g. a balance
                    // of 5000 allows up to 50. A disabled submit button is also dimmed to alpha
                    // 175 of 255, and mutate() keeps that alpha on this button's drawable instead
                    // of on drawables that share its state.
                    tv_commit_register.setEnabled(false);
                    tv_commit_register.getBackground().mutate().setAlpha(175);
                } else {
                    tv_commit_register.setEnabled(true);
                    tv_commit_register.getBackground().mutate().setAlpha(255);
                }
                // Runs whatever the pay method: text above 999999 loses its last character, e.g.
                // "1000000" becomes "100000". The delete re-enters afterTextChanged, which runs
                // both checks again on the shorter text.
                if (AppUtil.isGreaterThan((s.toString().equals("") ? "0" : s.toString()), "999999")) {
                    ToastUtils.showShortToast("充值金额要大于0少于999999");
                    s.delete(s.toString().length() - 1, s.toString().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


            }
        });


    }

    @Override
    public void initView() {
        // The rule response sets content, which payByWechat and payByAlipay later use as the
        // payment subject prefix; content is only set once that response succeeds.
        loadRechargeRule();
        tv_service_phone.setText("联系热线：" + SpUtils.getString("SERVICE_PHONE"));
        // Two-column tier grid; the adapter starts empty and is filled by handleListData.
        rv_rechage.setLayoutManager(new GridLayoutManager(getSupportActivity(), 2));
        rechargeAdapter = new AdapterRechage(new ArrayList<>());
        // The count check stops a repeated initView from stacking a second spacing decoration of
        // 12.
        if (rv_rechage.getItemDecorationCount() == 0) {
            rv_rechage.addItemDecoration(new SpaceItemDecoration(12));
        }

        rv_rechage.setAdapter(rechargeAdapter);

        // Only taps on an item's ll_rechage_parent child select a tier.
        rechargeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_rechage_parent) {
                selectRechargeItem(position);
            }
        });
        // A payment row is hidden when its stored config ID is empty; the same IDs are sent as
        // configCode in the pay requests.
        if (TextUtils.isEmpty(SpUtils.getString("ALIPAY_ID"))) {
            rl_alipay_pay.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(SpUtils.getString("WECHAT_ID"))) {
            rl_webchat_pay.setVisibility(View.GONE);
        }


    }

    /*获取到充值规则信息*/
    private void loadRechargeRule() {
        c0.e("/zwx-payment/stored/value/rule/detail", new Object[0])
                .c(bizuserRuleBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(listBaseBean -> {
                    // Success needs both code 200 and isSuccess(); otherwise the server message is
                    // shown and the title and labels keep their layout text.
                    if (listBaseBean.getCode() == 200 && listBaseBean.isSuccess()) {
                        // The rule's content names the balance unit, giving the title
                        // "<content>充值" and the label "<content>余额".
                        tv_title.setText(listBaseBean.getData().getContent() + "充值");
                        tv_label_zadou.setText(listBaseBean.getData().getContent() + "余额");
                        tv_zadou_rule.setText(listBaseBean.getData().getRule());
                        content = listBaseBean.getData().getContent();


                    } else {
                        ToastUtils.showShortToast(listBaseBean.getMsg());
                    }
                }, ActivityZaDouRechage::showCheckError);
    }

    //总钱包信息
    private void handleWalletData(BizuserwalletBean wallet) {
        // Stored so that selectPayWay and the amount watcher can compare the entered amount
        // against this balance.
        this.wallet = wallet;
        tv_zadou.setText(wallet.getData().getPeas() == 0 ? "0" : String.valueOf(wallet.getData().getPeas() / 100.0));
        tv_wallet.setText("当前余额：" + (wallet.getData().getAmount() == 0 ? "0" : String.valueOf(wallet.getData().getAmount() / 100.0)));
    }

    //钱包支付
    private void payByWallet(String orderId, String amount) {
        String path = "/zwx-payment/bizuserwallet/pay";
        // The order is identified by orderId; the request sends payWay as 2, a fixed request value
        // that is separate from the local payWay field.
        c0.k(path)
                .a("payWay", Integer.valueOf(2))
                .a("orderId", (Object) orderId)
                .a("tradeType", (Object) "PeasRecharge")
                .c(BaseBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(listBaseBean -> {
                    // On success, listeners receive RefreshMe and the screen closes; a failed
                    // response leaves the screen open and shows the message.
                    if (listBaseBean.getCode() == 200 && listBaseBean.isSuccess()) {
                        RxBus.getInstance().post(new RefreshMe());
                        finish();
                    } else {
                        ToastUtils.showShortToast(listBaseBean.getMsg());
                    }
                }, ActivityZaDouRechage::showPayToast);

    }

    //微信支付
    private void payByWechat(String orderId, String amount) {
        String path = "/zwx-payment/unifiedpay/pay";
        // Asks the unified pay endpoint for a WeChat APP payment on the saved order; amount
        // arrives here already divided by 100 in submitRecharge.
        c0.k(path)
                .a("channelCode", (Object) "wxpay")
                .a("channelTrxType", (Object) "APP")
                .a("merchantOrderNum", (Object) orderId)
                .a("paymentSubject", (Object) (content + "充值"))
                .a("paymentAmount", (Object) amount)
                .a("configCode", (Object) SpUtils.getString("WECHAT_ID"))
                .a("tradeType", (Object) "PeasRecharge")
                .c(WebChatPayBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading dialog opens on subscribe and has to be closed on both
                        // paths: the success handler dismisses it, and showWechatError dismisses
                        // it on failure.
                        AppUtil.showLoadingDialog(ActivityZaDouRechage.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(listBaseBean -> {
                    AppUtil.loadingDialog.dismiss();
                    if (listBaseBean.getCode() == 200 && listBaseBean.isSuccess()) {
                        // Hands the signed prepay fields to PayManager; the outcome comes back
                        // later as the WxPayEvent handled in initDisable, not in this callback.
                        PayManager.getInstance(this).sendWeChatPay(listBaseBean.getData().getAppid(),
                                listBaseBean.getData().getPartnerid(),
                                listBaseBean.getData().getPrepayid(),
                                listBaseBean.getData().getNoncestr(),
                                listBaseBean.getData().getTimestamp(),
                                listBaseBean.getData().getPackageX(),
                                listBaseBean.getData().getSign());
                    } else {
                        ToastUtils.showShortToast(listBaseBean.getMsg());
                    }
                }, ActivityZaDouRechage::showWechatError);

    }

    //支付宝支付
    private void payByAlipay(String orderId, String amount) {
        String path = "/zwx-payment/unifiedpay/pay";
        // Same request as payByWechat, but with channel "alipay" and the ALIPAY_ID config.
        c0.k(path)
                .a("channelCode", (Object) "alipay")
                .a("channelTrxType", (Object) "APP")
                .a("merchantOrderNum", (Object) orderId)
                .a("paymentSubject", (Object) (content + "充值"))
                .a("paymentAmount", (Object) amount)
                .a("configCode", (Object) SpUtils.getString("ALIPAY_ID"))
                .a("tradeType", (Object) "PeasRecharge")
                .c(AlipayBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(ActivityZaDouRechage.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(listBaseBean -> {
                            AppUtil.loadingDialog.dismiss();
                            if (listBaseBean.getCode() == 200 && listBaseBean.isSuccess()) {
                                // The response data is the order string; AlipayTask runs on a
                                // separate Thread rather than on the main thread.
                                final String orderInfo = listBaseBean.getData();   // 订单信息
                                Runnable payRunnable = new AlipayTask(ActivityZaDouRechage.this, orderInfo);
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                AppUtil.loadingDialog.dismiss();
                                ToastUtils.showShortToast(listBaseBean.getMsg());
                            }
                        }
                        , ActivityZaDouRechage::dismissAndShowError);

    }

    /**
     * The static handlers below all show ApiException.getErrorMsg() as a toast; only
     * showWechatError and dismissAndShowError also close the shared loading dialog.
     */
    public static void showCheckError(ApiException throwable) throws Exception {

        ToastUtils.showShortToast(throwable.getErrorMsg());
    }

    public static void showRechargeError(ApiException throwable) throws Exception {

        ToastUtils.showShortToast(throwable.getErrorMsg());
    }

    public static void showOrderError(ApiException throwable) throws Exception {

        ToastUtils.showShortToast(throwable.getErrorMsg());
    }

    public static void showWechatError(ApiException throwable) throws Exception {
        // Needed because payByWechat opened the dialog on subscribe, and its success branch never
        // runs on error.
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(throwable.getErrorMsg());
    }

    public static void showSubmitError(ApiException throwable) throws Exception {
        ToastUtils.showShortToast(throwable.getErrorMsg());
    }

    public static void showPayToast(ApiException throwable) throws Exception {

        ToastUtils.showShortToast(throwable.getErrorMsg());
    }

    /**
     * This error handler closes the loading dialog, because the Alipay request uses it as its
     * error path.
     */
    public static void dismissAndShowError(ApiException throwable) throws Exception {
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(throwable.getErrorMsg());
    }

    public static void showPasswordError(ApiException throwable) throws Exception {
        ToastUtils.showShortToast(throwable.getErrorMsg());
    }

    /*提交充值订单*/
    private void submitRecharge() {
        // Saves the order before any payment: the typed text is passed to AppUtil.multiplyToInt
        // with the factor "100" to match the hundredths the server uses, and the "nohave"
        // placeholder for managementId is sent as null.
        String path = "/zwx-payment/bizstoredvalueorder/save";
        c0.k(path)
                .a("amount", (Object) AppUtil.multiplyToInt(et_rechage_amount.getText().toString(), "100"))
                .a("managementId", (Object) (managementId.equals("nohave") ? null : managementId))
                .c(RechageOdersBean.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(listBaseBean -> {
                    if (listBaseBean.getCode() == 200 && listBaseBean.isSuccess()) {
                        // payWay is read when the order response arrives, so whichever method is
                        // checked at that moment decides the route. The wallet route keeps the raw
                        // order amount, while WeChat and Alipay get it divided by 100.
                        switch (payWay) {
                            case 0:
                                showPasswordDialog(listBaseBean.getData().getId(), listBaseBean.getData().getAmount());
                                break;
                            case 1://微信
                                payByWechat(listBaseBean.getData().getId(), AppUtil.divideAmount(listBaseBean.getData().getAmount(), "100"));
                                break;
                            case 2://支付宝
                                payByAlipay(listBaseBean.getData().getId(), AppUtil.divideAmount(listBaseBean.getData().getAmount(), "100"));
                                break;
                        }


                    } else {
                        ToastUtils.showShortToast(listBaseBean.getMsg());
                    }
                }, ActivityZaDouRechage::showSubmitError);
    }

    private void showPasswordDialog(String orderId, String amount) {//密码支付
        String path = "/zwx-user/store/payPasswordExit";
        // Asks whether a pay password exists before showing the keypad; if data is false, the user
        // is sent to ActivityGetCodePay to set one.
        c0.e(path, new Object[0])
                .c(BaseBean2.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(listBaseBean -> {
                    if (listBaseBean.getCode() == 200 && listBaseBean.isSuccess()) {
                        if (listBaseBean.isData()) {
                            PasswordPopupAlt popupPassword = new PasswordPopupAlt(getSupportActivity());
                            // The popup reports through RechargeResultCallback, which receives
                            // this activity together with the order id and amount.
                            popupPassword.setPasswordListener(new RechargeResultCallback(this, orderId, amount));

                            popupPassword.display(getWindow().getDecorView());
                        } else {
                            ToastUtils.showShortToast("请先设置支付密码");
                            start(getSupportActivity(), ActivityGetCodePay.class);
                        }

                    } else {
                        ToastUtils.showShortToast(listBaseBean.getMsg());
                    }
                }, ActivityZaDouRechage::showPasswordError);
    }

    /**
     * Checks the entered pay password: code 200 with data true goes on to payByWallet, and code
     * 200 with data false shows the wrong-password toast. Unlike the other responses here, only
     * the code is checked, not isSuccess().
     */
    public void verifyPayPassword(String password, String orderId, String amount) {
        String path = "/zwx-user/store/checkPayPassword";
        ((q.j.f.b0) c0.e(path, new Object[0])
                .a("payPassword", (Object) password)
                .a(Schedulers.io()))
                .c(BaseBean2.class)
                .g(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if (s.getCode() == 200) {
                        if (s.isData()) {
                            payByWallet(orderId, amount);
                            finish();
                        } else {
                            ToastUtils.showShortToast("支付密码错误");
                        }

                    } else {
                        ToastUtils.showShortToast(s.getMsg());
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });


    }


    private void handleListData(RechageBean bean) {
        // A non-empty tier list fills the grid; an empty list shows rl_custom, so a typed amount
        // is the only option.
        if (bean.getCode() == 200 && bean.isSuccess()) {
            if (bean.getData().size() != 0) {
                // rechargeDataList and bean.getData() are the same list, so the null appended two
                // lines below becomes its last element too.
                rechargeDataList = bean.getData();
                sortOverAmounts(bean.getData());
                // The trailing null is the custom-amount slot; selectRechargeItem treats the last
                // position as that slot.
                bean.getData().add(null);
                rechargeAdapter.setNewData(processData(bean));
                // Preselects the first tier to match processData: its threshold fills the amount
                // field, which runs the watcher's preview and balance check, and its management id
                // is what submitRecharge sends.
                et_rechage_amount.setText((bean.getData().get(0).getOverAmount()).toString());
                managementId = bean.getData().get(0).getStoredValueManagementId();


            } else {

                rl_custom.setVisibility(View.VISIBLE);

            }
        } else {
            ToastUtils.showShortToast(bean.getMsg());
        }
    }

    private void sortOverAmounts(List<RechageBean.DataBean> dataBeen) {

        // Hides the custom-amount row because a tier is preselected.
        rl_custom.setVisibility(View.GONE);
        Long[] amounts = new Long[dataBeen.size()];
        for (int i = 0; i < dataBeen.size(); i++) {
            amounts[i] = dataBeen.get(i).getOverAmount();
        }
        // An ascending sort followed by a reversed copy leaves overAmounts largest first, e.g.
        // 100, 500, 200 becomes 500, 200, 100. This runs before the null slot is appended, so no
        // null reaches the array.
        Arrays.sort(amounts);
        overAmounts.clear();
        for (int i = amounts.length - 1; i >= 0; i--) {
            overAmounts.add(amounts[i]);
        }
    }

    /**
     * Wraps each data entry, the null slot included, as an item of type 1; only index 0 starts
     * selected, matching the amount preselected in handleListData.
     */
    private List<AdapterItem> processData(Object param) {
        RechageBean bean = (RechageBean) param;
        List<RechageBean.DataBean> dataBeans = bean.getData();
        List<AdapterItem> cityBeanList = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            AdapterItem item = new AdapterItem<RechageBean.DataBean>(1, dataBeans.get(i));
            if (i == 0) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            cityBeanList.add(item);
        }
        return cityBeanList;
    }

    /**
     * 选择支付方式
     */

    public void selectPayWay(int index, String amount) {
        // Takes 1 for wallet, 2 for WeChat and 3 for Alipay and stores them as payWay 0, 1 and 2,
        // the values submitRecharge switches on. Any other index leaves payWay and the boxes
        // unchanged but still runs the balance check below.
        switch (index) {
            case 1://钱包
                payWay = 0;
                cb_pay_order_wallet.setChecked(true);
                cb_pay_order_webchat.setChecked(false);
                cb_pay_order_zfb.setChecked(false);

                break;
            case 2://微信
                payWay = 1;
                cb_pay_order_wallet.setChecked(false);
                cb_pay_order_webchat.setChecked(true);
                cb_pay_order_zfb.setChecked(false);

                break;
            case 3://支付宝
                payWay = 2;
                cb_pay_order_wallet.setChecked(false);
                cb_pay_order_webchat.setChecked(false);
                cb_pay_order_zfb.setChecked(true);
                break;
        }

        // Same rule as the amount watcher: with wallet payment and a loaded wallet, an amount
        // above balance/100 disables and dims submit, e.g. a balance of 5000 and amount "60".
        // WeChat, Alipay or a wallet that is not yet loaded always re-enable it.
        if (amount != null && payWay == 0 && wallet != null) {
            //当支付方式为钱包支付时进行余额对比
            if (AppUtil.isGreaterThan((amount.toString().equals("") ? "0" : amount), AppUtil.formatDouble(wallet.getData().getAmount() == 0 ? 0 : wallet.getData().getAmount() / 100.0))) {
                tv_commit_register.setEnabled(false);
                tv_commit_register.getBackground().mutate().setAlpha(175);
            } else {
                tv_commit_register.setEnabled(true);
                tv_commit_register.getBackground().mutate().setAlpha(255);
            }
        } else {
            tv_commit_register.setEnabled(true);
            tv_commit_register.getBackground().mutate().setAlpha(255);

        }
    }

    /**
     * 选择充值选项
     */
    public void selectRechargeItem(int position) {
        // Clears every selection and marks the tapped item, then passes the same list to
        // setNewData so the grid redraws.
        List<AdapterItem> datas = rechargeAdapter.getData();
        for (AdapterItem item : datas) {
            item.setSelected(false);
        }

        datas.get(position).setSelected(true);
        // The last position is the null custom slot, so the field is cleared and rl_custom shown
        // for typing; any other position fills the field with that tier's threshold, which drives
        // the preview.
        if (position == datas.size() - 1) {
            rl_custom.setVisibility(View.VISIBLE);
            et_rechage_amount.setText("");
        } else {
            et_rechage_amount.setText((rechargeDataList.get(position).getOverAmount()).toString());
            rl_custom.setVisibility(View.GONE);
        }

        rechargeAdapter.setNewData(rechargeAdapter.getData());
    }


    /**
     * Static accessors that the anonymous TextWatcher in initDisable uses to read payWay and
     * wallet; getPayHandler hands out mHandler in the same way.
     */
    public static int getPayWay(ActivityZaDouRechage chargeActivity) {

        return chargeActivity.payWay;
    }

    public static BizuserwalletBean getWallet(ActivityZaDouRechage chargeActivity) {

        return chargeActivity.wallet;
    }

    public static Handler getPayHandler(ActivityZaDouRechage chargeActivity) {

        return chargeActivity.mHandler;
    }
}
