/*
 * Invitation screen using the same three-tab pager layout as the team screen, here with
 * SalerWorkerFragment pages and a bottom invite button. The button's label depends on the count
 * for the tab currently shown. Counts arrive as MyTeamWork events and are stored in now_apply by
 * tab position, while page changes update now_position, and both paths recompute the label. The
 * button opens a bottom share dialog: its two WeChat options fetch the share title, text and icon
 * from the server, load the icon as a Bitmap and pass it to WeChatShare, and another option opens
 * SpreadWorkerActivity.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SpreadWorkerBean;
import com.example.zzproduct.mvp.model.event.MyTeamWork;
import com.example.zzproduct.mvp.view.fragment.SalerWorkerFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import h.f.a.x.k.l_2;
import h.f.a.x.l.f_2;

import app.base.BaseActivity;
import app.adapter.tab.TabFragmentAdapter;
import app.image.GlideApp;
import app.util2.RxBus;
import app.util2.ToastUtils;
import app.util2.SpUtils;
import app.util2.WeChatShare;
import app.error.ApiException;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

import q.j.f.c0;

/**
 * 我的邀请
 */


public class SalerWorkerActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_title)
    public TextView title;

    @Bind(R.id.tv_saler_apply)
    public TextView tv_saler_apply;

    @Bind(R.id.slidingtablayout)
    public SlidingTabLayout slidingtablayout;

    @Bind(R.id.vp_woker_myteam)
    public ViewPager vp_woker_myteam;

    public TabFragmentAdapter adapterBaseViewpager = null;
    public List<Fragment> fragmentList;
    /**
     * Position of the page now shown; it starts at 0 to match the pager's first page and is
     * updated in onPageSelected.
     */
    public int now_position = 0;
    /**
     * Latest count per tab position (0, 1, 2), filled from events; an entry stays 0 until an event
     * for that tab arrives, so its label reads as empty.
     */
    public int[] now_apply = new int[3];

    /**
     * Opens a full-width dialog at the bottom with a 0.53 dim. Only the four registered view ids
     * reach onViewClick, and only the cancel view dismisses it; opening the page or sharing leaves
     * the dialog open.
     */
    private void showShare() {
        new TDialog.Builder(getSupportFragmentManager())
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .setLayoutRes(R.layout.dialog_worker_share)
                .setDimAmount(0.53f)
                .addOnClickListener(R.id.tv_work_cancel, R.id.iv_worker_webchat, R.id.iv_worker_pyq, R.id.iv_worker_face)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.iv_worker_face:
                                startActivity(new Intent(SalerWorkerActivity.this, SpreadWorkerActivity.class));
                                break;
                            case R.id.iv_worker_pyq:
                                //转发朋友圈
                                getShareMsg(true);
                                break;
                            case R.id.iv_worker_webchat:
                                //转发给微信好友
                                getShareMsg(false);
                                break;
                            case R.id.tv_work_cancel:
                                tDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * The friendCircle flag is passed unchanged as the first argument of WeChatShare.share; the
     * pyq option passes true and the webchat option passes false.
     */
    private void getShareMsg(final boolean friendCircle) {
        c0.e("/zwx-system/sysSalesmanSetting/getSalesmanExtension")
                .c(SpreadWorkerBean.class)
                .g(__ -> {

                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // An empty icon loads the bundled app_icon, and any other value loads the
                        // icon string. Both branches use the same onResourceReady body, so sharing
                        // happens only once a Bitmap is ready.
                        if (TextUtils.isEmpty(bean.getData().getIcon())) {
                            GlideApp.with(this)
                                    .a()
                                    .a(Integer.valueOf(R.drawable.app_icon))
                                    .e(R.drawable.app_icon)
                                    .b(new l_2<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable f_2<? super Bitmap> transition) {
                                            // Shares using the WORKER_ID stored in SpUtils
                                            // together with the server's title and content; the
                                            // bean is captured from the enclosing response.
                                            WeChatShare.getInstance(SalerWorkerActivity.this)
                                                    .share(friendCircle,
                                                            SpUtils.getString("WORKER_ID"),
                                                            bean.getData().getShareTitle(),
                                                            bean.getData().getShareContent(),
                                                            bitmap);
                                        }
                                    });
                        } else {
                            GlideApp.with(this)
                                    .a()
                                    .a(bean.getData().getIcon())
                                    .e(R.drawable.app_icon)
                                    .b(new l_2<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable f_2<? super Bitmap> transition) {
                                            WeChatShare.getInstance(SalerWorkerActivity.this)
                                                    .share(friendCircle,
                                                            SpUtils.getString("WORKER_ID"),
                                                            bean.getData().getShareTitle(),
                                                            bean.getData().getShareContent(),
                                                            bitmap);
                                        }
                                    });
                        }

                    } else {
                        // Code other than 200 or a false success flag means no share, only a toast
                        // with the server message.
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, SalerWorkerActivity::onShareMsgError);
    }


    @Override
    public void initListener() {
        super.initListener();
        addDisposable(RxBus.getInstance().toObservable(MyTeamWork.class).i(work -> {
                    // Same index-to-tab mapping as the team screen, but each branch also records
                    // the total at the tab position. For example, index 0 with total 4 sets tab 1
                    // to "审核中(4)" and now_apply[1] to 4, and if now_position is 1 the button then
                    // reads "继续邀请".
                    if (work.getIndex() == 0) {
                        if (work.getTotal() == 0) {
                            slidingtablayout.getTitleView(1).setText("审核中");
                        } else {
                            slidingtablayout.getTitleView(1).setText("审核中("
                                    + work.getTotal() + ")");
                        }
                        now_apply[1] = work.getTotal();
                    } else if (work.getIndex() == 2) {
                        if (work.getTotal() == 0) {
                            slidingtablayout.getTitleView(2).setText("无效");
                        } else {
                            slidingtablayout.getTitleView(2).setText("无效("
                                    + work.getTotal() + ")");
                        }
                        now_apply[2] = work.getTotal();
                    } else if (work.getIndex() == 1) {
                        if (work.getTotal() == 0) {
                            slidingtablayout.getTitleView(0).setText("有效");
                        } else {
                            slidingtablayout.getTitleView(0).setText("有效("
                                    + work.getTotal() + ")");
                        }
                        now_apply[0] = work.getTotal();
                    }

                    // Runs after every event, including an unknown index that changed nothing;
                    // only the entry for the visible tab decides the label, and a count of 0 gives
                    // the invite-first text.
                    tv_saler_apply.setText(now_apply[now_position] == 0 ? "邀请好友成为经销商" : "继续邀请");
                }),
                o_2.e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> finish()),
                o_2.e(tv_saler_apply)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> showShare())
        );
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        final List<String> titList = new ArrayList<>();
        titList.add("有效");
        titList.add("审核中");
        titList.add("无效");
        fragmentList = new ArrayList<>();
        fragmentList.add(SalerWorkerFragment.get(0));
        fragmentList.add(SalerWorkerFragment.get(1));
        fragmentList.add(SalerWorkerFragment.get(2));
        adapterBaseViewpager = new TabFragmentAdapter(getSupportFragmentManager(), titList, fragmentList);
        vp_woker_myteam.setAdapter(adapterBaseViewpager);
        slidingtablayout.setViewPager(vp_woker_myteam);
        slidingtablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_woker_myteam.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Keeps now_position in step with the pager, both for swipes and for tab taps, since a tap
        // calls setCurrentItem, which also fires onPageSelected.
        vp_woker_myteam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                now_position = position;
                // Recomputes the label from counts already stored, so switching tabs updates the
                // button without waiting for a new event.
                tv_saler_apply.setText(now_apply[now_position] == 0 ? "邀请好友成为经销商" : "继续邀请");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 3 keeps all three pages alive off screen, so none is destroyed and rebuilt
        // while the user switches tabs.
        vp_woker_myteam.setOffscreenPageLimit(titList.size());
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        title.setText("我的邀请");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_saler_worker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Error path for the share-info request: toasts the ApiException's message and shares nothing.
     */
    public static void onShareMsgError(ApiException exception) throws Exception {
        ToastUtils.showShortToast(exception.getErrorMsg());
    }

    /**
     * Static alias that forwards to the share error handler.
     */
    public static void showErrorToast(ApiException e) throws Exception { onShareMsgError(e); }
}
