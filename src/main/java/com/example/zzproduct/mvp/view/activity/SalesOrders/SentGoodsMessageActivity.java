/*
 * Collects shipping details for the products chosen on SentGoodsActivity and submits them through
 * the presenter. A ViewPager holds two pages, a courier-company form and a local-delivery form.
 * The selected flags on the two tab labels record which page is active, and both tab clicks and
 * swipes update them. On send, the active form is validated and turned into a ProductSentModel
 * with message type "1" or "2". On success, RxBus carries SentGoodsSuccess so the selection screen
 * closes as well.
 */
package com.example.zzproduct.mvp.view.activity.SalesOrders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import app.inject.BindPresenter;

import com.example.zzproduct.R;
import com.example.zzproduct.data.sent.SentGoodsSuccess;
import com.example.zzproduct.mvp.model.bean.ProductSentModel;
import com.example.zzproduct.mvp.model.bean.ProductsModel;
import com.example.zzproduct.mvp.presenter.SentGoodsMessagePresenter;
import com.example.zzproduct.mvp.presenter.SentGoodsMessageView;
import com.example.zzproduct.mvp.view.fragment.CityExpressFragment;
import com.example.zzproduct.mvp.view.fragment.ExpressCompanyFragment;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentPagerAdapter;

import app.base.BaseActivity;
import app.util2.RxBus;
import app.util2.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.StringUtils;

