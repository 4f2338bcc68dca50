/*
 * Shows a three-page team screen: a ViewPager of MyTeamWorkerFragment pages labelled by a
 * SlidingTabLayout, whose tab titles are rewritten when MyTeamWork events arrive from RxBus.
 * initVariables builds the titles, the fragments and the adapter, then links the tab strip to the
 * pager. initListener subscribes to the events and wires the back icon to finish(), passing both
 * subscriptions to addDisposable. The event handler writes into tab title views, so it needs the
 * three tabs that setViewPager creates from the adapter.
 */
package com.example.zzproduct.mvp.view.activity.workercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.event.MyTeamWork;
import com.example.zzproduct.mvp.view.fragment.MyTeamWorkerFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import android.support.annotation.Nullable;

import app.base.BaseActivity;
import app.adapter.tab.TabFragmentAdapter;
import app.util2.RxBus;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的团队
 */

public class MyTeamWorkerActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_title)
    public TextView title;

    @Bind(R.id.slidingtablayout)
    public SlidingTabLayout slidingtablayout;

    @Bind(R.id.vp_woker_myteam)
    public ViewPager vp_woker_myteam;

    public TabFragmentAdapter adapterBaseViewpager = null;
    public List<Fragment> fragmentList;




    @Override
    public void initListener() {
        super.initListener();
        // The event index is not the tab position: index 0 updates tab 1, index 1 updates tab 0
        // and index 2 updates tab 2, while any other index changes nothing. A total of 0 shows the
        // bare title, and any other total is appended in brackets, e.g. index 0 with total 5 sets
        // tab 1 to "审核中(5)".
        addDisposable(RxBus.getInstance().toObservable(MyTeamWork.class).i(work -> {
            if(work.getIndex()==0){
               if (work.getTotal()==0){
                   slidingtablayout.getTitleView(1).setText("审核中");
               }else {
                   slidingtablayout.getTitleView(1).setText("审核中("+work.getTotal()+")");
               }
            }else if (work.getIndex()==2){
                if (work.getTotal()==0){
                    slidingtablayout.getTitleView(2).setText("无效");
                }else {
                    slidingtablayout.getTitleView(2).setText("无效("+work.getTotal()+")");
                }
            }else if (work.getIndex()==1) {
                if (work.getTotal()==0){
                    slidingtablayout.getTitleView(0).setText("有效");
                }else {
                    slidingtablayout.getTitleView(0).setText("有效("+work.getTotal()+")");
                }
            }
        }), o_2.e(iv_back)
                .k(1, TimeUnit.SECONDS)
                .i(o -> finish()));


    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        final List<String> titList = new ArrayList<>();
        titList.add("有效");
        titList.add("审核中");
        titList.add("无效");
        fragmentList = new ArrayList<>();
        fragmentList.add(MyTeamWorkerFragment.get(0));
        fragmentList.add(MyTeamWorkerFragment.get(1));
        fragmentList.add(MyTeamWorkerFragment.get(2));
        // Titles and fragments are passed as parallel lists, so the title at position i labels
        // fragment i; keep both lists in the same order when a tab is added or moved.
        adapterBaseViewpager = new TabFragmentAdapter(getSupportFragmentManager(), titList, fragmentList);
        vp_woker_myteam.setAdapter(adapterBaseViewpager);
        // setViewPager builds one tab per adapter page, which is what makes getTitleView(0) to
        // getTitleView(2) valid in the event handler.
        slidingtablayout.setViewPager(vp_woker_myteam);
        slidingtablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to the matching page; reselecting the current tab
                // does nothing.
                vp_woker_myteam.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The limit equals the page count of 3, so all three fragments are kept alive off screen
        // instead of being destroyed and rebuilt while the user swipes.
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
        title.setText("我的团队");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_team_worker;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
