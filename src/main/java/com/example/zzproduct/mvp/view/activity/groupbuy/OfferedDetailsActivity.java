/*
 * Shows the details of one joined group-buy. The id passed to start() is read back in loadData()
 * and again in reLoadDataTry(), then handed to the presenter, which answers through
 * getOfferedDetailSuccess or getOfferedDetailFail. A successful result is kept in mDetailBean, and
 * every fill-in method reads it, so none of them may run before it is set. Filling the screen
 * starts the countdown on CustomLockManager. Its listener, attached in initListener, writes the
 * remaining time into the day, hour, minute and second views and disables the share row when time
 * runs out. Tapping that row copies the activity's share fields into a ProductShareBean and opens
 * the share screen.
 */
package com.example.zzproduct.mvp.view.activity.groupbuy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.GroupBuyDetailBean;
import com.example.zzproduct.mvp.model.bean.GroupLadderBean;
import com.example.zzproduct.mvp.model.bean.OfferedDetailsBean;
import com.example.zzproduct.data.bean.OdersDetailBean.DataBean.ProductListBean;
import com.example.zzproduct.mvp.model.bean.ProductShareBean;
import com.example.zzproduct.mvp.model.bean.StoreInfoBean;
import com.example.zzproduct.mvp.presenter.OfferedDetailsPresenter;
import com.example.zzproduct.mvp.presenter.OfferedDetailsView;
import com.example.zzproduct.mvp.presenter.manager.CustomLockManager;
import com.example.zzproduct.mvp.view.adapter.OfferedStoreAdapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.util2.AppUtil;
import app.util.DateUtils;
import app.inject.BindPresenter;

import java.util.List;

/**
 * description ： 团购参团详情
 */
public class OfferedDetailsActivity extends BaseActivity implements OfferedDetailsView {
    @Bind(R.id.offered_tv_title)
    public TextView mTitleTv;
    @Bind(R.id.offered_iv_head)
    public ImageView mHeadIv;

    @Bind(R.id.offered_tv_param_one)
    public TextView mParamOneTv;

    @Bind(R.id.offered_tv_param_two)
    public TextView mParamTwoTv;

    @Bind(R.id.offered_tv_ahead_money)
    public TextView mAheadMoneyTv;

    @Bind(R.id.offered_tv_price_spread)
    public TextView mPriceSpreadTv;

    @Bind(R.id.offered_tv_day)
    public TextView mDayNumTv;

    @Bind(R.id.offered_tv_day_name)
    public TextView mDayNameTv;

    @Bind(R.id.offered_tv_hour)
    public TextView mHourTv;

    @Bind(R.id.offered_tv_minute)
    public TextView mMinuteTv;

    @Bind(R.id.offered_tv_second)
    public TextView mSecondTv;

    @Bind(R.id.offered_tv_state)
    public TextView mStateTv;

    @Bind(R.id.offered_tv_person_num)
    public TextView mPersonNumTv;

    @Bind(R.id.offered_lly_body)
    public LinearLayout mBodyLly;

    @Bind(R.id.offered_lly_state)
    public LinearLayout mStateLly;

    @Bind(R.id.offered_rv_friend)
    public RecyclerView mFriendListRv;
    @BindPresenter
    public OfferedDetailsPresenter mPresenter;

    /**
     * Intent extra key: start() stores the group-buy id under it, and loadData() and
     * reLoadDataTry() read it back.
     */
    public static final String OFFERED_ID = "offered_id";


    //商品详情
    public OfferedDetailsBean.DetailBean mDetailBean;


    /**
     * Obtained in initVariables, given its listener in initListener, fed an end time and started
     * in initCountTimeDown, and released in onDestroy.
     */
    public CustomLockManager mCustomLockManager;

