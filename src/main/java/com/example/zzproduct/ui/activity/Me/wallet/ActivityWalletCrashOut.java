/*
 * Runs the wallet withdrawal screen. It pages the user's bank cards into a popup shown at the
 * bottom of the screen, loads the withdrawal rules and the wallet balance, and checks each typed
 * amount against them. It then submits a withdrawal after the pay password is confirmed. The
 * balance arrives in hundredths and is shown divided by 100, and the amount is sent multiplied by
 * 100. The static submitPassword starts the chain ensurePayPasswordSet, checkPayPassword,
 * submitWithdrawal, where each step runs only when the previous response allows it. An
 * EventSuccessBankcard event reloads the card list from page 1, and the subscription for it lasts
 * from onCreate to onDestroy.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdapterBancardList;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BankcardList;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.BaseBean2;
import com.example.zzproduct.data.bean.BizuserwalletBean;
import com.example.zzproduct.data.module.RuleCashStoreModule;
import com.example.zzproduct.data.sent.EventSuccessBankcard;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.image.GlideApp;
import app.error.ApiException;
import app.ui.popup.PasswordPopup;
import app.ui.wallet.CrashOutAltHandler;
import app.ui.wallet.CrashOutCallback;
import app.ui.wallet.CrashOutFourthHandler;
import app.ui.wallet.CrashOutHandler;
import app.ui.wallet.CrashOutThirdHandler;
import app.util2.AppUtil;
import app.util2.DecimalInputFilter;
import app.util2.MaxLengthInputFilter;
import app.util2.ToastUtil;
import h.p.a.f.o_2;
import h.p.a.g.x0;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import android.text.TextUtils;

import q.j.f.c0;

public class ActivityWalletCrashOut extends BasePresenterReceiverActivity{
    @Bind(R.id.iv_left)
    public ImageView iv_left;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.rl_bankcard_list)
    public RelativeLayout rl_bankcard_list;
    @Bind(R.id.rl_bankcard_list_parent)
    public RelativeLayout rl_bankcard_list_parent;
    @Bind(R.id.iv_icon_bancard)
    public ImageView iv_icon_bancard;
    @Bind(R.id.tv_bancard_name)
    public TextView tv_bancard_name;
    @Bind(R.id.tv_bancard_num)
    public TextView tv_bancard_num;
    @Bind(R.id.tv_add_bancard)
    public TextView tv_add_bancard;
    @Bind(R.id.tv_all_amount)
    public TextView tv_all_amount;
    @Bind(R.id.tv_check_out)
    public TextView tv_check_out;
    @Bind(R.id.et_price)
    public EditText et_price;
    @Bind(R.id.tv_rule_cash_store)
    public TextView tv_rule_cash_store;
    @Bind(R.id.tv_free)
    public TextView tv_free;
    @Bind(R.id.tv_exceed)
    public TextView tv_exceed;
    /**
     * currentPage is the bank-card page initData sends. Load-more raises it, and a failed page
     * rolls it back. totalPages is copied from each successful response.
     */
    public int currentPage=1;
    public int totalPages=1;
    public RecyclerView bankcardRecycler;
    public TextView commitButton;
    /**
     * Position in bankcardRecords of the card ticked in the popup. commitButton copies that card
     * into the header, and processData uses it to mark the matching item.
     */
    public int selectedIndex=0;
    /**
     * All loaded card records across pages, in adapter order. Page 1 replaces the list and later
     * pages append to it, so positions here match the adapter's positions.
     */
    public List<BankcardList.DataBean.RecordsBean> bankcardRecords=null;
    public AdapterBancardList bankcardAdapter=null;
    public PopupWindow popupWindow;
    /**
     * Wallet balance in yuan, set by loadWalletBalance. It stays 0 until that response arrives.
     */
    public double balance=0;
    /**
     * Lowest allowed amount, parsed from the rule's overAmount. commission keeps the rule's raw
     * string and stays null until the rules load.
     */
    public double minWithdraw=0;
    public String commission=null;
    /**
     * Stays true until the first balance response. Only later balance loads write the balance into
     * et_price.
     */
    public  boolean firstLoad=true;
    /**
     * Stays true until a page with cards arrives. While true, the amount checks keep commit off
     * and the card row opens the add-card screen instead of the popup.
     */
    public boolean noBankcard=true;
    /**
     * Id of the card shown in the header, sent with the withdrawal. It is null while no card is
     * loaded.
     */
    public String bankCardId=null;
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityWalletCrashOut.class);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_crash_out;
    }

    /**
     * Sends one page of bank cards (size 10) and the withdrawal-rule request. Both run on every
     * call, so load-more and the bank-card event also fetch the rules again.
     */
    @Override
    public void initData() {
        super.initData();
        c0.e("/zwx-payment/bizuserbankcard/list", new Object[0]).a("current", Integer.valueOf(currentPage)).a("size", Integer.valueOf(10))
                .c(BankcardList.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(ActivityWalletCrashOut.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bankcardList -> {
                    AppUtil.loadingDialog.dismiss();
                    bankcardAdapter.loadMoreComplete();
                    if(bankcardList.getCode()==200&&bankcardList.isSuccess()){
                        totalPages = bankcardList.getData().getPages();
                        // A successful but empty page shows the add-card prompt in place of the
                        // card row, even when it is a later page.
                        if(bankcardList.getData().getRecords().size()==0){
                            tv_add_bancard.setVisibility(View.VISIBLE);
                            rl_bankcard_list.setVisibility(View.GONE);
                            noBankcard=true;
                        }else {
                            tv_add_bancard.setVisibility(View.GONE);
                            rl_bankcard_list.setVisibility(View.VISIBLE);
                            noBankcard=false;
                            // Page 1 puts the first card in the header and makes it the withdrawal
                            // card. Later pages only extend the list and leave the header alone.
                            if(currentPage==1){
                                bankcardRecords= bankcardList.getData().getRecords();
                                GlideApp.with(this).a(String.format("http://cdn.example/bankIcon/%s%s",AppUtil.getBankIcon(getSupportActivity(),
                                        bankcardRecords.get(0).getBankName()),"@3x.png")).a(iv_icon_bancard);
                                tv_bancard_name.setText(bankcardRecords.get(0).getBankName());
                                // Shows the last four characters of the card number, so the number
                                // needs at least four characters.
                                tv_bancard_num.setText("尾号"+bankcardRecords.get(0).getCardNumber().substring(bankcardRecords.get(0).getCardNumber().length()-4,bankcardRecords.get(0).getCardNumber().length()));
                                bankCardId=bankcardRecords.get(0).getId();
                                // bankcardRecords must be assigned before processData runs,
                                // because processData reads its size to work out each item's
                                // index.
                                bankcardAdapter.setNewData(processData(bankcardList.getData().getRecords()));
                            }else {
                                // Appended before processData for the same reason. With 10 old
                                // records and 10 new ones the size is 20, so new item 3 gets index
                                // 13.
                                bankcardRecords.addAll(bankcardList.getData().getRecords());
                                bankcardAdapter.addData(processData(bankcardList.getData().getRecords()));
                            }
                        }
                    }else {
                        ToastUtil.showShortToast(bankcardList.getMsg());
                        // A failed page rolls currentPage back so the next load-more asks for that
                        // page again. Page 1 is never lowered.
                        if(currentPage>1){
                            currentPage--;
                        }
                    }
                },e -> {
                    // A request error applies the same rollback before the error is passed to
                    // CrashOutAltHandler.
                    bankcardAdapter.loadMoreComplete();
                    if(currentPage>1){
                        currentPage--;
                    }
                    CrashOutAltHandler.INSTANCE.onApiError(e);
                });

        c0.e("/zwx-system/syspropertys/detail/rule_cash_store", new Object[0])
                .c(RuleCashStoreModule.class)
                .as(RxLife.asOnMain(this))
                .subscribe(ruleCashStoreModule -> {
                    // Sets the limits that the amount checks use and refreshes the labels. Until
                    // this succeeds, minWithdraw is 0 and commission is null.
                    if(ruleCashStoreModule.getCode()==200&&ruleCashStoreModule.isSuccess()){
                        minWithdraw=Double.valueOf(ruleCashStoreModule.getData().getOverAmount());
                        commission=ruleCashStoreModule.getData().getCommission();
                        tv_rule_cash_store.setText(ruleCashStoreModule.getData().getContent());
                        tv_exceed.setText("当前余额"+balance+"元");
                        tv_free.setText("额外扣除手续费￥"+commission);
                        et_price.setHint("最低"+minWithdraw+"起提");
                    }
                },throwable -> {
                    ToastUtil.showShortToast(throwable.getMessage());
                });
    }

    /**
     * Attaches the screen's handlers through addDisposable and sets et_price's input filters.
     * onMessageEvent calls this again.
     */
    @Override
    public void initDisable() {

        addDisposable(o_2.e(iv_left)
                .i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                }));

        addDisposable(o_2.e(rl_bankcard_list_parent).i(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // With no card, the row opens the add-card screen. Otherwise it dims the window to
                // 0.3 alpha and shows the popup, and the popup's dismiss listener restores full
                // alpha.
                if(noBankcard){
                    start(ActivityWalletCrashOut.this,ActivityAddBanCard.class);
                    return;
                }
                AppUtil.setWindowAlpha(0.3f,ActivityWalletCrashOut.this.getSupportActivity());
                popupWindow.showAtLocation(ActivityWalletCrashOut.this.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
            }
        }));

        addDisposable(o_2.e(tv_add_bancard).i(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                start(ActivityWalletCrashOut.this,ActivityAddBanCard.class);

            }
        }));

        addDisposable(o_2.e(commitButton).i(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Copies the popup's selected card into the header and bankCardId, then closes the
                // popup. This needs bankcardRecords to hold an entry at selectedIndex.
                GlideApp.with(ActivityWalletCrashOut.this).a(String.format("http://cdn.example/bankIcon/%s%s",AppUtil.getBankIcon(getSupportActivity(),
                        bankcardRecords.get(selectedIndex).getBankName()),"@3x.png")).a(iv_icon_bancard);
                tv_bancard_name.setText(bankcardRecords.get(selectedIndex).getBankName());
                tv_bancard_num.setText("尾号"+bankcardRecords.get(selectedIndex).getCardNumber().substring(bankcardRecords.get(selectedIndex).getCardNumber().length()-4,bankcardRecords.get(selectedIndex).getCardNumber().length()));
                bankCardId=bankcardRecords.get(selectedIndex).getId();
                popupWindow.dismiss();

            }
        }));

        addDisposable(o_2.e(tv_all_amount).i(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Reloads the balance. firstLoad is already false by then, so the response also
                // writes the full balance into et_price.
                loadWalletBalance();
            }
        }));
        // Each string from the et_price stream, after the 500 ms step and on the main thread, goes
        // through the checks below in order. The first check that matches sets the commit state
        // and the labels.
        addDisposable(x0.l(et_price)
                .b(500, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .v(CharSequence::toString)
                .b(new Consumer<String>() {
                    @Override
                    public void accept(String changeEvent) throws Exception {
                        if(!TextUtils.isEmpty(changeEvent)){
                            // Example with balance 100, minWithdraw 10 and commission "2": 150
                            // fails here, 5 fails the minimum, and 50 passes all three checks and
                            // enables commit if a card exists.
                            if(Double.valueOf(changeEvent)>balance){  //当前余额
                                setCommitEnabled(false);
                                tv_exceed.setText("金额已超过可提现余额");
                                tv_exceed.setTextColor(getResources().getColor(R.color.yellow_400));
                                tv_free.setText("额外扣除手续费￥"+commission);
                            }else if(Double.valueOf(changeEvent)<minWithdraw){  //最低起点
                                setCommitEnabled(false);
                                tv_exceed.setText("当前余额"+balance+"元");
                                tv_exceed.setTextColor(getResources().getColor(R.color.gray_99));
                                tv_free.setText("额外扣除手续费￥"+commission);
                            }else if(commission==null||Double.valueOf(changeEvent)<=Double.valueOf(commission)){  //手续费
                                setCommitEnabled(false);
                                tv_exceed.setText("当前余额"+balance+"元");
                                tv_exceed.setTextColor(getResources().getColor(R.color.gray_99));
                                tv_free.setText("提现金额需大于手续费");
                            }else {
                                if(noBankcard){
                                    setCommitEnabled(false);
                                }else {
                                    setCommitEnabled(true);
                                }
                                tv_exceed.setText("当前余额"+balance+"元");
                                tv_exceed.setTextColor(getResources().getColor(R.color.gray_99));
                                tv_free.setText("额外扣除手续费￥"+commission);
                            }
                        }else {
                            // Empty input disables commit.
                            setCommitEnabled(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception{
                        Toast.makeText(ActivityWalletCrashOut.this,throwable.getMessage(),Toast.LENGTH_SHORT).show();

                    }
                }));

        addDisposable(o_2.e(tv_check_out).i(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the password popup with the typed amount and the fee, and hands this
                // activity to CrashOutCallback. submitPassword further down takes an activity and
                // a password and starts the password and withdrawal chain.
                AppUtil.hideSoftInput(ActivityWalletCrashOut.this);
                PasswordPopup passwordPopup=new PasswordPopup(getSupportActivity(),et_price.getText().toString(),et_price.getText().toString());
                passwordPopup.updatePrices(commission);
                passwordPopup.setPasswordListener(new CrashOutCallback(ActivityWalletCrashOut.this));
                passwordPopup.display(getWindow().getDecorView());

            }
        }));


        et_price.setFilters(new InputFilter[] {new DecimalInputFilter(2), new MaxLengthInputFilter(9)});

    }

    /**
     * initPopup creates bankcardAdapter, commitButton and popupWindow. The card-list response
     * handler and the commitButton handler both use these.
     */
    @Override
    public void initView() {
        tv_title.setText("提现");
        initPopup();
        loadWalletBalance();
    }

    private void initPopup(){
        View popView=LayoutInflater.from(getSupportActivity()).inflate(R.layout.popup_bankcard_list,null);
        bankcardRecycler = (RecyclerView) popView.findViewById(R.id.rv_bankcard);
        commitButton = (TextView) popView.findViewById(R.id.tv_bancard_commit);
        bankcardRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        bankcardAdapter =new AdapterBancardList(new ArrayList<>());
        bankcardRecycler.setAdapter(bankcardAdapter);
        popupWindow=new PopupWindow(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.setWindowAlpha(1.0f,getSupportActivity());
            }
        });
        bankcardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ticks only the tapped item, stores its position in selectedIndex, and sets the
                // same list back into the adapter to redraw it. The header changes only when
                // commitButton is pressed.
                List<AdapterItem> items= bankcardAdapter.getData();
                for(int i=0;i<items.size();i++){
                    ((AdapterItem<BankcardList.DataBean.RecordsBean>)items.get(i)).setSelected(false);
                }
                ((AdapterItem<BankcardList.DataBean.RecordsBean>)items.get(position)).setSelected(true);
                selectedIndex=position;
                bankcardAdapter.setNewData(items);
            }
        });

        bankcardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page until totalPages is reached, then ends paging.
                if(currentPage<totalPages){
                    currentPage++;
                    initData();
                }else {
                    bankcardAdapter.loadMoreEnd();
                }

            }
        },bankcardRecycler);
        ButterKnife.bind(popView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(EventSuccessBankcard event){
        currentPage=1;
        initData();
        initDisable();
    }


    /**
     * Wraps records as adapter items of type 2. The item whose index in bankcardRecords equals
     * selectedIndex is marked selected.
     */
    public List<AdapterItem> processData(List<BankcardList.DataBean.RecordsBean> bankcardList){
        // The index test expects this batch to already sit at the end of bankcardRecords, so item
        // i is at size minus batch size plus i.
        List<AdapterItem> items=new ArrayList<>();
        for (int i=0;i<bankcardList.size();i++){
            AdapterItem<BankcardList.DataBean.RecordsBean> item =new AdapterItem(2,bankcardList.get(i));
            if(bankcardRecords.size()-bankcardList.size()+i==selectedIndex){
                item.setSelected(true);
            }else {
                item.setSelected(false);
            }
            items.add(item);
        }
        return items;

    }

    //禁用状态
    public void setCommitEnabled(boolean isEnabled){
        // A zero-length AlphaAnimation with fillAfter holds the view at alpha 1 when enabled and
        // 0.75 when disabled after the animation ends.
        tv_check_out.setEnabled(isEnabled);
        AlphaAnimation alpha;
        if(isEnabled){
            alpha=new AlphaAnimation(1f,1f);
        }else {
            alpha=new AlphaAnimation(0.75f,0.75f);
        }
        alpha.setDuration(0);
        alpha.setFillAfter(true);
        tv_check_out.startAnimation(alpha);

    }

    public static void onPayPasswordExitError(ApiException error) throws Exception {
        ToastUtil.showShortToast(error.getErrorMessage());
    }

    public static void onBankcardListError(ApiException error) throws Exception {
        // Also dismisses the shared loading dialog that initData opens.
        AppUtil.loadingDialog.dismiss();
        ToastUtil.showShortToast(error.getErrorMessage());
    }


    /**
     * Sends the password as payPassword. Code 200 with data true goes on to submitWithdrawal, data
     * false shows a wrong-password toast, and any other code shows the server message.
     */
    public void checkPayPassword(String payPwd){
        String urlPath="/zwx-user/store/checkPayPassword";
        c0.e(urlPath, new Object[0])
                .a("payPassword", (Object) payPwd)
                .a(Schedulers.io())
                .c(BaseBean2.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(baseBean2 -> {
                    if(baseBean2.getCode()==200){
                         if(baseBean2.isData()){ //支付密码正确
                             submitWithdrawal();
                         }else {
                             ToastUtil.showShortToast("支付密码错误");
                         }

                    }else {
                         ToastUtil.showShortToast(baseBean2.getMsg());
                    }

                },throwable -> {
                    ToastUtil.showShortToast(throwable.getMessage());
                });
    }


    /**
     * Asks whether a pay password exists. If one exists it checks payPwd; if not, it opens
     * ActivityGetCodePay so the user can set one.
     */
    private void ensurePayPasswordSet(String payPwd) {
        String urlPath = "/zwx-user/store/payPasswordExit";
        c0.e(urlPath, new Object[0])
                .c(BaseBean2.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(baseBean2 -> {
                    if (baseBean2.getCode() == 200 && baseBean2.isSuccess()) {
                        if (baseBean2.isData()) {
                            checkPayPassword(payPwd);
                        } else {
                            ToastUtil.showShortToast("请先设置支付密码");
                            start(getSupportActivity(), ActivityGetCodePay.class);
                        }
                    } else {
                        ToastUtil.showShortToast(baseBean2.getMsg());
                    }
                }, CrashOutFourthHandler.INSTANCE);
    }

    /**
     * Sends the typed amount multiplied by 100 through AppUtil.multiplyPlainString, so 12.34
     * becomes the value 1234, together with bankCardId. Code 200 closes the screen.
     */
    public void submitWithdrawal(){
        c0.k("/zwx-payment/bizwithdrawalrecord/save")
                .a("applyAmount", (Object) AppUtil.multiplyPlainString(et_price.getText().toString(),"100"))
                .a("bankCardId", (Object) bankCardId)
                .a(Schedulers.io())
                .c(BaseBean.class)
                .a(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
            if(bean.getCode()==200){
                ToastUtil.showShortToast("付款成功,提现正在审核");
                finish();
            }else {
                ToastUtil.showShortToast(bean.getMsg());
            }
        },CrashOutHandler.INSTANCE);
    }


    /**
     * Converts the amount from hundredths to yuan, so 12345 becomes 123.45, and zero stays 0.0.
     * The first call only updates the labels; later calls from tv_all_amount also fill et_price.
     */
    private void loadWalletBalance(){
        c0.e("/zwx-payment/bizuserwallet/app/detail", new Object[0])
                .c(BizuserwalletBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bizuserwalletBean -> {
                    balance=bizuserwalletBean.getData().getAmount()==0.0?0.0:bizuserwalletBean.getData().getAmount()/100.0;
                    if(!firstLoad){
                        et_price.setText(bizuserwalletBean.getData().getAmount()==0.0?"0":String.valueOf(bizuserwalletBean.getData().getAmount()/100.0));
                    }
                    tv_exceed.setText("当前余额"+balance+"元");
                    tv_free.setText("额外扣除手续费￥"+commission);
                    firstLoad=false;
                },CrashOutThirdHandler.INSTANCE);
    }

    public static void onWalletBalanceError(ApiException error) throws Exception {
        ToastUtil.showShortToast(error.getErrorMessage());
    }

    public static void onWithdrawalSaveError(ApiException error) throws Exception {
        ToastUtil.showShortToast(error.getErrorMessage());
    }

    /**
     * Static forwarders to the error methods above. showAltError's target also dismisses the
     * loading dialog.
     */
    public static void showAltError(ApiException e) throws Exception { onBankcardListError(e); }

    public static void showFourthError(ApiException e) throws Exception { onPayPasswordExitError(e); }

    public static void showError(ApiException e) throws Exception { onWithdrawalSaveError(e); }

    public static void showThirdError(ApiException e) throws Exception { onWalletBalanceError(e); }

    /**
     * Static entry taking an activity and a password. It starts the chain at ensurePayPasswordSet.
     */
    public static void submitPassword(ActivityWalletCrashOut activity, String password) { activity.ensurePayPasswordSet(password); }
}
