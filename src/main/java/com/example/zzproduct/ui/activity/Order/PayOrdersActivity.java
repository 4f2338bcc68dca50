/*
 * Runs the order payment screen: it shows the price passed in the intent, loads the wallet amount,
 * the peas balance and the stored-value label, and keeps one of four pay methods in payWay.
 * Confirming sends methods 0 and 1 through a pay-password existence check toward the wallet pay
 * call, method 2 to WeChat Pay and method 3 to Alipay. Every success path posts RefreshMe, then
 * either stores HAS_VIP and finishes for a "VipOrder" type or opens PaySuccessActivity with the
 * price and orderId extras. The intent extras price, orderId, title and type, and the static
 * AppUtil.loadingDialog, are read across all of these steps.
 */
package com.example.zzproduct.ui.activity.Order;

import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.data.PayResult;
import com.example.zzproduct.data.bean.AlipayBean;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.BaseBean2;
import com.example.zzproduct.data.bean.BizuserwalletBean;
import com.example.zzproduct.data.bean.WebChatPayBean;
import com.example.zzproduct.data.bean.bizuserRuleBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.WxPayEvent;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.ui.popup.PasswordPopupAlt;
import app.order.callback.PayOrdersAction;
import app.order.callback.PayOrdersActionB;
import app.order.callback.PayOrdersActionC;
import app.order.callback.PayOrdersActionD;
import app.order.callback.PayOrdersActionE;
import app.order.callback.PayResultCallback;
import app.order.callback.PayTaskRunnable;
import app.util2.AppUtil;
import app.util2.PayManager;
import app.util2.RxBus;
import app.util2.SpUtils;
import app.util2.ToastUtils;

import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

import android.text.TextUtils;

import q.j.f.b0;
import q.j.f.c0;

