/*
 * Shows the worker centre screen. On start it asks the presenter for the current worker record,
 * and getWorker shows one of four panels based on that record's audit status. Once the status is
 * approved, the range tabs call chooseDay, which restyles the four tabs and asks the presenter for
 * figures again; getHeadEntrySuccess writes the returned amounts into the labels. initListener
 * wires every click as a Consumer and hands them all to addDisposable. Both question icons share
 * one PopupWindow, which is placed with calculatePopWindowPos. The share and cash-out dialogs are
 * TDialogs, and the cash-out dialog reads the customer-service number that getCsMessage caches in
 * serverphone.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.HomeEntryBean;
import com.example.zzproduct.mvp.model.bean.KeFuModel;
import com.example.zzproduct.mvp.model.bean.SpreadWorkerBean;
import com.example.zzproduct.mvp.model.bean.WorkerBean;
import com.example.zzproduct.mvp.presenter.WorkerCenter.WorkerCenterPresenter;
import com.example.zzproduct.mvp.presenter.WorkerCenter.WorkerCenterView;
import com.example.zzproduct.mvp.view.adapter.AdApterWorkerRule;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.error.OnError;
import app.error.ApiException;
import app.worker.navigation.WorkerCenterNavigator;
import app.worker.navigation.WorkerCenterSecondaryNavigator;
import app.util2.AppUtil;
import app.util2.SpUtils;
import app.util2.ToastUtil;
import app.util2.WeChatShare;
import app.inject.BindPresenter;
import app.util.IntentUtils;

import h.f.a.x.k.l_2;
import h.f.a.x.l.f_2;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import q.j.f.c0;

public class WorkerCenterActivity extends BaseActivity implements WorkerCenterView {
    /**
     * One popup shared by both question icons. initPopuWindow creates it, the two icon clicks show
     * it, and onBackPressed and the key listener dismiss it.
     */
    public PopupWindow mPopup;

    /**
     * Not bound from the activity layout: initPopuWindow finds it inside contentView. Each
     * question-icon click overwrites its text just before the popup is shown.
     */
    public TextView tv_work_question;

    @Bind(R.id.tv_back)
    public TextView tv_back;

    @Bind(R.id.workerlayout)
    public RelativeLayout workerlayout;

    @Bind(R.id.rl_worker_invite)
    public RelativeLayout rl_worker_invite;

    @Bind(R.id.rl_worker_cash_out)
    public RelativeLayout rl_worker_cash_out;

    @Bind(R.id.rl_worker_myteam)
    public RelativeLayout rl_worker_myteam;

    @Bind(R.id.rl_saler)
    public RelativeLayout rl_saler;

    @Bind(R.id.rl_worker_share)
    public RelativeLayout rl_worker_share;

    @Bind(R.id.tv_worker_more)
    public TextView tv_worker_more;

    @Bind(R.id.rl_extend_orders)
    public RelativeLayout rl_extend_orders;

    @Bind(R.id.tv_worker_apply_again)
    public TextView tv_worker_apply_again;

    @Bind(R.id.tv_worker_entry_ing)
    public TextView tv_worker_entry_ing;

    @Bind(R.id.label_worker)
    public TextView label_worker;

    @Bind(R.id.tv_worker_entry_finish)
    public TextView tv_worker_entry_finish;

    @Bind(R.id.iv_future_question)
    public ImageView iv_future_question;

    @Bind(R.id.iv_already_question)
    public ImageView iv_already_question;

    @Bind(R.id.tv_worker_service)
    public TextView tv_worker_service;

    @Bind(R.id.tv_worker_income)
    public TextView tv_worker_income;

    /**
     * getWorker hides this top-right icon unless the audit status is 1; clicking it opens the rule
     * page.
     */
    @Bind(R.id.iv_right_1)
    public ImageView iv_right;

    @Bind(R.id.tv_title)
    public TextView title;

    @Bind(R.id.tv_worker_entry_ing_label)
    public TextView tv_worker_entry_ing_label;

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.rl_worker_apply)
    public RelativeLayout rl_worker_apply;

    @Bind(R.id.rl_worker_applying)
    public LinearLayout rl_worker_applying;

    @Bind(R.id.tv_worker_applying)
    public TextView tv_worker_applying;

    /**
     * Holds the rule items that getWorker's fallback branch loads for a worker who has not applied
     * yet.
     */
    @Bind(R.id.rv_worker_applying)
    public RecyclerView rv_worker_applying;

    @Bind(R.id.rl_worker_err)
    public RelativeLayout rl_worker_err;

    @Bind(R.id.tv_worker_err)
    public TextView tv_worker_err;

    @Bind(R.id.tv_worker_today)
    public TextView tv_worker_today;

    @Bind(R.id.tv_worker_yesterday)
    public TextView tv_worker_yesterday;

    @Bind(R.id.tv_worker_sevenday)
    public TextView tv_worker_sevenday;

    @Bind(R.id.tv_worker_thirtyday)
    public TextView tv_worker_thirtyday;

    @Bind(R.id.tv_dealer_num)
    public TextView tv_dealer_num;

    @Bind(R.id.tv_pay_num)
    public TextView tv_pay_num;

    @Bind(R.id.tv_future_income)
    public TextView tv_future_income;

    @Bind(R.id.tv_finish_income)
    public TextView tv_finish_income;

    /**
     * Earnings panel; getWorker makes it visible only when the audit status is 1.
     */
    @Bind(R.id.sv_worker)
    public ScrollView sv_worker;

    /**
     * Created with an empty list in initRecycleview and refilled by setNewData in getWorker.
     */
    public AdApterWorkerRule adApterWorker;

    /**
     * Set only when getCsMessage's callback runs. The tv_worker_service click dials the
     * SERVICE_PHONE preference instead, so the two numbers come from separate sources.
     */
    public String serverphone;//客服电话


    @BindPresenter
    public WorkerCenterPresenter presenter;

    /**
     * Stays null until initPopuWindow inflates layout_work_message; after that the same view is
     * reused for every popup show.
     */
    public View contentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_worker_center;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // Starts the worker lookup; the result comes back through getWorker, which decides which
        // panel is visible.
        presenter.getWorker();
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();

        // The title is the stored WORKER_NAME preference followed by the fixed suffix 中心.
        title.setText(SpUtils.getString("WORKER_NAME") + "中心");
        iv_right.setVisibility(View.VISIBLE);
        // When isRecruit is "0" the apply button reads 申请成为 plus the worker name; any other value
        // hides workerlayout completely.
        if (getIntent().getStringExtra("isRecruit").equals("0")) {
            tv_worker_applying.setText("申请成为" + SpUtils.getString("WORKER_NAME"));
        } else {
            workerlayout.setVisibility(View.GONE);
        }

        // Loads the question icon into iv_right at 19dp by 19dp, converted to pixels for this
        // screen's density.
        GlideApp.with(this)
                .load(R.mipmap.icon_question)
                .override(AppUtil.dp2px(this, 19), AppUtil.dp2px(this, 19))
                .fitCenter()
                .into(iv_right);

        // Builds the shared popup and the text view that the two question-icon clicks write into.
        initPopuWindow();

        // getWorker's fallback branch calls setNewData on the adapter created here, so the adapter
        // must exist before that result is shown.
        initRecycleview();

        // Fetches the customer-service number for the cash-out dialog; until the callback runs,
        // serverphone keeps its previous value.
        getCsMessage();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Every click subscription below is passed to addDisposable as one batch. Each pairs a
        // view with a Consumer, and all of them use the same 1L, TimeUnit.SECONDS arguments.
        addDisposable(
                o_2.e(iv_back).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                }),
                o_2.e(tv_worker_applying).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The apply action belongs to the presenter; this handler only forwards
                        // the click.
                        presenter.applyWorker();
                    }
                }),
                o_2.e(tv_back).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                }),
                o_2.e(tv_worker_service).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Dials the SERVICE_PHONE preference, not the serverphone field.
                        startActivity(IntentUtils.getDialIntent(SpUtils.getString("SERVICE_PHONE")));
                    }
                }),
                o_2.e(tv_worker_apply_again).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Shown after a rejection; asks the presenter to resubmit the application.
                        presenter.applyWorkerAgain();
                    }
                }),
                o_2.e(tv_worker_income).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startActivity(new Intent(WorkerCenterActivity.this, IncomeWorkerActivity.class));
                    }
                }),
                o_2.e(tv_worker_entry_ing_label).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(WorkerCenterActivity.this, EntryWorkerActivity.class);
                        // Status 0 goes with the incoming-amount views (tv_worker_entry_ing and
                        // its label); those views display getIncomingAmount.
                        intent.putExtra("status", 0);
                        startActivity(intent);
                    }
                }),
                o_2.e(tv_worker_entry_ing).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(WorkerCenterActivity.this, EntryWorkerActivity.class);
                        intent.putExtra("status", 0);
                        startActivity(intent);
                    }
                }),
                o_2.e(label_worker).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(WorkerCenterActivity.this, EntryWorkerActivity.class);
                        // Status 1 goes with the finished-income views (label_worker and
                        // tv_worker_entry_finish); those views display getIncomeAmount.
                        intent.putExtra("status", 1);
                        startActivity(intent);
                    }
                }),
                o_2.e(tv_worker_entry_finish).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(WorkerCenterActivity.this, EntryWorkerActivity.class);
                        intent.putExtra("status", 1);
                        startActivity(intent);
                    }
                }),

                o_2.e(iv_future_question).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Both icons share one text view, so the text must be set before every
                        // show or the other icon's text would remain.
                        tv_work_question.setText("指定时间内已付款的推广订单预估分佣收益");
                        // calculatePopWindowPos calls measure on contentView. The getMeasuredWidth
                        // reads on the next line are therefore valid only after this call.
                        int[] sizes = calculatePopWindowPos(iv_future_question, contentView);
                        // The popup is centred left of the computed x. Example: sizes[0]=663,
                        // content width 417, anchor width 57 gives 663-208+57=512. y is 2dp below
                        // the computed y.
                        mPopup.showAtLocation(iv_future_question,
                                Gravity.NO_GRAVITY,
                                sizes[0] - contentView.getMeasuredWidth()/2+ iv_future_question.getMeasuredWidth(), sizes[1] + AppUtil.dp2px(WorkerCenterActivity.this, 2));
                        // Lowers the window alpha to 0.3 while the popup is open; the popup's
                        // onDismiss listener sets it back to 1.0.
                        AppUtil.setBackgroundAlpha(0.3f, WorkerCenterActivity.this);
                    }
                }),
                o_2.e(iv_already_question).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Text for the earned-income icon; the same shared text view is reused.
                        tv_work_question.setText("指定时间内推广订单的实际入账佣金收益");

                        int[] sizes = calculatePopWindowPos(iv_already_question, contentView);
                        mPopup.showAtLocation(iv_already_question,
                                Gravity.NO_GRAVITY,
                                sizes[0] + contentView.getMeasuredWidth()/2 + iv_already_question.getMeasuredWidth() + AppUtil.dp2px(WorkerCenterActivity.this, 3), sizes[1] + AppUtil.dp2px(WorkerCenterActivity.this, 2));
                        AppUtil.setBackgroundAlpha(0.3f, WorkerCenterActivity.this);
                    }
                }),

                o_2.e(tv_worker_today).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Each tab passes its day count (0, 1, 7, 30) to chooseDay, which both
                        // restyles the tabs and requests the figures.
                        chooseDay(0);
                    }
                }),
                o_2.e(tv_worker_yesterday).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        chooseDay(1);
                    }
                }),
                o_2.e(tv_worker_sevenday).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        chooseDay(7);
                    }
                }),
                o_2.e(tv_worker_thirtyday).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        chooseDay(30);
                    }
                }),
                o_2.e(rl_worker_invite).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens the share sheet; its WeChat and moments buttons call getShareMsg.
                        showShare();
                    }
                }),
                o_2.e(rl_worker_share).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startActivity(new Intent(WorkerCenterActivity.this, SpreadWorkerActivity.class));
                    }
                }),
                o_2.e(rl_worker_cash_out).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens the cash-out dialog, whose text includes serverphone as it is when
                        // the dialog is built.
                        showCashOut();
                    }
                }),
                o_2.e(rl_worker_myteam).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startActivity(new Intent(WorkerCenterActivity.this, MyTeamWorkerActivity.class));
                    }
                }),
                o_2.e(rl_saler).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startActivity(new Intent(WorkerCenterActivity.this, SalerWorkerActivity.class));
                    }
                }),
                o_2.e(tv_worker_more).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startActivity(new Intent(WorkerCenterActivity.this, StatisticalWorkerActivity.class));
                    }
                }),
                o_2.e(rl_extend_orders).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startActivity(new Intent(WorkerCenterActivity.this, ExtendOrdersActivity.class));
                    }
                }),
                o_2.e(iv_right).k(1L, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(WorkerCenterActivity.this, WorkerRuleActivity.class);
                        // The rule page receives the key SALESMAN_RULE under the extra "data".
                        intent.putExtra("data", "SALESMAN_RULE");
                        startActivity(intent);
                    }
                })
        );
    }


    private void initRecycleview() {
        // Vertical, non-reversed list for the rule items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_worker_applying.setLayoutManager(linearLayoutManager);

        // Starts empty; rows appear only when getWorker calls setNewData.
        adApterWorker = new AdApterWorkerRule(new ArrayList<>());
        rv_worker_applying.setAdapter(adApterWorker);
    }


    @Override
    public void getWorker(WorkerBean.DataBean bean) {
        // WORKER_ID is stored before any branch runs, so a later getShareMsg can send it with the
        // share.
        SpUtils.put("WORKER_ID", bean.getId());
        // Hidden by default; only the status 1 branch shows it again.
        iv_right.setVisibility(View.GONE);
        // A record counts as existing only with a non-null id and a status other than -1. Anything
        // else, including -1, falls to the apply branch. A non-null id with a status outside 0, 1
        // and 2 matches no branch and leaves the panels as they were.
        if (bean != null && bean.getId() != null && bean.getAuditStatus() != -1) {
            // Status 0 shows only rl_worker_apply.
            if (bean.getAuditStatus() == 0) {
                rl_worker_applying.setVisibility(View.GONE);
                rl_worker_apply.setVisibility(View.VISIBLE);
                rl_worker_err.setVisibility(View.GONE);
                sv_worker.setVisibility(View.GONE);
            } else if (bean.getAuditStatus() == 1) {
                // Status 1 shows the earnings panel and the rule icon.
                iv_right.setVisibility(View.VISIBLE);
                rl_worker_applying.setVisibility(View.GONE);
                rl_worker_apply.setVisibility(View.GONE);
                rl_worker_err.setVisibility(View.GONE);
                sv_worker.setVisibility(View.VISIBLE);
                // Loads figures for day 0, the same code the today tab sends through chooseDay.
                // The tabs are not restyled here.
                presenter.getEntry(0);
            } else if (bean.getAuditStatus() == 2) {
                rl_worker_applying.setVisibility(View.GONE);
                rl_worker_apply.setVisibility(View.GONE);
                rl_worker_err.setVisibility(View.VISIBLE);
                sv_worker.setVisibility(View.GONE);
                // Status 2 shows the rejection text followed by the server's audit message on a
                // new line.
                tv_worker_err.setText("审核不通过，原因为：\n" + bean.getAuditMsg());
            }
        } else {
            // No usable record: shows the apply panel with the rule list below it.
            rl_worker_applying.setVisibility(View.VISIBLE);
            rl_worker_apply.setVisibility(View.GONE);
            rl_worker_err.setVisibility(View.GONE);
            sv_worker.setVisibility(View.GONE);
            // processData keeps only items with contentType 1 or 2, so other items never reach the
            // adapter.
            adApterWorker.setNewData(processData((List<WorkerBean.DataBean.SysSalesmanRUlesVOBean.ContentBean>) bean.getSysSalesmanRulesVO().getContent()));
        }
    }

    @Override
    public void getHeadEntrySuccess(HomeEntryBean.DataBean dataBean) {
        // Every money label gets a ￥ prefix. The two count labels are set without a prefix.
        tv_worker_income.setText("￥" + dataBean.getTotalAmount());
        tv_worker_entry_ing.setText("￥" + dataBean.getIncomingAmount());
        tv_worker_entry_finish.setText("￥" + dataBean.getIncomeAmount());
        tv_dealer_num.setText(dataBean.getSalesmanNum());
        tv_pay_num.setText(dataBean.getOrderNum());
        tv_future_income.setText("￥" + dataBean.getEstimateIncome());
        tv_finish_income.setText("￥" + dataBean.getHadIncomeAmount());
    }

    /**
     * Makes the chosen tab red with white text and the other three white with red text. The outer
     * tabs keep their rounded left and right drawables, while the middle tabs switch between a
     * square drawable and a plain red colour.
     */
    private void chooseDay(int day) {
        switch (day) {
            case 0:
                tv_worker_today.setBackgroundResource(R.drawable.round_red_white_left_halft);
                tv_worker_yesterday.setBackgroundResource(R.drawable.round_red_0dp);
                tv_worker_sevenday.setBackgroundResource(R.drawable.round_red_0dp);
                tv_worker_thirtyday.setBackgroundResource(R.drawable.round_white_red_right_halft);
                tv_worker_today.setTextColor(getResources().getColor(R.color.white));
                tv_worker_yesterday.setTextColor(getResources().getColor(R.color.red));
                tv_worker_sevenday.setTextColor(getResources().getColor(R.color.red));
                tv_worker_thirtyday.setTextColor(getResources().getColor(R.color.red));

                break;
            case 1:
                tv_worker_today.setBackgroundResource(R.drawable.round_white_red_left_halft);
                tv_worker_yesterday.setBackgroundResource(R.color.red);
                tv_worker_sevenday.setBackgroundResource(R.drawable.round_red_0dp);
                tv_worker_thirtyday.setBackgroundResource(R.drawable.round_white_red_right_halft);
                tv_worker_today.setTextColor(getResources().getColor(R.color.red));
                tv_worker_yesterday.setTextColor(getResources().getColor(R.color.white));
                tv_worker_sevenday.setTextColor(getResources().getColor(R.color.red));
                tv_worker_thirtyday.setTextColor(getResources().getColor(R.color.red));
                break;
            case 7:
                tv_worker_today.setBackgroundResource(R.drawable.round_white_red_left_halft);
                tv_worker_yesterday.setBackgroundResource(R.drawable.round_red_0dp);
                tv_worker_sevenday.setBackgroundResource(R.color.red);
                tv_worker_thirtyday.setBackgroundResource(R.drawable.round_white_red_right_halft);
                tv_worker_today.setTextColor(getResources().getColor(R.color.red));
                tv_worker_yesterday.setTextColor(getResources().getColor(R.color.red));
                tv_worker_sevenday.setTextColor(getResources().getColor(R.color.white));
                tv_worker_thirtyday.setTextColor(getResources().getColor(R.color.red));
                break;
            case 30:
                tv_worker_today.setBackgroundResource(R.drawable.round_white_red_left_halft);
                tv_worker_yesterday.setBackgroundResource(R.drawable.round_red_0dp);
                tv_worker_sevenday.setBackgroundResource(R.drawable.round_red_0dp);
                tv_worker_thirtyday.setBackgroundResource(R.drawable.round_red_white_right_halft);
                tv_worker_today.setTextColor(getResources().getColor(R.color.red));
                tv_worker_yesterday.setTextColor(getResources().getColor(R.color.red));
                tv_worker_sevenday.setTextColor(getResources().getColor(R.color.red));
                tv_worker_thirtyday.setTextColor(getResources().getColor(R.color.white));
                break;
        }

        // Runs for any day value. A value other than 0, 1, 7 or 30 leaves the tab styles unchanged
        // but still requests figures for that day.
        presenter.getEntry(day);
    }


    // contentType 1 对应条目类型 3，contentType 2 对应条目类型 4，其余忽略
    private List<AdapterItem> processData(List<WorkerBean.DataBean.SysSalesmanRUlesVOBean.ContentBean> mDatas) {
        // Keeps the input order and maps each matching item to a single row; an empty input gives
        // an empty list.
        List<AdapterItem> list = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getContentType() == 1) {
                list.add(new AdapterItem(3, mDatas.get(i)));
            } else if (mDatas.get(i).getContentType() == 2) {
                list.add(new AdapterItem(4, mDatas.get(i)));
            }
        }
        return list;
    }

    private void initPopuWindow() {
        // Inflates the popup content only on the first call, so a repeated call reuses the same
        // view and its text view.
        if (contentView == null)
            contentView = LayoutInflater.from(this).inflate(R.layout.layout_work_message, null);

        // This is the field that the question-icon clicks write their explanations into.
        tv_work_question = (TextView) contentView.findViewById(R.id.tv_work_question);

        // Width is fixed at 139dp and height wraps the content.
        mPopup = new PopupWindow(contentView);
        mPopup.setWidth(AppUtil.dp2px(this, 139));
        mPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Uses a non-null background together with setOutsideTouchable so a touch outside the
        // popup closes it.
        mPopup.setBackgroundDrawable(new ColorDrawable());
        mPopup.setOutsideTouchable(true);
        // Brings the window alpha back to 1.0 each time the popup closes, whatever closed it.
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                AppUtil.setBackgroundAlpha(1.0f, WorkerCenterActivity.this);
            }
        });
        // Back presses delivered to the popup content close it. Returning false leaves the event
        // unconsumed.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    mPopup.dismiss();
                }
                return false;
            }
        });
        // Binds any annotated views inside the popup content; tv_work_question is looked up by
        // hand above.
        ButterKnife.bind(contentView);
    }

    /**
     * 展示提现对话框
     */
    private void showCashOut() {
        // A centred dialog 275dp wide that dims the screen behind it to 0.53.
        new TDialog.Builder(getSupportFragmentManager())
                .setWidth(AppUtil.dp2px(this, 275))//对话框的宽
                .setGravity(Gravity.CENTER)
                .setLayoutRes(R.layout.popup_pay_order)
                .setDimAmount(0.53f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.setText(R.id.tv_title, "申请提现");
                        // serverphone is read when the dialog binds its views, so a number that
                        // arrives later is not shown in an open dialog.
                        viewHolder.setText(R.id.tv_popu_content, "订单收益提现需联系平台客服进行线下人工结算，客服电话：" + serverphone);
                        viewHolder.setText(R.id.tv_dimiss, "暂不联系");
                        viewHolder.setText(R.id.tv_contine, "联系客服");
                    }
                })
                .addOnClickListener(new int[]{R.id.tv_dimiss, R.id.tv_contine})
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_dimiss:
                                tDialog.dismiss();
                                break;
                            case R.id.tv_contine:
                                //调用拨打电话
                                startActivity(IntentUtils.getDialIntent(serverphone));
                                break;
                        }
                    }
                })
                .create()
                .show();
    }


    private void showShare() {
        // Full screen width, anchored to the bottom, same 0.53 dim as the cash-out dialog.
        new TDialog.Builder(getSupportFragmentManager())
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)//设置Dialog依靠的位置
                .setLayoutRes(R.layout.dialog_worker_share)//设置dialog布局文件
                .setDimAmount(0.53f)
                .addOnClickListener(new int[]{R.id.tv_work_cancel, R.id.iv_worker_webchat, R.id.iv_worker_pyq, R.id.iv_worker_face})
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_work_cancel:
                                tDialog.dismiss();
                                break;
                            case R.id.iv_worker_webchat:
                                // false selects the WeChat chat target; the same flag is passed on
                                // to shareAgentRegister.
                                getShareMsg(false);
                                break;
                            case R.id.iv_worker_pyq:
                                // true selects the moments target.
                                getShareMsg(true);
                                break;
                            case R.id.iv_worker_face:
                                // The face-to-face option opens the same page as the
                                // rl_worker_share shortcut.
                                startActivity(new Intent(WorkerCenterActivity.this,SpreadWorkerActivity.class));
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 获取客服电话
     */
    public void getCsMessage() {
        // Sends the customer-service path with the tenantCode taken from the Tenant-Code
        // preference. The lambda passed to b saves the returned number.
        c0.e("/zwx-system/config/customer-service/detail", new Object[0])
                .a("tenantCode", (Object) SpUtils.getString("Tenant-Code"))
                .c(KeFuModel.class)
                .b(dataBean -> {
                    // Overwrites serverphone on each successful reply. Earlier dialogs are
                    // unaffected because each dialog reads the field at bind time.
                    serverphone = dataBean.getData().getCustomerServiceCall();
                }, WorkerCenterSecondaryNavigator.INSTANCE);
    }

    private void getShareMsg(boolean toPYQ) {
        // Fetches the share title, text and icon each time a share button is pressed; nothing is
        // cached between presses.
        c0.e("/zwx-system/sysSalesmanSetting/getSalesmanExtension", new Object[0])
                .c(SpreadWorkerBean.class)
                .g(disposable -> {
                })
                .as(RxLife.asOnMain(this))
                .subscribe(dataBean -> {
                    // The reply must have code 200 and isSuccess true; any other reply shows its
                    // message as a toast.
                    if (dataBean.getCode() == 200&&dataBean.isSuccess()) {
                        // When the TextUtils.isEmpty check on the icon value passes, the bundled app icon is
                        // used. Otherwise the returned icon is loaded, with the app icon as the
                        // error fallback, so the share always gets a bitmap.
                        if(TextUtils.isEmpty(dataBean.getData().getIcon())){
                            GlideApp.with(this)
                                    .asBitmap()
                                    .load(R.drawable.app_icon)
                                    .error(R.drawable.app_icon)
                                    .into(new l_2<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable f_2<? super Bitmap> transition) {
                                            // Both branches make the same share call with the
                                            // loaded bitmap, the toPYQ flag and the WORKER_ID
                                            // saved in getWorker.
                                            WeChatShare.getInstance(WorkerCenterActivity.this).shareAgentRegister(toPYQ, SpUtils.getString("WORKER_ID"),
                                                    dataBean.getData().getShareTitle(), dataBean.getData().getShareContent(), resource);
                                        }
                                    });
                        }else{
                            GlideApp.with(this)
                                    .asBitmap()
                                    .load(dataBean.getData().getIcon())
                                    .error(R.drawable.app_icon)
                                    .into(new l_2<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable f_2<? super Bitmap> transition) {
                                            WeChatShare.getInstance(WorkerCenterActivity.this).shareAgentRegister(toPYQ, SpUtils.getString("WORKER_ID"),
                                                    dataBean.getData().getShareTitle(), dataBean.getData().getShareContent(), resource);
                                        }
                                    });
                        }

                    } else {
                        // Covers a reply with a non-200 code or isSuccess false.
                        ToastUtil.show(dataBean.getMsg());
                    }
                }, WorkerCenterNavigator.INSTANCE);
    }

    /**
     * 防止popupWindow显示的时候不完整
     *
     * @param anchorView 参照view相对屏幕的高宽
     * @param contentView 扩展view的高宽
     * @return popupWindow 在屏幕上的左上角坐标
     */
    public static int [] calculatePopWindowPos(final View anchorView, final View contentView) {
        // Returns the top-left screen position for contentView below the anchor, or above it when
        // the space below is too small. x is always the right-aligned edge; callers shift it
        // themselves.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = anchorView.getContext().getResources().getDisplayMetrics().heightPixels;
        final int screenWidth = anchorView.getContext().getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes the UNSPECIFIED mode, so the content reports its natural size
        // before it is attached to any window.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // Both branches set x to screen width minus content width, e.g. 1080-417=663. Only y
            // depends on the direction.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight ;
        }
        return windowPos;
    }

    @Override
    public void onBackPressed() {
        // When the popup is showing, the first back press only closes it; the next one goes to the
        // normal back handling.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A failed share request shows the request's message.
     */
    public static void showErrorToast(ApiException e) {
        ToastUtil.show(e.getErrorMsg());
    }

    /**
     * A failed customer-service request keeps the previous serverphone.
     */
    public static void ignoreError(ApiException e) {
    }
}
