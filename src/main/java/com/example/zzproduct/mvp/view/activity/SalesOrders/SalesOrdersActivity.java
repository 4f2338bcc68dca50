/*
 * Hosts the sales-order screen: five tabs, each backed by a FragmentSalesOrder built for one order
 * status. The title list and fragment list are filled in matching order, so tab i shows fragment
 * i. start passes a status code, not a tab position, and initVariables translates it into the page
 * to open. The static nowPagePosition follows the selected page so that other code can read it.
 */
package com.example.zzproduct.mvp.view.activity.SalesOrders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.view.fragment.FragmentSalesOrder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import android.support.annotation.Nullable;

import app.adapter.tab.TabFragmentAdapter;
import app.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SalesOrdersActivity extends BaseActivity {
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.slidingtablayout)
    public SlidingTabLayout slidingtablayout;
    @Bind(R.id.vp_seller_order)
    public ViewPager vpSellerOrder;




    /**
     * 当前所处页的位置
     */
    public static int nowPagePosition = -1;

    /**
     * 所有Fragemnt
     */
    public List<Fragment> fragmentList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sales_orders;
    }

    /**
     * index is a status code (0, 1, 3, 5 or 6), matching the values given to
     * FragmentSalesOrder.get, rather than a tab position.
     */
    public static void start(Context context,int index){
        Intent intent = new Intent(context,SalesOrdersActivity.class);
        intent.putExtra("data",index);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
        tv_title.setText("销售订单");
    }
    /**
     * 页面事件监听的方法一般放在这个方法中
     */
    @Override
    public void initListener() {
        super.initListener();
        addDisposable(
                o_2.e(iv_back).k(1, TimeUnit.SECONDS).i(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                })
        );
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        List<String> titleList = new ArrayList<>();
        titleList.add("全部订单");
        titleList.add("待支付");
        titleList.add("待发货");
        titleList.add("待收货");
        titleList.add("已完成");

        fragmentList = new ArrayList<>();
        // The status codes skip 2 and 4, so tab positions and codes differ after the second tab;
        // for example, tab 2 ("待发货") uses code 3.
        fragmentList.add(FragmentSalesOrder.get(0));

        fragmentList.add(FragmentSalesOrder.get(1));
        fragmentList.add(FragmentSalesOrder.get(3));
        fragmentList.add(FragmentSalesOrder.get(5));
        fragmentList.add(FragmentSalesOrder.get(6));

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(),titleList,fragmentList);
        vpSellerOrder.setAdapter(tabFragmentAdapter);
        slidingtablayout.setViewPager(vpSellerOrder);
        // Tapping a tab moves the pager to it; tapping the current tab again does nothing.
        slidingtablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpSellerOrder.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        nowPagePosition = 0;
        vpSellerOrder.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                nowPagePosition = position;
            }
        });
        // With a limit of 5 and only 5 pages, every fragment stays alive while the user switches
        // tabs, so none is rebuilt.
        vpSellerOrder.setOffscreenPageLimit(titleList.size());
        // Maps the status code back to a tab: 0→0, 1→1, 3→2, 5→3, 6→4. Any other code, such as 2
        // or 4, falls through and leaves the pager on its first page.
        switch (getIntent().getIntExtra("data",0)){
            case 0:
                vpSellerOrder.setCurrentItem(0);
                break;
            case 1:
                vpSellerOrder.setCurrentItem(1);
                break;
            case 3:
                vpSellerOrder.setCurrentItem(2);
                break;
            case 5:
                vpSellerOrder.setCurrentItem(3);
                break;
            case 6:
                vpSellerOrder.setCurrentItem(4);
                break;
        }
    }
}
