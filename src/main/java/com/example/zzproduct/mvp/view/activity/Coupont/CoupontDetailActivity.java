/*
 * Shows the details of one coupon. Its id arrives as the Intent extra "id", and loadData passes it
 * to CoupontDetailPresenter.getData. The result comes back through the CoupontDetailView
 * callbacks: getSuccessData fills every text field and, for goods coupons (used == 20), a
 * two-column product grid, while msg shows errors as a short toast. initView sets up the grid with
 * an empty adapter before any data arrives, so getSuccessData only has to swap in new items.
 */
package com.example.zzproduct.mvp.view.activity.Coupont;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.Adapter.coupon.AdapterCoupontProduct;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.CoupontDetailBean;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontDetailPresenter;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontDetailView;

import android.support.annotation.Nullable;

import h.d.a.a.n_2;
import app.base.AdapterItem;
import app.base.BaseActivity;
import app.util2.AppUtil;
import app.util2.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 优惠券详情
 */
public class CoupontDetailActivity extends BaseActivity implements CoupontDetailView {
    @Bind(R.id.tv_coupont_name)
    public TextView tv_coupont_name;
    @Bind(R.id.tv_coupont_use)
    public TextView tv_coupont_use;
    @Bind(R.id.tv_coupont_remart)
    public TextView tv_coupont_remart;
    @Bind(R.id.tv_create_time)
    public TextView tv_create_time;
    @Bind(R.id.tv_coupont_type)
    public TextView tv_coupont_type;

    @Bind(R.id.tv_coupont_content)
    public TextView tv_coupont_content;
    @Bind(R.id.tv_getting_time)
    public TextView tv_getting_time;
    @Bind(R.id.tv_use_time)
    public TextView tv_use_time;

    @Bind(R.id.tv_coupont_quta)
    public TextView tv_coupont_quta;
    @Bind(R.id.rv_coupont)
    public RecyclerView rv_coupont;

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;

    @Bind(R.id.ll_coupon_produc)
    public LinearLayout ll_coupon_produc;

    @app.inject.BindPresenter
    public CoupontDetailPresenter presenter;

    //优惠券id
    public String id = null;

    /**
     * Created empty in initRecycleView; getSuccessData later fills it through setNewData.
     */
    public AdapterCoupontProduct adapterCoupontProduct = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupont_detail;
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        title.setText("优惠券详情");

        initRecycleView();

    }

    /**
     * 初始化列表
     */
    private void initRecycleView() {
        // Two columns. The 12dp value is converted to pixels and passed to n_2 twice.
        rv_coupont.setLayoutManager(new GridLayoutManager(this, 2));
        rv_coupont.addItemDecoration(new n_2(AppUtil.dpToPx2(this, 12.0F),
                AppUtil.dpToPx2(this, 12.0F)));
        adapterCoupontProduct = new AdapterCoupontProduct(new ArrayList<>());
        rv_coupont.setAdapter(adapterCoupontProduct);
        // Nested scrolling is turned off for this list.
        rv_coupont.setNestedScrollingEnabled(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        //返回
        addDisposable(o_2.e(iv_back)
                .k(1, TimeUnit.SECONDS)
                .i(__ -> {
                    finish();
                }));
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // Read here so that the id is set before loadData sends it to the presenter; if the extra
        // is missing, null is sent.
        id = getIntent().getStringExtra("id");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Depends on initVariables having stored id first.
        presenter.getData(id);
    }

    @Override
    public void getSuccessData(CoupontDetailBean coupontDetailBean) {
        // Returns early when there is no data, so the views keep their layout defaults.
        if (coupontDetailBean.getData() == null) return;
        //优惠券数据
        CoupontDetailBean.DataBean dataBean = coupontDetailBean.getData();

        //1满减卷 2折扣券 20商品券 30 类目券 40店铺券
        if (dataBean.getUsed() == 40) {
            tv_coupont_use.setText("店铺券");
        } else if (dataBean.getUsed() == 30) {
            // Category coupons also show the category name in brackets after the label; used
            // values other than 20, 30 and 40 leave this text untouched.
            tv_coupont_use.setText("类目券" + "(" + dataBean.getCategoryName() + ")");
        } else if (dataBean.getUsed() == 20) {
            tv_coupont_use.setText("商品券");
        }

        //优惠券名称
        tv_coupont_name.setText(dataBean.getName());

        //优惠券数量
        tv_coupont_quta.setText(dataBean.getQuota() + "张");

        //优惠券领取时间
        tv_getting_time.setText(dataBean.getTakeStartTime().split(" ")[0] + "-" + dataBean.getTakeEndTime().split(" ")[0]);

        //优惠券使用时间
        if (dataBean.getValidType() == 1) {
            // split(" ")[0] keeps only the text before the first space, which drops the time of
            // day. validType 1 shows a fixed start-to-end range, validType 2 shows a number of
            // days after claiming, and any other value leaves the field as it was. The time
            // strings must not be null.
            tv_use_time.setText(dataBean.getValidStartTime().split(" ")[0] + "-" + dataBean.getValidEndTime().split(" ")[0]);
        } else if (dataBean.getValidType() == 2) {
            tv_use_time.setText("领券后" + dataBean.getValidDays() + "天内有效");
        }

        //优惠券创建时间
        tv_create_time.setText(dataBean.getCreateTime());

        //1满减卷 2折扣券 20商品券 30 类目券 40店铺券
        if (dataBean.getType() == 1) {
            tv_coupont_type.setText("满减券");
            // A withAmount of exactly "0" means the coupon has no minimum order, so the
            // threshold-free wording is used. The comparison is on the string, so a value like
            // "0.00" takes the threshold branch.
            if (dataBean.getWithAmount().equals("0")) {
                tv_coupont_content.setText("无门槛减" + dataBean.getUsedAmount() + "元");
            } else {
                tv_coupont_content.setText("订单满" + dataBean.getWithAmount() + "减" + dataBean.getUsedAmount() + "元");
            }

        } else if (dataBean.getType() == 2) {
            tv_coupont_type.setText("折扣券");
            if (dataBean.getWithAmount().equals("0")) {
                // The stored discount and "10" go through AppUtil.multiplyPlainString, and that
                // result is shown before 折.
                tv_coupont_content.setText("无门槛享" + AppUtil.multiplyPlainString(dataBean.getUsedDiscount(), "10") + "折");
            } else {
                tv_coupont_content.setText("订单满" + dataBean.getWithAmount() + "打" + AppUtil.multiplyPlainString(dataBean.getUsedDiscount(), "10") + "折");
            }
        }

        tv_coupont_remart.setText(dataBean.getRemark());

        // Only goods coupons (used == 20) show the product section; every other used value hides
        // it, so its space collapses.
        if (dataBean.getUsed() == 20) {
            ll_coupon_produc.setVisibility(View.VISIBLE);
            // getMiniProductInfos must return a list, because processData casts it to List.
            adapterCoupontProduct.setNewData(processData(dataBean.getMiniProductInfos()));
        } else {
            ll_coupon_produc.setVisibility(View.GONE);
        }

    }

    @Override
    public void msg(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * Wraps each element of a raw list into an AdapterItem with type 4, keeping the original
     * order. An empty list gives an empty result, and a non-list argument fails the cast.
     */
    public List<AdapterItem> processData(Object data) {
        List<AdapterItem> newsData = new ArrayList<>();
        List repairmentBeans = (List) data;
        for (int i = 0; i < repairmentBeans.size(); i++) {
            newsData.add(new AdapterItem(4, repairmentBeans.get(i)));
        }
        return newsData;
    }
}