    /**
     * The id is not checked here; a null id reaches the presenter unchanged through loadData.
     */
    public static void start(Context context,String offered_id) {
        Intent intent = new Intent(context, OfferedDetailsActivity.class);
        intent.putExtra(OFFERED_ID,offered_id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_offered_details;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // The listener set in initListener and the clock started after loading both go through
        // this instance, so it has to exist before either of them.
        mCustomLockManager = CustomLockManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown's ticker and settings observer hold this screen, so both go with it.
        mCustomLockManager.release();
    }


    @Override
    public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, "参团详情",true);
    }

    @Override
    public void loadData() {
        super.loadData();
        // A missing extra yields null, which is passed to the presenter as is.
        String offer_id = getIntent().getStringExtra(OFFERED_ID);
        mPresenter.getOfferedDetail(offer_id);
    }

    @Override
    public View getFillStatsView() {
        return mBodyLly;
    }

    /**
     * 加载数据失败
     */
    @Override
    public void getOfferedDetailFail(String errorMessage) {
        String text;
        // Falls back to a fixed message when the presenter gives a null or empty error, so the
        // failure text is not blank.
        if (TextUtils.isEmpty(errorMessage)) {
            text = "请求参团详情失败";
        }else{
            text = errorMessage;
        }
        showLoadingFail(text);
    }

    /**
     * 加载数据成功
     */
    @Override
    public void getOfferedDetailSuccess(OfferedDetailsBean.DetailBean detailBean) {
        // A null result is ignored: mDetailBean keeps its previous value and nothing is redrawn.
        if (detailBean == null){
            return;
        }
        mDetailBean = detailBean;
        initOfferedDetailView();
    }

    /**
     * 初始化活动View
     */
    private void initOfferedDetailView(){
        //活动倒计时
        initCountTimeDown();
        //初始化商品基本信息
        initProductInfoView();

        //初始化活动基本信息
        initActivityInfoView();
        //初始化参团成员
        initOfferedPersonView();
    }

    /**
     * 初始化商品基本信息
     */
    private void initProductInfoView(){
        // Only the first product in the list is shown; a missing or empty list leaves the product
        // views as they were.
        List<ProductListBean> productListBeans = mDetailBean.getProductList();
        if (productListBeans == null || productListBeans.isEmpty()){
            return;
        }
        ProductListBean productListBean = productListBeans.get(0);
        //商品图片
        GlideApp.with(this)
                .load(productListBean.getProductImg())
                .centerCrop()
                .placeholder(R.mipmap.bg_empty_img)
                .apply(new RequestOptions().bitmapTransform(new RoundedCorners(8)))
                .into(mHeadIv);
        //商品名称
        mTitleTv.setText(productListBean.getProductName());
        //规格，超过14个字符时截断
        String productPropVal = productListBean.getProductPropVal();
        // Example: a 20-character spec becomes its first 14 characters plus "..." (17 characters);
        // a spec of 14 characters or fewer is shown whole.
        if (!TextUtils.isEmpty(productPropVal) && productPropVal.length()>14){
            productPropVal = productPropVal.substring(0,14) + "...";
        }
        mParamOneTv.setText(productPropVal);
        //商品属性
        StringBuffer  chargeValueBuffer = new StringBuffer();
        // With no charge attributes only the quantity is shown, e.g. "x3".
        if (productListBean.getChargeVO() ==null
                || productListBean.getChargeVO().getAttrs() == null
                || productListBean.getChargeVO().getAttrs().size() == 0){
            mParamTwoTv.setText("x"+productListBean.getProductNum());
        }else{
            // Attribute values are joined with "x", wrapped in parentheses and followed by the
            // charge unit name and quantity; values 2 and 3, unit m and quantity 4 give
            // "(2x3)mx4".
            for (int  i = 0; i < productListBean.getChargeVO().getAttrs().size() ; i ++){
                if (i == 0){
                    chargeValueBuffer.append(productListBean.getChargeVO().getAttrs().get(i).getAttrVal());
                }else{
                    chargeValueBuffer.append("x").append(productListBean.getChargeVO().getAttrs().get(i).getAttrVal());
                }
            }
            mParamTwoTv.setText("("+chargeValueBuffer.toString()+")"+productListBean.getProductChargeUnitName()+"x"+productListBean.getProductNum());
        }
    }


    /**
     * 初始化活动信息
     *
     */
    private void initActivityInfoView(){
        GroupBuyDetailBean.DetailBean purchaseActivityVo = mDetailBean.getPurchaseActivityVO();
        // 总金额
        String totalMoney = mDetailBean.getTotalMoney();
        //当前活动价格
        String activityPrice = "";
        // The price comes from the first ladder condition when any exist, otherwise from the
        // activity's flat price; the spread below uses this same price.
        if (purchaseActivityVo.getBizGroupPurchaseConditions() == null || purchaseActivityVo.getBizGroupPurchaseConditions().isEmpty()){
            activityPrice = purchaseActivityVo.getPrice();
            mAheadMoneyTv.setText("￥"+activityPrice);
        }else{
            //阶梯价格
            GroupLadderBean firstGroupLadderBean = mDetailBean.getPurchaseActivityVO().getBizGroupPurchaseConditions().get(0);
            activityPrice = firstGroupLadderBean.getPrice();
            //团购价格
            mAheadMoneyTv.setText("￥"+activityPrice + " (当前团购价)");
        }

        //价差
        if (mDetailBean.getProductList() != null && !mDetailBean.getProductList().isEmpty()){
            //第一个商品
            ProductListBean selectCurrentProduct = mDetailBean.getProductList().get(0);
            //默认商品数量
            String defaultBuyNum = "0";
            // The quantity used for the spread is the ordered quantity, raised to the minimum sale
            // quantity when one is set and larger. Ordered 2 with minimum 5 uses 5, ordered 7 with
            // minimum 5 uses 7, and minimum 0 uses the ordered quantity.
            if (selectCurrentProduct.getMinSaleNum() == 0){
                //未设置起售
                defaultBuyNum = String.valueOf(selectCurrentProduct.getProductNum());
            }else{
                //商品数量，小于最小起售
                if (selectCurrentProduct.getProductNum() < selectCurrentProduct.getMinSaleNum()){
                    defaultBuyNum = String.valueOf(selectCurrentProduct.getMinSaleNum());
                }else{
                    defaultBuyNum = String.valueOf(selectCurrentProduct.getProductNum());
                }
            }
            //总价- 商品价格*商品数量 = 价格差
            String priceSpread = AppUtil.subtractMoney(totalMoney,AppUtil.multiplyAmount(activityPrice,defaultBuyNum));
            mPriceSpreadTv.setText("￥"+String.valueOf(priceSpread));
        }
        //2 已结束
        int showStatus = purchaseActivityVo.getShowStatus();
        // Only status 2 switches the label; every other status keeps the invite text. The row's
        // enabled state is changed only by the countdown's timeEnd.
        mStateTv.setText(showStatus == 2 ? "活动已结束":"邀请好友参团");
        //参团人数
        mPersonNumTv.setText("已有" + purchaseActivityVo.getPeopleNum() + "人参团");
    }


    //活动倒计时
    private void initCountTimeDown(){
        //团购活动
        GroupBuyDetailBean.DetailBean groupBuyDetailBean = mDetailBean.getPurchaseActivityVO();
        if (groupBuyDetailBean == null){
            return;
        }
        // The end time is parsed to milliseconds, and an activity with status 2 gets 0 in place of
        // the parsed time.
        long mCurrentTime = DateUtils.parseMillisDefault(groupBuyDetailBean.getEndTime());
        if (groupBuyDetailBean.getShowStatus() == 2){
            //活动已结束
            mCurrentTime = 0;
        }
        // The end time is set before startClock. Each successful load, including one from
        // reLoadDataTry, sets it again and starts the clock again.
        mCustomLockManager.setEndTime(mCurrentTime);
        mCustomLockManager.startClock();
    }


    /**
     * 初始化参团列表
     */
    private void initOfferedPersonView() {
        // A null list leaves the RecyclerView without an adapter, while an empty list still gets
        // an adapter and a layout manager.
        List<StoreInfoBean> storeInfos = mDetailBean.getStoreInfos();
        if (storeInfos == null){
            return;
        }
        // A fresh adapter and layout manager are created on every successful load rather than
        // reused.
        OfferedStoreAdapter adapter = new OfferedStoreAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mFriendListRv.setLayoutManager(layoutManager);
        mFriendListRv.setAdapter(adapter);
        adapter.update(storeInfos);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Attached once here; the clock started later in initCountTimeDown reports through this
        // listener.
        mCustomLockManager.setClockListener(timeEndListener);
    }

    @OnClick(R.id.offered_lly_state)
    public void onClick(View view){
        // Clicks arrive only while the row is enabled, and timeEnd disables it.
        shareProductIntent();
    }

    /**
     * 分享活动
     */
    private void shareProductIntent(){
        // Ignores taps before the detail has loaded or when the detail carries no activity.
        if (mDetailBean == null || mDetailBean.getPurchaseActivityVO() == null){
            return;
        }
        GroupBuyDetailBean.DetailBean groupBuyDetailBean = mDetailBean.getPurchaseActivityVO();
        //商品分享
        ProductShareBean productShareBean = new ProductShareBean();
        productShareBean.setImagePath(groupBuyDetailBean.getImagePath());
        productShareBean.setShareDescribe(groupBuyDetailBean.getShareDescribe());
        productShareBean.setShareRedirectUrl(groupBuyDetailBean.getShareRedirectUrl());
        productShareBean.setActivityProductImg(groupBuyDetailBean.getActivityProductImg());
        productShareBean.setShareTitle(groupBuyDetailBean.getActivityName());
        GroupBuyShareActivity.start(this, productShareBean);
    }

    @Override
    public void reLoadDataTry() {
        super.reLoadDataTry();
        // Repeats loadData's request with the same intent id after a failed load.
        String offer_id = getIntent().getStringExtra(OFFERED_ID);
        mPresenter.getOfferedDetail(offer_id);
    }

    //监听倒计时
    public CustomLockManager.ClockListener timeEndListener = new CustomLockManager.ClockListener() {
        @Override
        public void timeChange(String day, String hour, String min, String sec) {
            // The day counter and its label are hidden only when the day string is exactly "0".
            if (day.equals("0")){
                mDayNumTv.setVisibility(View.GONE);
                mDayNameTv.setVisibility(View.GONE);
            } else {
                mDayNumTv.setVisibility(View.VISIBLE);
                mDayNameTv.setVisibility(View.VISIBLE);
                mDayNumTv.setText(day);
            }
            mHourTv.setText(hour
            );
            mMinuteTv.setText(
                    min
            );
            mSecondTv.setText(sec
            );

        }

        @Override
        public void remainFiveMinutes() {

        }

        @Override
        public void timeEnd() {
            mHourTv.setText(
                    "0"
            );
            mMinuteTv.setText(
                    "0"
            );
            mSecondTv.setText(
                    "0"
            );
            // Disabling the row stops further share taps, and stopClock ends the ticking. The day
            // views keep whatever the last timeChange left in them.
            mStateLly.setEnabled(false);
            mCustomLockManager.stopClock();

        }
    };

}