public class PayOrdersActivity extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_pay_order_price)
    public TextView tv_pay_order_price;

    /**
     * The four pay-method boxes act as one radio group: selectPayWay keeps exactly one checked,
     * and they map to payWay 0, 1, 2 and 3 in the order declared here.
     */
    @Bind(R.id.cb_pay_order_zadou)
    public CheckBox cb_pay_order_zadou;

    @Bind(R.id.cb_pay_order_wallet)
    public CheckBox cb_pay_order_wallet;

    @Bind(R.id.cb_pay_order_webchat)
    public CheckBox cb_pay_order_webchat;

    @Bind(R.id.cb_pay_order_zfb)
    public CheckBox cb_pay_order_zfb;

    @Bind(R.id.tv_commit_price)
    public TextView tv_commit_price;

    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.tv_service_phone)
    public TextView tv_service_phone;

    @Bind(R.id.rl_alipay_pay)
    public RelativeLayout rl_alipay_pay;

    @Bind(R.id.rl_webchat_pay)
    public RelativeLayout rl_webchat_pay;

    /**
     * Its text is replaced by the stored-value rule's content followed by 支付 once that rule loads
     * in initData.
     */
    @Bind(R.id.tv_label_zadou)
    public TextView tv_label_zadou;

    @Bind(R.id.tv_zadou)
    public TextView tv_zadou;

    /**
     * Shows the wallet amount, while tv_zadou above shows the peas count; initData fills both from
     * the same wallet detail result.
     */
    @Bind(R.id.tv_balance)
    public TextView tv_balance;

    /**
     * The leave-confirmation popup is built once by initPopup, which initView calls, so it exists
     * before onBackPressed or the back icon use it.
     */
    public PopupWindow popupWindow;

    /**
     * Copied from the price extra in initData and shown in both price views; the pay requests read
     * the extra again rather than this field.
     */
    public String price = null;

    //定义选择的支付方式,0:叉豆,1:钱包,2:微信,3:支付宝
    public int payWay = 0;

    /**
     * Only messages with this what are handled, and their obj must be the Map<String, String> that
     * PayResult parses.
     */
    public static final int PAY_RESULT_WHAT = 1;

    /**
     * 支付宝异步消息
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // The no-arg Handler binds to the looper of the thread that constructs the activity, which
        // is the main thread, so this method can touch views and start activities even when the
        // message comes from another thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT:
                    // The cast is unchecked; an obj that is not a Map throws ClassCastException
                    // here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        RxBus.getInstance().post(new RefreshMe());

                        // The type extra must be present, since it is dereferenced directly; VIP
                        // purchases set HAS_VIP and finish without the success screen.
                        if (getIntent().getStringExtra("type").equals("VipOrder")) {

                            SpUtils.put("HAS_VIP", "0");

                            ToastUtils.showShortToast("VIP购买成功");

                            finish();

                        } else {

                            PaySuccessActivity.launch(PayOrdersActivity.this,
                                    PaySuccessActivity.class,
                                    getIntent().getStringExtra("price"),
                                    getIntent().getStringExtra("orderId"));

                            finish();
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {

                        // Status 6001 is the user cancelling: only a toast is shown and the screen
                        // stays open so another method can be tried.
                        ToastUtils.showShortToast("已取消支付");

                    } else {
                        // Any other status shows the whole PayResult text and also leaves the
                        // screen open.
                        ToastUtils.showShortToast(payResult.toString());
                    }

                    break;

                default:

                    break;
            }
        }
    };

    /**
     * The popup's tv_dimiss button leaves this screen, tv_contine just closes the popup, and any
     * dismissal restores full window alpha, undoing the 0.3 dim applied when the popup is shown.
     */
    private void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_pay_order, null);
        TextView tv_dimiss = view.findViewById(R.id.tv_dimiss);
        TextView tv_contine = view.findViewById(R.id.tv_contine);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches do not close it, so the user has to pick one of its two buttons.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.setWindowAlpha(1f, PayOrdersActivity.this);
            }
        });
        tv_dimiss.setOnClickListener(v -> {
            finish();
        });
        tv_contine.setOnClickListener(v -> popupWindow.dismiss());
        ButterKnife.bind(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Dismissing on stop keeps the popup from staying attached while the activity is in the
     * background; the dismiss listener also puts the window alpha back to 1.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the popup is showing, so it cannot close the screen behind it;
        // VIP orders leave at once, others are asked first.
        if (!popupWindow.isShowing()) {
            if (getIntent().getStringExtra("type").equals("VipOrder")) {
                finish();
            } else {
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                AppUtil.setWindowAlpha(0.3f, this);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        price = getIntent().getStringExtra("price");
        tv_pay_order_price.setText(price);
        tv_commit_price.setText("确认支付 ￥" + price);

        // AppUtil.loadingDialog is static and shared: it is created the first time and later only
        // reshown, and the wallet detail result dismisses it.
        if (AppUtil.loadingDialog == null) {
            AppUtil.showLoadingDialog(this);
        } else {
            AppUtil.loadingDialog.show();
        }
        // The wallet detail and the stored-value rule are requested independently, neither waiting
        // for the other; RxLife.asOnMain(this) delivers each result on the main thread and ends
        // the subscription with this activity's lifecycle.
        c0.e("/zwx-payment/bizuserwallet/app/detail")
                .c(BizuserwalletBean.class)
                .g((Consumer<Disposable>) disposable -> {
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bizuWalletBean -> {
                    AppUtil.loadingDialog.dismiss();
                    // Both values are shown divided by 100, with a zero value written as "0".
                    tv_balance.setText("当前余额：" + ((bizuWalletBean.getData().getAmount() == 0) ? "0" : (bizuWalletBean.getData().getAmount() / 100 + "")));
                    tv_zadou.setText("当前余额：" + ((bizuWalletBean.getData().getPeas() == 0) ? "0" : (bizuWalletBean.getData().getPeas() / 100 + "")));
                }, PayOrdersActionD.INSTANCE);

        c0.e("/zwx-payment/stored/value/rule/detail")
                .c(bizuserRuleBean.class)
                .g((Consumer<Disposable>) disposable -> {
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bizuserRuleBean -> {
                    // The label changes only when code is 200 and the success flag is set;
                    // otherwise the server message is toasted and the layout's label stays.
                    if (bizuserRuleBean.getCode() == 200 && bizuserRuleBean.isSuccess()) {
                        tv_label_zadou.setText(bizuserRuleBean.getData().getContent() + "支付");
                    } else {
                        ToastUtils.showShortToast(bizuserRuleBean.getMsg());
                    }
                }, PayOrdersActionE.INSTANCE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_orders;
    }

    @Override
    public void initView() {
        tv_title.setText("支付订单");
        tv_service_phone.setText("联系热线：" + SpUtils.getString("SERVICE_PHONE"));
        // A channel whose config id is empty is hidden, because payWithAlipay and payWithWechat
        // send that id as configCode.
        if (TextUtils.isEmpty(SpUtils.getString("ALIPAY_ID"))) {
            rl_alipay_pay.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(SpUtils.getString("WECHAT_ID"))) {
            rl_webchat_pay.setVisibility(View.GONE);
        }
        // Must run here so popupWindow exists before the first back press or back-icon tap.
        initPopup();
    }

    @Override
    public void initDisable() {

        // All click and event subscriptions are handed to addDisposable together; the WeChat
        // outcome is handled by the WxPayEvent subscription here, since payWithWechat only starts
        // the payment.
        addDisposable(

                RxBus.getInstance().toObservable(WxPayEvent.class).i((Consumer<WxPayEvent>) wxPayEvent -> {

                    // Same success path as the Alipay 9000 branch and the wallet pay: refresh,
                    // then either the VIP finish or the success screen.
                    RxBus.getInstance().post(new RefreshMe());

                    if (getIntent().getStringExtra("type").equals("VipOrder")) {
                        SpUtils.put("HAS_VIP", "0");
                        ToastUtils.showShortToast("VIP购买成功");
                        finish();
                    } else {
                        PaySuccessActivity.launch(
                                PayOrdersActivity.this,
                                PaySuccessActivity.class,
                                getIntent().getStringExtra("price"),
                                getIntent().getStringExtra("orderId"));
                        finish();
                    }
                }),

                o_2.e(cb_pay_order_zadou).i((Consumer<Object>) o -> selectPayWay(0)),

                o_2.e(cb_pay_order_wallet).i((Consumer<Object>) o -> selectPayWay(1)),

                o_2.e(cb_pay_order_webchat).i((Consumer<Object>) o -> selectPayWay(2)),

                o_2.e(cb_pay_order_zfb).i((Consumer<Object>) o -> selectPayWay(3)),

                o_2.e(tv_commit_price).i((Consumer<Object>) (o) -> {
                    // Methods 0 and 1 both need a pay password first, and the number passed on is
                    // shifted by one: 0 becomes 1 and 1 becomes 2. That shifted value goes into
                    // PayResultCallback, and verifyPayPassword forwards the payWay it receives
                    // unchanged to payWithBalance, which sends it as the payWay field.
                    switch (payWay) {
                        //若为0：则调起校验支付密码
                        case 0:
                            checkPayPasswordSet(1);
                            break;
                        case 1:
                            checkPayPasswordSet(2);
                            break;
                        case 2:
                            //若为2：则微信
                            payWithWechat("wxpay");
                            break;
                        case 3:
                            //若为3:则支付宝
                            payWithAlipay();
                            break;
                    }
                }),

                o_2.e(iv_back).i((Consumer<Object>) o -> {
                    // Same choice as onBackPressed, but without its isShowing check.
                    if (getIntent().getStringExtra("type").equals("VipOrder")) {
                        finish();
                    } else {
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        AppUtil.setWindowAlpha(0.3f, this);
                    }
                })
        );
    }

    /**
     * 选择支付方式
     */
    public void selectPayWay(int selectWay) {
        // payWay is set before the boxes change, so a later commit sees the latest tap; a value
        // outside 0 to 3 is stored but leaves every box untouched. Each case sets all four boxes
        // explicitly, so the tapped one ends checked even if the tap had toggled it off.
        payWay = selectWay;
        switch (selectWay) {
            case 0:
                cb_pay_order_zadou.setChecked(true);
                cb_pay_order_wallet.setChecked(false);
                cb_pay_order_webchat.setChecked(false);
                cb_pay_order_zfb.setChecked(false);
                break;
            case 1:
                cb_pay_order_zadou.setChecked(false);
                cb_pay_order_wallet.setChecked(true);
                cb_pay_order_webchat.setChecked(false);
                cb_pay_order_zfb.setChecked(false);
                break;
            case 2:
                cb_pay_order_zadou.setChecked(false);
                cb_pay_order_wallet.setChecked(false);
                cb_pay_order_webchat.setChecked(true);
                cb_pay_order_zfb.setChecked(false);
                break;
            case 3:
                cb_pay_order_zadou.setChecked(false);
                cb_pay_order_wallet.setChecked(false);
                cb_pay_order_webchat.setChecked(false);
                cb_pay_order_zfb.setChecked(true);
                break;
        }
    }

    /**
     * 检查是否设置支付密码
     */
    private void checkPayPasswordSet(int payWay) {
        c0.e("/zwx-user/store/payPasswordExit")
                .c(BaseBean2.class)
                .g((Consumer<Disposable>) disposable -> {
                })
                .as(RxLife.asOnMain(this))
                .subscribe(baseBean -> {
                    // Only when the server reports that a pay password exists (data true) is the
                    // password popup shown; with none, the user is sent to ActivityGetCodePay, and
                    // the payment is not resumed afterwards.
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                        if ((boolean) baseBean.isData()) {
                            //弹窗输入密码
                            PasswordPopupAlt passwordPopup = new PasswordPopupAlt(getSupportActivity());
                            // The callback receives this activity and the shifted payWay from the
                            // commit switch.
                            passwordPopup.setPasswordListener(new PayResultCallback(PayOrdersActivity.this, payWay));
                            passwordPopup.display(getWindow().getDecorView());
                        } else {
                            ToastUtils.showShortToast("请先设置支付密码");
                            start(getSupportActivity(), ActivityGetCodePay.class);
                        }
                    } else {
                        ToastUtils.showShortToast(baseBean.getMsg());
                    }
                }, PayOrdersActionB.INSTANCE);
    }

    /**
     * 余额支付
     */
    private void payWithBalance(int payWay) {
        //余额支付
        c0.k("/zwx-payment/bizuserwallet/pay")
                .a("payWay", (Object) payWay)
                .a("orderId", (Object) getIntent().getStringExtra("orderId"))
                .a("tradeType", (Object) getIntent().getStringExtra("type"))
                .c(BaseBean.class)
                .g((Consumer<Disposable>) disposable -> {
                })
                .as(RxLife.asOnMain(this))
                .subscribe(baseBean -> {
                    // The request carried payWay, orderId and the type extra as tradeType; a
                    // failure toasts the server message and keeps the screen open for another try.
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                        RxBus.getInstance().post(new RefreshMe());
                        if (getIntent().getStringExtra("type").equals("VipOrder")) {
                            SpUtils.put("HAS_VIP", "0");
                            ToastUtils.showShortToast("VIP购买成功");
                            finish();

                        } else {
                            PaySuccessActivity.launch(PayOrdersActivity.this,
                                    PaySuccessActivity.class,
                                    getIntent().getStringExtra("price"),
                                    getIntent().getStringExtra("orderId"));
                            finish();
                        }
                        finish();
                    } else {
                        ToastUtils.showShortToast(baseBean.getMsg());
                    }
                }, PayOrdersActionC.INSTANCE);
    }

    /**
     * 微信支付
     */
    private void payWithWechat(String wayCode) {
        //以下微信支付
        c0.k("/zwx-payment/unifiedpay/pay")
                .a("channelCode", (Object) wayCode)
                .a("channelTrxType", (Object) "APP")
                .a("merchantOrderNum", (Object) getIntent().getStringExtra("orderId"))
                .a("paymentSubject", (Object) getIntent().getStringExtra("title"))
                .a("paymentAmount", (Object) getIntent().getStringExtra("price"))
                .a("configCode", (Object) SpUtils.getString("WECHAT_ID"))
                .a("tradeType", (Object) getIntent().getStringExtra("type"))
                .c(WebChatPayBean.class)
                .g((Consumer<Disposable>) disposable -> {
                    // This loading dialog is created when the request is subscribed and dismissed
                    // as the first step of the result, before code is checked.
                    AppUtil.showLoadingDialog(PayOrdersActivity.this);
                })
                .as(RxLife.asOnMain(this))
                .subscribe(webChatPayBean -> {
                    AppUtil.loadingDialog.dismiss();
                    if (webChatPayBean.getCode() == 200 && webChatPayBean.isSuccess()) {
                        // The prepay fields go straight to PayManager.sendWeChatPay; this screen
                        // only learns of success through the WxPayEvent subscription in
                        // initDisable.
                        PayManager.getInstance(this).sendWeChatPay(webChatPayBean.getData().getAppid(),
                                webChatPayBean.getData().getPartnerid(),
                                webChatPayBean.getData().getPrepayid(),
                                webChatPayBean.getData().getNoncestr(),
                                webChatPayBean.getData().getTimestamp(),
                                webChatPayBean.getData().getPackageX(),
                                webChatPayBean.getData().getSign());
                    } else {
                        ToastUtils.showShortToast(webChatPayBean.getMsg());
                    }
                }, PayOrdersAction.INSTANCE);
    }

    /**
     * 支付宝支付
     */
    private void payWithAlipay() {
        // Same request shape as payWithWechat, but with the alipay channel and the ALIPAY_ID
        // config; a successful result's data string is the order body.
        c0.k("/zwx-payment/unifiedpay/pay")
                .a("channelCode", (Object) "alipay")
                .a("channelTrxType", (Object) "APP")
                .a("merchantOrderNum", (Object) getIntent().getStringExtra("orderId"))
                .a("paymentSubject", (Object) getIntent().getStringExtra("title"))
                .a("paymentAmount", (Object) getIntent().getStringExtra("price"))
                .a("configCode", (Object) SpUtils.getString("ALIPAY_ID"))
                .a("tradeType", (Object) getIntent().getStringExtra("type"))
                .c(AlipayBean.class)
                .g((Consumer<Disposable>) disposable -> {
                    AppUtil.showLoadingDialog(PayOrdersActivity.this);
                })
                .as(RxLife.asOnMain(this))
                .subscribe(alipayBean -> {
                    AppUtil.loadingDialog.dismiss();
                    if (alipayBean.getCode() == 200 && alipayBean.isSuccess()) {
                        //得到订单详情
                        String body = alipayBean.getData();
                        // The body is handed to PayTaskRunnable on a new thread, keeping that work
                        // off the main thread; the handler above, reachable through getHandler,
                        // accepts the PAY_RESULT_WHAT message with the outcome.
                        Runnable payTaskRunnable = new PayTaskRunnable(PayOrdersActivity.this, body);
                        Thread payThread = new Thread(payTaskRunnable);
                        payThread.start();
                    } else {
                        AppUtil.loadingDialog.dismiss();
                        ToastUtils.showShortToast(alipayBean.getMsg());
                    }
                }, PayOrdersAction.INSTANCE);
    }

    public void verifyPayPassword(String payPassword, int payWay) {
        ((b0) c0.e("/zwx-user/store/checkPayPassword")
                .a("payPassword", (Object) payPassword)
                .a(Schedulers.io()))
                .c(BaseBean2.class)
                .g((Consumer<Disposable>) disposable -> {

                })
                .a(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(baseBean -> {
                    // Only code 200 is checked here, not the success flag; data true means the
                    // password matched, and payWay is then passed unchanged to payWithBalance.
                    if (baseBean.getCode() == 200) {
                        if ((boolean) baseBean.isData()) {
                            //支付密码验证成功，调取余额支付方法
                            payWithBalance(payWay);
                        } else {
                            ToastUtils.showShortToast("支付密码错误");
                            // A wrong password also restores full window alpha, undoing any dim
                            // left from a popup.
                            AppUtil.setWindowAlpha(1f, this);
                        }
                    } else {
                        ToastUtils.showShortToast(baseBean.getMsg());
                    }
                }, PayOrdersActionB.INSTANCE);
    }

    // Gives the Alipay pay task access to the result handler
    public static Handler getHandler(PayOrdersActivity activity) {
        return activity.handler;
    }

    /**
     * A failed WeChat or Alipay pay request closes the loading dialog its request opened and
     * shows the request's message.
     */
    public static void dismissAndToastError(ApiException e) throws Exception {
        // Relies on the static AppUtil.loadingDialog already being set, as it is once any loading
        // dialog has been shown on this screen.
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(e.getErrorMsg());
    }

    /**
     * A failed pay-password check (is one set, is it right) shows the request's message.
     */
    public static void toastError(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getErrorMsg());
    }

    /**
     * A failed wallet or stored-value payment shows the request's message (e.g. 余额不足).
     */
    public static void toastPayError(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getErrorMsg());
    }

    /**
     * A failed wallet load shows the request's message; the balances keep their text.
     */
    public static void toastWalletError(ApiException e) throws Exception {
        // Also closes the dialog that initData showed before the wallet request, which would
        // otherwise stay open after a failure.
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(e.getErrorMsg());
    }

    /**
     * A failed stored-value rule load shows the request's message; the label keeps its text.
     */
    public static void toastRuleError(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getErrorMsg());
    }

}
