/*
 * Shows purchase orders in five tabs, each a FragmentSellerOrder built for one status code and
 * paged by a ViewPager linked to a SlidingTabLayout. start passes a status code as the "data"
 * extra, and initData builds the tabs and uses that code to choose the opening tab. The public
 * static currentPage follows the selected tab, and onDestroy posts a RefreshMe event on RxBus.
 */
package com.example.zzproduct.ui.activity.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.ui.fragment.FragmentSellerOrder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import app.base.BasePresenterReceiverActivity;
import app.adapter.tab.TabFragmentAdapter;
import app.util2.RxBus;
import h.p.a.f.o_2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrdersActivity extends BasePresenterReceiverActivity {



    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.slidingtablayout)
    public SlidingTabLayout slidingtablayout;
    @Bind(R.id.vp_seller_order)
    public ViewPager vpSellerOrder;
    public List<Fragment> fragments;
    /**
     * Static, so it is shared by all instances and keeps the last selected index after the
     * activity is gone; it is -1 until initData runs.
     */
    public static int currentPage=-1;

    /**
     * index should be one of the status codes 0, 1, 3, 5 or 6 handled in initData; any other value
     * leaves the first tab showing.
     */
    public static void start(Context context,int index){
        Intent intent = new Intent(context,OrdersActivity.class);
        intent.putExtra("data",index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orders;
    }

    @Override
    public void initData() {
        super.initData();
        List<String> titles = new ArrayList<>();
        titles.add("全部订单");
        titles.add("待支付");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");

        // Order must match titles, and the argument is a status code, not a tab index, so tab 2
        // ("待发货") is built with code 3.
        fragments = new ArrayList<>();
        fragments.add(FragmentSellerOrder.get(0));
        fragments.add(FragmentSellerOrder.get(1));
        fragments.add(FragmentSellerOrder.get(3));
        fragments.add(FragmentSellerOrder.get(5));
        fragments.add(FragmentSellerOrder.get(6));


        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(),titles, fragments);
        vpSellerOrder.setAdapter(tabFragmentAdapter);

        slidingtablayout.setViewPager(vpSellerOrder);
        slidingtablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpSellerOrder.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Set directly because reselecting the first tab, which is already showing, fires no
        // onPageSelected; other opening tabs update it through the listener added next.
        currentPage=0;
        vpSellerOrder.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int state) {
                currentPage=state;
            }
        });
        // With five pages, a limit of 5 keeps every fragment alive while swiping instead of
        // recreating pages far from the current one.
        vpSellerOrder.setOffscreenPageLimit(titles.size());

        // Maps the requested order status to its tab index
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
            // For example, code 5 opens tab 3, the fragment built with get(5).
            case 5:
                vpSellerOrder.setCurrentItem(3);
                break;
            case 6:
                vpSellerOrder.setCurrentItem(4);
                break;
        }

    }


    @Override
    public void initDisable() {
        // The chain starts from the back icon and its consumer finishes the activity; the returned
        // disposable is handed to addDisposable.
        addDisposable(o_2.e(iv_back).k(1L, TimeUnit.SECONDS).i((Consumer<Object>) o -> finish()));

    }

    @Override
    public void initView() {
        tv_title.setText("采购订单");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each time this screen is destroyed, RxBus subscribers elsewhere receive a RefreshMe
        // event.
        RxBus.getInstance().post(new RefreshMe());
    }
}
