/*
 * Shows the store's carousel images in a swipeable banner with an "n/total" counter, and opens an
 * image picker to change them. initData fetches the stored image paths from the server into
 * imageUrls and builds the banner. A later EventBus list of paths clears imageUrls and rebuilds
 * it, with a lone "fiest" entry meaning no images. The activity is registered on EventBus from
 * onCreate to onDestroy. Each rebuild replaces the previous page listener, so only one updates the
 * counter.
 */
package com.example.zzproduct.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.StoreImageBean;
import com.example.zzproduct.views.RoundImageView;

import h.f.a.f_2;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;

import app.base.BasePresenterReceiverActivity;
import app.adapter.ViewListPagerAdapter;
import app.error.ApiException;
import app.shop.navigation.StoreRenovationNavigator;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.j.f.c0;

public class StoreRenovationActivity extends BasePresenterReceiverActivity {
    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.setimage)
    public LinearLayout setimage;
    @Bind(R.id.banner)
    public ViewPager banner;
    @Bind(R.id.tv_purchase_detail_num)
    public TextView tvPurchaseDetailNum;
    @Bind(R.id.noimageLinearLayout)
    public LinearLayout noimageLinearLayout;

    /**
     * Filled by both the server fetch and EventBus events, and handed to SelectImageActivity as
     * the "images" extra.
     */
    public List<String> imageUrls = new ArrayList<>();

    /**
     * Kept so the next initBanner call can detach the old listener before attaching a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;


    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
        tvTitle.setText("店铺装修");
    }

    @Override
    public void initData() {
        super.initData();
        loadCarouselImages();
    }

    @Override
    public void initDisable() {
        // Clicks on the back arrow pass through the o_2 pipeline with a one-second timing and then
        // finish. addDisposable ties the subscription to the activity.
        addDisposable(o_2.e(ivLeft)
                .k(1, TimeUnit.SECONDS)
                .i(event -> finish()));
    }

    private void initBanner(List<String> imgUrls) {
        // An empty list returns without touching the pager, so any earlier pages stay in place.
        if (imgUrls.size() != 0) {
            ArrayList<View> imageViews = new ArrayList<>();
            ImageView imageView;
            for (int i = 0; i < imgUrls.size(); i++) {
                //初始化要展示的item
                View layout = View.inflate(getSupportActivity(), R.layout.item_commodity_purchase_image2, null);
                // The cast requires ivImage in that item layout to be a RoundImageView.
                imageView = (RoundImageView) layout.findViewById(R.id.ivImage);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                f_2.a(getSupportActivity())
                        .a()
                        .a(imgUrls.get(i))
                        .a(imageView);
                imageViews.add(layout);
            }

            //设置Adapter
            ViewListPagerAdapter viewListPagerAdapter = new ViewListPagerAdapter(imageViews);
            banner.setAdapter(viewListPagerAdapter);
            // Callers set the counter text to "1/n" themselves after building the banner.
            banner.setCurrentItem(0);
            //翻页时更新页码
            if (pageChangeListener != null) {
                banner.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position is zero-based, so page 2 of 5 shows "3/5". imgUrls is the list the
                    // caller passed in, which for both callers is imageUrls.
                    tvPurchaseDetailNum.setText(String.valueOf(position + 1) + "/" + imgUrls.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            banner.addOnPageChangeListener(pageChangeListener);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_renovation;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<String> imglist) {
        // Cleared first, so paths from the initial fetch do not linger alongside the new list.
        imageUrls.clear();
        // Only a list holding exactly one "fiest" entry shows the empty state. Otherwise each
        // "fiest" entry is dropped: ["fiest","a","b"] gives imageUrls [a,b] and the counter "1/2".
        // An empty list takes the else branch, and the counter reads "1/0" while initBanner
        // changes nothing.
        if (imglist.size() == 1 && imglist.get(0).equals("fiest")) {
            banner.removeAllViews();
            banner.setVisibility(View.GONE);
            tvPurchaseDetailNum.setVisibility(View.GONE);
            noimageLinearLayout.setVisibility(View.VISIBLE);
        } else {
            for (String s : imglist) {
                if (!s.equals("fiest")) {
                    imageUrls.add(s);
                }
            }
            //数据刷新
            banner.setVisibility(View.VISIBLE);
            tvPurchaseDetailNum.setVisibility(View.VISIBLE);
            noimageLinearLayout.setVisibility(View.GONE);
            tvPurchaseDetailNum.setText(String.valueOf(1) + "/" + imageUrls.size());
            initBanner(imageUrls);
        }
    }


    /**
     * 获取店铺轮播图
     */
    private void loadCarouselImages() {
        // The result counts only when code is 200 and isSuccess() holds. Non-empty data is
        // appended to imageUrls, and empty data leaves the layout as it was. RxLife.asOnMain
        // delivers on the main thread for this lifecycle, and errors go to
        // StoreRenovationNavigator.
        c0.e("/zwx-user/info/getStoredCarouselImages")
                .c(StoreImageBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {

                    if (result.getCode() == 200 && result.isSuccess()) {
                        if (result.getData().size() != 0) {
                            for (StoreImageBean.DataBean dataBean : result.getData()) {
                                imageUrls.add(dataBean.getStoreCarouselPath());
                            }
                            //数据刷新
                            initBanner(imageUrls);
                            banner.setVisibility(View.VISIBLE);
                            tvPurchaseDetailNum.setVisibility(View.VISIBLE);
                            tvPurchaseDetailNum.setText(String.valueOf(1) + "/" + imageUrls.size());
                            noimageLinearLayout.setVisibility(View.GONE);
                        }

                    }
                }, new StoreRenovationNavigator(this));

    }

    /**
     * 加载失败，显示无图片状态
     */
    public void showNoImage(ApiException e) throws Exception {
        // Hides the banner and counter and shows the no-image layout, but unlike the "fiest" event
        // it leaves the pager's views in place.
        banner.setVisibility(View.GONE);
        tvPurchaseDetailNum.setVisibility(View.GONE);
        noimageLinearLayout.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.setimage)
    public void onViewClicked() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        // The cast holds while imageUrls is still the ArrayList created at its declaration.
        intent.putStringArrayListExtra("images", (ArrayList<String>) imageUrls);
        startActivity(intent);
    }
}