public class SentGoodsMessageActivity extends BaseActivity implements SentGoodsMessageView {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_express_company)
    public TextView tv_express_company;
    @Bind(R.id.tv_city_express)
    public TextView tv_city_express;
    @Bind(R.id.vp_sent_goods_message)
    public ViewPager vp_sent_goods_message;
    @Bind(R.id.tv_add_orders_list)
    public TextView tv_add_orders_list;
    @Bind(R.id.tv_sent_goods)
    public TextView tv_sent_goods;
    @BindPresenter
    public SentGoodsMessagePresenter mPresenter;

    /**
     * Holds the two pages in fixed order: index 0 is the courier company and index 1 is local
     * delivery. instantiateItem and onPageSelected depend on that order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentPagerAdapter mAdapter;
    /**
     * The send and add-list handlers call these references; instantiateItem keeps them pointing at
     * the fragments actually attached.
     */
    public ExpressCompanyFragment companyFragment =null;
    public CityExpressFragment cityExpressFragment =null;
    public List<ProductsModel> productsModels=null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sent_goods_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();

    }

    @Override
    public void initVariables(@NonNull Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // The list built by SentGoodsActivity.statToMessage, passed under the "data" extra;
        // initView reads its size directly.
        productsModels = (List<ProductsModel>) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("填写发货信息");

        // The add-list button is offered only when exactly one product is being shipped and the
        // courier page is shown.
        if (productsModels.size()==1){
            tv_add_orders_list.setVisibility(View.VISIBLE);
        }else {
            tv_add_orders_list.setVisibility(View.GONE);
        }
        tv_express_company.setSelected(true);
        tv_city_express.setSelected(false);

        new ExpressCompanyFragment();
        // Both forms receive the same product list.
        companyFragment = ExpressCompanyFragment.getInstance(productsModels);
        new CityExpressFragment();
        cityExpressFragment = CityExpressFragment.getInstance(productsModels);
        fragments.add(companyFragment);
        fragments.add(cityExpressFragment);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            // When the activity is recreated, FragmentPagerAdapter reuses the fragments restored
            // by the FragmentManager instead of calling getItem. The fields are therefore
            // reassigned here to the instances really shown; otherwise getCompany or getName would
            // read from detached fragments.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment f = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    companyFragment = (ExpressCompanyFragment) f;
                } else {
                    cityExpressFragment = (CityExpressFragment) f;
                }
                return f;
            }
        };

        vp_sent_goods_message.setAdapter(mAdapter);
        vp_sent_goods_message.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps swipes in step with the tab buttons: colours, add-list visibility and the
                // selected flags that the send handler uses to pick a branch.
                boolean company = position == 0;
                tv_express_company.setBackgroundResource(company ? R.drawable.round_55_left : R.drawable.round_55_white_left);
                tv_express_company.setTextColor(getResources().getColor(company ? R.color.white : R.color.gray_55));
                tv_city_express.setBackgroundResource(company ? R.drawable.round_55_white_right : R.drawable.round_55_right);
                tv_city_express.setTextColor(getResources().getColor(company ? R.color.gray_55 : R.color.white));
                tv_add_orders_list.setVisibility(company && productsModels.size()==1 ? View.VISIBLE : View.GONE);
                tv_express_company.setSelected(company);
                tv_city_express.setSelected(!company);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o->{
            finish();
        }),RxView.clicks(tv_add_orders_list).throttleFirst(1, TimeUnit.SECONDS).subscribe(o->{
            // Add-list applies only to the courier form.
            companyFragment.addList();
        }),RxView.clicks(tv_express_company).throttleFirst(1, TimeUnit.SECONDS).subscribe(o->{
            tv_express_company.setBackgroundResource(R.drawable.round_55_left);
            tv_express_company.setTextColor(getResources().getColor(R.color.white));
            tv_city_express.setBackgroundResource(R.drawable.round_55_white_right);
            tv_city_express.setTextColor(getResources().getColor(R.color.gray_55));
            // When the page actually changes, onPageSelected also runs and sets the same state
            // again.
            vp_sent_goods_message.setCurrentItem(0);

            if (productsModels.size()==1){
                tv_add_orders_list.setVisibility(View.VISIBLE);
            }else {
                tv_add_orders_list.setVisibility(View.GONE);
            }
            tv_express_company.setSelected(true);
            tv_city_express.setSelected(false);

        }),RxView.clicks(tv_city_express).throttleFirst(1, TimeUnit.SECONDS).subscribe(o->{
            tv_express_company.setBackgroundResource(R.drawable.round_55_white_left);
            tv_express_company.setTextColor(getResources().getColor(R.color.gray_55));
            tv_city_express.setBackgroundResource(R.drawable.round_55_right);
            tv_city_express.setTextColor(getResources().getColor(R.color.white));
            vp_sent_goods_message.setCurrentItem(1);
            tv_add_orders_list.setVisibility(View.GONE);
            tv_express_company.setSelected(false);
            tv_city_express.setSelected(true);
        }),RxView.clicks(tv_sent_goods).throttleFirst(1, TimeUnit.SECONDS).subscribe(o->{
            ProductSentModel productSentModel = new  ProductSentModel();

            // The branch is chosen from the tab selected flags, not from the ViewPager's current
            // item.
            if (tv_express_company.isSelected()){
                String company = companyFragment.getCompany();
                // A courier submission needs a company name, which is sent trimmed. Type "1"
                // carries the fragment's getOrdersId list as informations.
                if (StringUtils.isEmpty(company)){
                    ToastUtils.showShortToast("快递公司不能为空");
                    return;
                }else {
                    productSentModel.setLogisticsName(company.trim());
                }

                List<String> ordersId = companyFragment.getOrdersId();

                // A null list ends the submission here, with no toast and no request.
                if (ordersId==null){
                    return;
                }else {
                    productSentModel.setInformations(ordersId);
                    productSentModel.setMessageType("1");
                    List<String> salseOrderProductIds = new ArrayList<>();
                    // Every product passed in is shipped, so all their ids are sent, in list
                    // order.
                    for (int i = 0; i <productsModels.size() ; i++) {
                        salseOrderProductIds.add(productsModels.get(i).getId());
                    }
                    productSentModel.setSalseOrderProductIds(salseOrderProductIds);
                }

            }else if (tv_city_express.isSelected()){

                String name = cityExpressFragment.getName();
                if (StringUtils.isEmpty(name)){
                    ToastUtils.showShortToast("送货姓名不能为空");
                    return;
                }else {
                    productSentModel.setLogisticsName(name.trim());
                }
                String phone = cityExpressFragment.getPhone();
                if (StringUtils.isEmpty(phone)){
                    ToastUtils.showShortToast("联系电话不能为空");
                    return;
                }else {
                    // Only the length is checked: a phone of exactly 11 characters passes, while
                    // 10 or 12 are rejected.
                    if (phone.length() != 11) {
                        ToastUtils.showShortToast("请输入正确的手机号码");
                        return;
                    }
                }
                // Type "2" sends the phone as the single informations entry and the trimmed
                // delivery name as the logistics name.
                List<String>  informations = new ArrayList<>();
                informations.add(phone);
                productSentModel.setInformations(informations);
                productSentModel.setMessageType("2");

                List<String> salseOrderProductIds = new ArrayList<>();
                for (int i = 0; i <productsModels.size() ; i++) {
                    salseOrderProductIds.add(productsModels.get(i).getId());
                }
                productSentModel.setSalseOrderProductIds(salseOrderProductIds);
            }

            // The presenter answers through CommitSuccess or failData.
            mPresenter.sentData(productSentModel);

        }));
    }

    @Override
    public void CommitSuccess() {
        ToastUtils.showShortToast("发货成功");
        // SentGoodsActivity listens for this event and finishes, so both screens close after one
        // successful shipment.
        RxBus.getInstance().post(new SentGoodsSuccess());
        finish();
    }

    @Override
    public void failData(int code, String msg) {
        // The presenter's message is shown, and the form stays open so the user can correct it and
        // resend.
        ToastUtils.showShortToast(msg);
    }


    /**
     * The list is put as Serializable, so it must be a serializable List such as ArrayList holding
     * serializable ProductsModel items; otherwise the cast or the extra fails.
     */
    public static void start(Context context, List<ProductsModel> productsModels) {
        Intent intent = new Intent(context, SentGoodsMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) productsModels);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


}
