/*
 * Shows the detail page of one group-buy activity whose id arrives as the GROUP_ID Intent extra.
 * loadData asks the presenter for the detail, and getGroupBuyDetailSuccess stores the bean and
 * fills the product info, countdown, ladder tiers, introductions, bottom button and image/video
 * banner from it. CustomLockManager runs the countdown and reports each tick through
 * timeEndListener. Tapping buy opens a bottom popup where the user picks sale properties
 * (list_id/list_name, seeded from the first product), fills charge attributes (list_param) and a
 * quantity before the order screen opens. initProductInfo and initBottomBtnView read
 * ownerSettingBeans without a null check, so getOwnSettingSuccess must run before the detail
 * callback.
 */
package com.example.zzproduct.mvp.view.activity.groupbuy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.ui.video.JzvdStd;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.example.zzproduct.Adapter.AdapterPurchaseDetail;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.mvp.model.bean.GroupBuyDetailBean;
import com.example.zzproduct.mvp.model.bean.GroupImageBean;
import com.example.zzproduct.mvp.model.bean.GroupLadderBean;
import com.example.zzproduct.mvp.model.bean.IntroductionsBean;
import com.example.zzproduct.mvp.model.bean.ProductInfoBean;
import com.example.zzproduct.mvp.model.bean.ProductShareBean;
import com.example.zzproduct.mvp.presenter.GroupBuyDetailPresenter;
import com.example.zzproduct.mvp.presenter.GroupBuyDetailView;
import com.example.zzproduct.mvp.presenter.manager.CustomLockManager;
import com.example.zzproduct.mvp.view.adapter.GroupLadderAdapter;
import com.example.zzproduct.ui.activity.ActivityMessage;
import com.example.zzproduct.ui.activity.Homepage.ActivityHomePageSearch;
import com.example.zzproduct.ui.activity.ShopDetail.ThreeDActivity;
import com.example.zzproduct.views.ETextView;
import com.example.zzproduct.views.NestRecycleview;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import cn.jzvd.Jzvd;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.adapter.ViewListPagerAdapter;
import app.image.GlideApp;
import app.util2.AppUtil;
import app.util2.DecimalDigitsInputFilter;
import app.util2.ImageSaver;
import app.util2.MaxLengthInputFilter;
import app.util2.PopupUtils;
import app.util2.RangeInputFilter;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.ui.popup.OverlayPopupWindow;
import app.inject.BindPresenter;
import app.util.AppManager;
import app.util.DateUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.StringUtils;

public class GroupBuyDetailActivity extends BaseActivity implements GroupBuyDetailView {
    /**
     * Intent extra key under which start() stores the group id and loadData/reLoadDataTry read it
     * back.
     */
    public static final String GROUP_ID = "group_id";
    /**
     * Sound toggle state for the video page. It starts true, is handed to mStdView.a when the
     * player is built, and is flipped by the sound icon's click handler.
     */
    public boolean isSing = true;

    /**
     * Entry point for other screens: packs the group id into the Intent so this screen can request
     * the detail once it loads its data.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupBuyDetailActivity.class);

        intent.putExtra(GROUP_ID, groupId);
        context.startActivity(intent);
    }

    /**
     * Injected presenter that fetches the detail and reports back through the GroupBuyDetailView
     * callbacks implemented below.
     */
    @BindPresenter
    public GroupBuyDetailPresenter mPresenter;

    @Bind(R.id.group_buy_rly_body)
    public RelativeLayout mBodyRly;
    @Bind(R.id.group_buy_rly_top)
    public RelativeLayout mTopRly;
    @Bind(R.id.group_buy_action_bar)
    public View mActionBar;
    @Bind(R.id.group_buy_nsv_view)
    public NestedScrollView mScrollView;
    @Bind(R.id.group_buy_vp)
    public ViewPager mImageVp;
    @Bind(R.id.group_buy_tv_image)
    public TextView mImageNumTv;
    @Bind(R.id.group_buy_iv_back)
    public ImageView mTopBackIv;
    @Bind(R.id.group_buy_iv_more)
    public ImageView mTopMoreIv;
    @Bind(R.id.group_buy_tv_state)
    public TextView mStateTv;
    @Bind(R.id.group_buy_tv_hour)
    public TextView mHourTv;
    @Bind(R.id.group_buy_tv_minute)
    public TextView mMinuteTv;
    @Bind(R.id.group_buy_tv_second)
    public TextView mSecondTv;
    @Bind(R.id.group_buy_tv_day)
    public TextView mDayNumTv;
    @Bind(R.id.group_buy_tv_day_name)
    public TextView mDayNameTv;
    @Bind(R.id.group_buy_rv_ladder)
    public RecyclerView mLadderRv;
    @Bind(R.id.group_buy_tv_title)
    public TextView mTitleTv;
    @Bind(R.id.group_buy_tv_money)
    public TextView mMoneyTv;
    @Bind(R.id.group_buy_tv_sell)
    public TextView mSellNumTv;
    @Bind(R.id.group_buy_rv_details)
    public NestRecycleview mDetailsRv;
    @Bind(R.id.group_buy_tv_share)
    public TextView mShareTv;
    @Bind(R.id.group_buy_tv_buy)
    public TextView mGroupBuyTv;
    @Bind(R.id.group_buy_iv_video)
    public ImageView mVideoIv;
    @Bind(R.id.group_buy_iv_picture)
    public ImageView mPictureIv;
    @Bind(R.id.group_buy_rly_web_view)
    public RelativeLayout mWebViewRly;
    @Bind(R.id.group_buy_lly_select_vp)
    public LinearLayout mVpSelectLly;
    /**
     * Video player view. It is created only in initBannerAdapter when the product has a video URL
     * and stays null otherwise, which is why videoHandler checks it.
     */
    public JzvdStd mStdView;

    /**
     * Holds whichever popup was shown last, either the more menu or the selection sheet. Each show
     * replaces it, and onDestroy dismisses it.
     */
    public OverlayPopupWindow mPopup;

    /**
     * Null until the first successful detail callback. The share and 3D handlers check it because
     * their buttons can be tapped before data arrives.
     */
    public GroupBuyDetailBean.DetailBean mDetailBean;

    /**
     * Inflated more-menu layout, cached after the first showMoreMenu call so later calls reuse the
     * same view.
     */
    public View mMoreView;

    /**
     * Message code used for the video-frame message, so onDestroy can remove only that pending
     * message.
     */
    public final static int HANDLER_WHAT = 1;

    /**
     * Product index reported by the presenter and passed on to GroupBuyOrdersActivity.
     */
    public int productPosition = 0;
    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and can
     * touch views. It receives the PNG bytes of a video frame produced by the background thread in
     * initBannerAdapter.
     */
    public Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The worker thread puts the frame bytes in obj, and Glide loads them straight from
            // the byte array as the video thumbnail.
            byte[] bis = (byte[]) msg.obj;
            if (mStdView != null && mStdView.thumbImageView != null) {
                GlideApp.get(AppApplication.appContext).load(bis).placeholder(R.mipmap.bg_empty_img)
                        .into(mStdView.thumbImageView);
            }
        }
    };

    /**
     * Countdown driver. It is obtained in initVariables so it exists before initListener registers
     * timeEndListener and before initCountTimeDown sets its target.
     */
    public CustomLockManager mCustomLockManager;

    //选中属性的值
    public List<String> list_id = new ArrayList<>();
    //填写参数的选项
    public List<String> list_param = new ArrayList<>();
    //选中属性的值
    public List<String> list_name = new ArrayList<>();
    /**
     * Reused across buy taps. Each submission overwrites its unit id and attribute list before it
     * is handed to the order screen.
     */
    public ChargeBean chargeBean = new ChargeBean();
    /**
     * Collects one AttrsBean per valid charge-attribute entry. It is cleared at the start of each
     * submission so earlier attempts do not accumulate.
     */
    public List<ChargeBean.AttrsBean> attrsBean = new ArrayList<>();
    /**
     * Cached selection-sheet layout, inflated on the first buy tap and reused afterwards.
     */
    public  View getView_purchase_selected;
    /**
     * Owner display settings (price visibility, buy button visibility, hidden-price title). They
     * are read by initProductInfo, initBottomBtnView and the ladder adapter.
     */
    public OwnerSettingBean.DataBean ownerSettingBeans=null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_buy_details;
    }

    @Override
    public View getFillStatsView() {
        return mBodyRly;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // Fetched here rather than in initListener because initListener dereferences it right
        // away.
        mCustomLockManager = CustomLockManager.getInstance(this);
    }

    @Override
    public void initView() {
        super.initView();

        initToolbar(R.mipmap.icon_back, null, true);
    }

    @Override
    public void initListener() {
        super.initListener();

        // The listener gets every tick and the end event, and updates the day/hour/minute/second
        // views.
        mCustomLockManager.setClockListener(timeEndListener);
        mScrollView.setOnScrollChangeListener(scrollChangeListener);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The same request is repeated by reLoadDataTry when the user retries after a failure.
        mPresenter.getGroupBuyDetail(getIntent().getStringExtra(GROUP_ID));

    }

    @Override
    public void getOwnSettingSuccess(OwnerSettingBean.DataBean ownerSettingBeans) {
        this.ownerSettingBeans=ownerSettingBeans;
    }
    @Override
    public void getProductPosition(int position) {
        productPosition = position;
    }

    @Override
    public void getGroupBuyDetailSuccess(GroupBuyDetailBean.DetailBean detailBean) {
        // A null bean leaves the screen as it is and skips all view setup.
        if (detailBean == null) {
            return;
        }

        mDetailBean = detailBean;
        // An error code inside the payload is checked before any view is filled. Only "416" is
        // acted on: its message is shown and the screen closes after a short delay. Any other code
        // falls through to normal rendering.
        if (mDetailBean.getServiceReturnDataDTO() != null && !TextUtils.isEmpty(mDetailBean.getServiceReturnDataDTO().getErrorCode())) {
            if (mDetailBean.getServiceReturnDataDTO().getErrorCode().equals("416")) {
                showLoadingSuccess(mDetailBean.getServiceReturnDataDTO().getErrorMsg());
                // The close is delayed one second so the message stays visible before the activity
                // goes away.
                finishActivity();
                return;
            }
        }

        // The views must be filled before the selection seeding below, because initVideoImageView
        // may schedule a close for a product that is off the shelf.
        initGroupBuyDetailView();

        //选中属性的值
        if (mDetailBean.getPurchaseProductInfoDetailVO() != null && mDetailBean.getPurchaseProductInfoDetailVO().getProducts() != null)

        {
            if (mDetailBean.getPurchaseProductInfoDetailVO().getProducts() != null) {
                // Seeds the default selection from products[0]. For each of its property values,
                // the name and id are appended at the same index, so list_id and list_name end up
                // with one entry per property key in key order. For example, values (red, S) give
                // list_name [red, S].
                for (int i = 0; i < mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(0).getSalePropValIds().size(); i++) {
                    list_name.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(0).getSalePropValNames().get(i));
                    list_id.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(0).getSalePropValIds().get(i));
                }
            }
        }

    }

    @Override
    public void getGroupBuyDetailFail(int errorCode, String msg) {
        // Falls back to a fixed failure text when the presenter supplies no message.
        showLoadingFail(TextUtils.isEmpty(msg) ? "请求团购活动详情失败" : msg);
    }

    @Override
    public void reLoadDataTry() {
        super.reLoadDataTry();

        // Retries with the same group id taken from the launching Intent.
        mPresenter.getGroupBuyDetail(getIntent().getStringExtra(GROUP_ID));
    }

    /**
     * x,y是当前滑动到的坐标位置
     * oldX,oldY是上次的坐标位置
     */
    public NestedScrollView.OnScrollChangeListener scrollChangeListener = (v, x, y, oldX, oldY) -> {

        // At the very top (y == 0) the transparent top bar is shown. Any downward scroll swaps it
        // for the solid action bar.
        mActionBar.setVisibility(y > 0 ? View.VISIBLE : View.GONE);
        mTopRly.setVisibility(y > 0 ? View.GONE : View.VISIBLE);

        // The toolbar fades from transparent to white over 1.5 times its bottom edge. With a
        // bottom of 100 px, maxHeight is 150; at y = 75 the scale is 0.5, so alpha = 127
        // (half-transparent white). Beyond 150 it stays opaque white.
        float maxHeight = (float) (mToolbar.getBottom() * 1.5);
        //设置标题的背景颜色
        if (y <= maxHeight) {
            float scale = (float) y / maxHeight;
            float alpha = (255 * scale);
            mToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        }
    };


    /**
     * Copies the share fields of the loaded detail into a ProductShareBean, using the activity
     * name as the share title. Nothing happens before data has loaded.
     */
    private void shareProductIntent() {
        if (mDetailBean != null) {
            ProductShareBean shareBean = new ProductShareBean();
            shareBean.setImagePath(mDetailBean.getImagePath());
            shareBean.setShareDescribe(mDetailBean.getShareDescribe());
            shareBean.setShareRedirectUrl(mDetailBean.getShareRedirectUrl());
            shareBean.setActivityProductImg(mDetailBean.getActivityProductImg());
            shareBean.setShareTitle(mDetailBean.getActivityName());
            GroupBuyShareActivity.start(this, shareBean);
        }
    }


    /**
     * The layout is inflated only when the argument is null. onClick passes mMoreView, so the
     * first call inflates it and later calls reuse it, while listeners and a new popup are rebuilt
     * every time.
     */
    private void showMoreMenu(View view) {
        if (view == null) {
            mMoreView = getLayoutInflater().inflate(R.layout.popup_purchase_more, null);
        }

        RelativeLayout message = (RelativeLayout) mMoreView.findViewById(R.id.rl_more_message);
        RelativeLayout mainMenu = (RelativeLayout) mMoreView.findViewById(R.id.rl_more_homepage);
        RelativeLayout search = (RelativeLayout) mMoreView.findViewById(R.id.rl_more_search);
        RelativeLayout phone = (RelativeLayout) mMoreView.findViewById(R.id.rl_more_phone);

        message.setOnClickListener(v -> {
            ActivityMessage.start(this);
            mPopup.dismiss();
        });
        mainMenu.setOnClickListener(v -> {
            mPopup.dismiss();
            //回到主页
            AppManager.getInstance().clear();
            MainActivity.start(this, 0);
        });
        search.setOnClickListener(v -> {

            ActivityHomePageSearch.start(this);

            mPopup.dismiss();
        });
        phone.setOnClickListener(v -> {
            ToastUtils.showShortToast("客服功能正在开发");
            mPopup.dismiss();
        });

        mPopup = PopupUtils.createPopup(mMoreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Drops the menu below the more icon, offset 30 px left and 60 px down.
        mPopup.showAsDropDown(mTopMoreIv, -30, 60);

    }

    /**
     * Builds the banner pages: an optional video page first, then one page per image URL. Nothing
     * is built when the image list is null or empty, even if a video exists. The page index
     * therefore maps to images differently depending on whether a video page is present.
     */
    private void initBannerAdapter(List<GroupImageBean> groupImageList, ProductInfoBean productInfo) {
        if (groupImageList != null && groupImageList.size() != 0) {
            List<String> images = new ArrayList<>();
            List<View> viewAlbum = new ArrayList<>();
            for (GroupImageBean image : groupImageList) {
                images.add(image.getUrl());
            }

            // The counter starts at the first image. With a video it is hidden because page 0 is
            // the video.
            mImageNumTv.setText("1/".concat(String.valueOf(images.size())));
            if (!StringUtils.isEmpty(productInfo.getVideoUrl())) {
                mImageNumTv.setVisibility(View.GONE);
                mVpSelectLly.setVisibility(View.VISIBLE);
                View view = View.inflate(this, R.layout.item_purchase_video, null);
                mStdView = (JzvdStd) view.findViewById(R.id.js_video);
                String url = productInfo.getVideoUrl();
                // Prepares the player with the video URL, an empty title and screen mode 0.
                mStdView.setUp(url, "", 0);

                // Extracting a frame from a remote video is slow, so it runs off the main thread.
                // The PNG bytes are posted to videoHandler, which sets them as the thumbnail on
                // the main thread. PNG is lossless, so the quality value of 100 has no effect.
                new Thread() {
                    @Override
                    public void run() {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        Bitmap bitmap = ImageSaver.getVideoFrame(url);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        Message msg = new Message();
                        msg.what = HANDLER_WHAT;
                        msg.obj = baos.toByteArray();
                        videoHandler.sendMessage(msg);
                    }
                }.start();

                view.findViewById(R.id.iv_start).setVisibility(View.GONE);
                ImageView singIcon = view.findViewById(R.id.iv_sing);
                // The current isSing value is handed to the player once when the page is built.
                mStdView.a(isSing);
                // Each tap flips isSing and calls setVolume with the new value. If setVolume
                // throws NullPointerException, the new value is passed to mStdView.a instead. The
                // icon is swapped either way.
                singIcon.setOnClickListener(v -> {
                    if (isSing) {
                        isSing = false;
                        try {
                            mStdView.setVolume(false);
                        } catch (NullPointerException e) {
                            mStdView.a(isSing);
                        }
                        GlideApp.with(this).load(R.mipmap.icon_sing_open).into(singIcon);
                    } else {
                        isSing = true;
                        try {
                            mStdView.setVolume(true);
                        } catch (NullPointerException e) {
                            mStdView.a(isSing);
                        }
                        GlideApp.with(this).load(R.mipmap.icon_sing_close).into(singIcon);
                    }
                });
                viewAlbum.add(view);
            } else {
                mImageNumTv.setVisibility(View.VISIBLE);
                mVpSelectLly.setVisibility(View.GONE);
            }

            // Each image is decoded at no more than 600x600, and the transformed resource is
            // cached on disk. The placeholder ImageView stays visible until the bitmap arrives,
            // then it is hidden.
            for (int i = 0; i < images.size(); i++) {
                View view = View.inflate(this, R.layout.item_commodity_purchase_image, null);

                final ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
                final ImageView ivPlaceholder = (ImageView) view.findViewById(R.id.ivPlaceholder);
                GlideApp.with(this).asBitmap().load(images.get(i)).placeholder(R.mipmap.bg_empty_img).override(600, 600).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        ivPlaceholder.setVisibility(View.GONE);
                        ivImage.setImageBitmap(bitmap);
                    }
                });
                viewAlbum.add(view);
            }
            ViewListPagerAdapter mPvAdapter = new ViewListPagerAdapter(viewAlbum);
            mImageVp.setAdapter(mPvAdapter);
            mImageVp.setCurrentItem(0);
            // With a video, page 0 is the video and page i is image i of n, so the counter reads
            // "i/n". Without a video, page i is image i+1, giving "(i+1)/n". For example, with 3
            // images and a video, page 2 shows "2/3".
            mImageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    if (!StringUtils.isEmpty(productInfo.getVideoUrl())) {
                        if (i == 0) {
                            mImageNumTv.setVisibility(View.GONE);
                            // Playback resumes when the video page comes back into view and pauses
                            // when the user swipes to an image.
                            Jzvd.goOnPlayOnResume();
                            GlideApp.get(AppApplication.appContext).load(R.mipmap.icon_video_select).into(mVideoIv);
                            GlideApp.get(AppApplication.appContext).load(R.mipmap.icon_pic_unselect).into(mPictureIv);
                        } else {
                            mImageNumTv.setVisibility(View.VISIBLE);
                            mImageNumTv.setText(i + "/" + images.size());
                            Jzvd.goOnPlayOnPause();
                            GlideApp.get(AppApplication.appContext).load(R.mipmap.icon_video_unselect).into(mVideoIv);
                            GlideApp.get(AppApplication.appContext).load(R.mipmap.icon_pic_select).into(mPictureIv);
                        }
                    } else {
                        mImageNumTv.setText(i + 1 + "/" + images.size());
                    }
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // The video/picture switcher is visible only when a video exists. Video jumps to page
            // 0, and picture jumps to page 1, which is the first image in that layout.
            mVideoIv.setOnClickListener(v -> {
                mImageVp.setCurrentItem(0);
                mImageNumTv.setVisibility(View.GONE);
                GlideApp.get(AppApplication.appContext).load(R.mipmap.icon_video_select).into(mVideoIv);
                GlideApp.get(AppApplication.appContext).load(R.mipmap.icon_pic_unselect).into(mPictureIv);
            });
            mPictureIv.setOnClickListener(v -> {
                mImageVp.setCurrentItem(1);
                mImageNumTv.setVisibility(View.VISIBLE);
                mImageNumTv.setText("1/" + images.size());
                GlideApp.get(AppApplication.appContext).load(R.mipmap.icon_video_unselect).into(mVideoIv);
                GlideApp.get(AppApplication.appContext).load(R.mipmap.icon_pic_select).into(mPictureIv);
            });
        }
    }


    /**
     * 初始化商品详情的内容
     */
    private void initProductDetails() {
        // Only the introductions of the purchase product are shown. A null or empty list leaves
        // the details list without an adapter.
        List<IntroductionsBean> introductions = mDetailBean.getPurchaseProductInfoDetailVO()
                .getIntroductions();

        if (introductions == null || introductions.isEmpty()) {
            return;
        }

        mDetailsRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        AdapterPurchaseDetail detailAdapter = new AdapterPurchaseDetail(processDetailData(introductions));

        mDetailsRv.setAdapter(detailAdapter);
        // Nested scrolling is off so the list scrolls together with the outer NestedScrollView
        // instead of on its own.
        mDetailsRv.setNestedScrollingEnabled(false);
    }


    /**
     * Maps each introduction to an adapter item with the same content. contentType 1 becomes item
     * type 1, and any other value becomes type 2. For example, types [1, 3, 1] give [1, 2, 1].
     */
    private List<AdapterItem> processDetailData(List<IntroductionsBean> introductions) {
        List<AdapterItem> data = new ArrayList<>();

        for (int i = 0; i < introductions.size(); i++) {
            if (introductions.get(i).getContentType() == 1) {
                data.add(new AdapterItem(1, introductions.get(i).getContent()));
            } else {
                data.add(new AdapterItem(2, introductions.get(i).getContent()));
            }
        }
        return data;
    }

    /**
     * Runs in this order on every detail callback. initVideoImageView comes last; when the product
     * is off the shelf it schedules the close after the other sections have already been filled.
     */
    private void initGroupBuyDetailView() {
        initProductInfo();
        initCountTimeDown();
        initLadderGroupData();
        initProductDetails();
        initBottomBtnView();
        initVideoImageView();
    }

    /**
     * 初始化底部状态View
     */
    private void initBottomBtnView() {
        // Sets the bottom button from showStatus: 0 is not started, 1 is ongoing, 2 is ended. Any
        // other value leaves the button as it was.
        int btnGray = getResources().getColor(R.color.gray_cc);
        int btnRed = getResources().getColor(R.color.red_440);
        switch (mDetailBean.getShowStatus()) {
            case 0:// 未开始

                mGroupBuyTv.setText("活动未开始");
                mGroupBuyTv.setBackgroundColor(btnGray);
                mGroupBuyTv.setClickable(false);
                mShareTv.setVisibility(View.VISIBLE);
                break;
            case 1: //拼团中
                String price = mDetailBean.getPrice();
                // The button shows the group price above the join label on two lines, for example
                // "￥99" then the label.
                mGroupBuyTv.setText("￥".concat(price).concat("\n").concat("参与团购"));
                mGroupBuyTv.setBackgroundColor(btnRed);
                mGroupBuyTv.setClickable(true);
                mShareTv.setVisibility(View.VISIBLE);
                // Either owner setting being 0 hides the buy button while the share button stays
                // visible.
                if (ownerSettingBeans.getIsShowCommodityPrice() == 0){
                    mGroupBuyTv.setVisibility(View.GONE);
                }if (ownerSettingBeans.getIsShowBuyNow()==0) {
                    mGroupBuyTv.setVisibility(View.GONE);
                }
                break;
            case 2:// 已结束
                mGroupBuyTv.setText("活动已结束");
                mGroupBuyTv.setBackgroundColor(btnGray);
                mGroupBuyTv.setClickable(false);
                mShareTv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化倒计时
     */
    private void initCountTimeDown() {
        // The countdown target depends on showStatus: the start time before the activity begins,
        // the end time while it runs, and 0 for any other status. The clock is started in every
        // case.
        long stateTime = DateUtils.parseMillisDefault(mDetailBean.getStartTime());
        long endTime = DateUtils.parseMillisDefault(mDetailBean.getEndTime());

        switch (mDetailBean.getShowStatus()) {
            case 0://未开始
                mCustomLockManager.setEndTime(stateTime);
                mStateTv.setText("距离开始还有");
                break;
            case 1://活动进行中
                mCustomLockManager.setEndTime(endTime);
                mStateTv.setText("距离结束剩余时间");
                break;
            default://活动结束
                mCustomLockManager.setEndTime(0L);
                mStateTv.setText("距离结束剩余时间");
                break;
        }
        mCustomLockManager.startClock();
    }

    private void initLadderGroupAdapter() {
        GroupLadderAdapter ladderGroupAdapter = new GroupLadderAdapter(this);
        // The ladder is laid out horizontally with horizontal scrolling disabled, so every tier
        // must fit on screen.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mLadderRv.setLayoutManager(layoutManager);
        mLadderRv.setAdapter(ladderGroupAdapter);
    }


    /**
     * 初始化拼团数据
     */
    private void initLadderGroupData() {
        // Marks which ladder tiers the sales count has reached and highlights the next one to aim
        // for. With no tiers, the adapter is neither created nor updated.
        List<GroupLadderBean> groupLadderBeans = mDetailBean.getBizGroupPurchaseConditions();
        if (groupLadderBeans == null || groupLadderBeans.size() == 0) {
            return;
        }
        // Sorts the tiers by num in ascending order so that reach and selection can be decided in
        // a single pass from the smallest tier up.
        Collections.sort(groupLadderBeans, (H1, H2) -> {
            if (H1.getNum() > H2.getNum()) {
                return 1;
            }
            return -1;
        });
        // Worked example with tiers 10, 20, 30. With salesNum 20, tiers 10 and 20 are reached, and
        // hitting 20 exactly points indexSelect at the next tier, so 30 is selected. With salesNum
        // 15, the first unreached tier, 20, is selected. A tier already flagged selected does not
        // set indexSelect, and an exact hit on the last tier selects nothing.
        int indexSelect = -1;
        for (int i = 0; i < groupLadderBeans.size(); i++) {
            GroupLadderBean groupLadderBean = groupLadderBeans.get(i);
            groupLadderBean.setUnit(mDetailBean.getUnit());
            if (groupLadderBean.getNum() < mDetailBean.getSalesNum()) {//当前数目小于销售数目时将当前变为达成
                groupLadderBean.setReach(true);
            } else if (groupLadderBean.getNum() == mDetailBean.getSalesNum()) {
                groupLadderBean.setReach(true);
                if (!groupLadderBean.isSelect() && i != (groupLadderBeans.size() - 1)) {
                    indexSelect = i + 1;
                }
            } else {
                groupLadderBean.setReach(false);//未达成
                if (!groupLadderBean.isSelect() && indexSelect == -1) {//只有当，indexSelect未被赋值的情况下才会将其赋值
                    indexSelect = i;
                }
            }
            groupLadderBean.setSelect((indexSelect != -1) && (i == indexSelect));
        }


        // The adapter is created on the first callback only. Later callbacks reuse it and just
        // push new settings and tiers.
        if (mLadderRv.getAdapter() == null) {
            initLadderGroupAdapter();
        }
        GroupLadderAdapter groupLadderAdapter = (GroupLadderAdapter) mLadderRv.getAdapter();
        groupLadderAdapter.setOwn(ownerSettingBeans);
        groupLadderAdapter.update(groupLadderBeans);
    }

    /**
     * 初始化商品信息
     */
    private void initProductInfo() {
        // Sold count followed by the unit, for example "已售12件" when salesNum is 12 and the unit is
        // 件.
        mSellNumTv.setText("已售".concat(String.valueOf(mDetailBean.getSalesNum()))
                .concat(mDetailBean.getUnit()));
        mTitleTv.setText(mDetailBean.getProductName());
        String stringBuffer = mDetailBean.getPrice();

        // Price text depends on the owner settings. IsShowCommodityPrice == 1 shows "￥" plus the
        // price. Otherwise the hide title is shown: as is when it is empty, or prefixed with "￥"
        // when it has text.
        if (ownerSettingBeans.getIsShowCommodityPrice() == 1) {
            mMoneyTv.setText("￥".concat(stringBuffer));
        }else if (StringUtils.isEmpty(ownerSettingBeans.getPriceHideTitle())){
            mMoneyTv.setText(ownerSettingBeans.getPriceHideTitle());
        }else {
            mMoneyTv.setText("￥".concat(ownerSettingBeans.getPriceHideTitle()));
        }

    }

    private void initVideoImageView() {
        ProductInfoBean productInfo = mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo();
        // productState 2 shows a toast and schedules the close, and returns before the 3D entry
        // and banner are set up.
        if (productInfo.getProductState() == 2){//商品已下架,直接关闭当前页面
            ToastUtils.showShortToast("商品已下架");
            finishActivity();
            return;
        }
        //是否有立体显示
        if (!StringUtils.isEmpty(productInfo.getVirtualUrl())) {
            mWebViewRly.setVisibility(View.VISIBLE);
        } else {
            mWebViewRly.setVisibility(View.GONE);
        }
        //初始化banner
        initBannerAdapter(mDetailBean.getPurchaseProductInfoDetailVO().getImages(), productInfo);

    }

    /**
     * One handler serves all five bound views and dispatches by view id.
     */
    @OnClick({R.id.group_buy_tv_buy, R.id.group_buy_tv_share, R.id.group_buy_rly_web_view, R.id.group_buy_iv_back, R.id.group_buy_iv_more})
    public void onClick(View view) {
        if (view.getId() == R.id.group_buy_tv_share) {
            shareProductIntent();
        } else if (view.getId() == R.id.group_buy_tv_buy) {
            // Passes the cached sheet view, so the layout is inflated only on the first buy tap.
            showViewBySelected(getView_purchase_selected);
        } else if (view.getId() == R.id.group_buy_iv_back) {
            finish();
        } else if (view.getId() == R.id.group_buy_iv_more) {


            showMoreMenu(mMoreView);
        } else if (view.getId() == R.id.group_buy_rly_web_view) {
            intentThreeDActivity();
        }
    }

    /**
     * 弹出丶属性
     * @param view
     */
    private void showViewBySelected(View view) {
        // Inflates only when no cached view is passed. Everything below is rebuilt on every call:
        // property rows are cleared and recreated, and listeners are reattached to the same views.
        if (view == null) {
            getView_purchase_selected = getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }
        //初始化弹窗的ui
        ImageView ivHeader = (ImageView) getView_purchase_selected.findViewById(R.id.iv_purchase_header);
        TextView tvPrice = (TextView) getView_purchase_selected.findViewById(R.id.tv_price);
        ImageView ivClose = (ImageView) getView_purchase_selected.findViewById(R.id.iv_purchase_close);
        ivClose.setOnClickListener(v -> {
            if (mPopup != null) {
                mPopup.dismiss();
            }
        });
        TextView tvRule = (TextView) getView_purchase_selected.findViewById(R.id.tv_purchase_rule);
        TextView tvAddShopcar = (TextView) getView_purchase_selected.findViewById(R.id.tv_add_shopcar);
        TextView tvBuy = (TextView) getView_purchase_selected.findViewById(R.id.tv_buy);
        ImageView iv_vip_label = (ImageView) getView_purchase_selected.findViewById(R.id.iv_vip_label);
        tvBuy.setText("参与团购");
        FrameLayout rlReduce = (FrameLayout) getView_purchase_selected.findViewById(R.id.rl_reduce);
        EditText etNum = (EditText) getView_purchase_selected.findViewById(R.id.et_buyNum);
        FrameLayout rlAdd = (FrameLayout) getView_purchase_selected.findViewById(R.id.rl_add);
        etNum.setText("1");
        tvAddShopcar.setVisibility(View.GONE);
        tvBuy.setVisibility(View.VISIBLE);
        LinearLayout llProperty = (LinearLayout) getView_purchase_selected.findViewById(R.id.ll_purchase_selected_param);
        llProperty.removeAllViews();
        // The VIP label is shown only when the stored HAS_VIP value is "0".
        if (SpUtils.getString("HAS_VIP").equals("0")){
            iv_vip_label.setVisibility(View.VISIBLE);
        }else {
            iv_vip_label.setVisibility(View.GONE);
        }
        //产品参数
        mPresenter.checkData(this, list_id, ivHeader, tvPrice, tvRule,mDetailBean,etNum);
        if (mDetailBean.getPurchaseProductInfoDetailVO().getSalePropKeyNames() != null) {
            // Builds one row per property key i. The tags are the distinct value names at position
            // i across all products, kept in product order, each paired with its id. For example,
            // products (red,S), (blue,S), (red,M) give tags [red, blue] for key 0 and [S, M] for
            // key 1.
            for (int i = 0; i < mDetailBean.getPurchaseProductInfoDetailVO().getSalePropKeyNames().size(); i++) {
                View popParamItemLayout = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item, llProperty, false);
                TextView title = (TextView) popParamItemLayout.findViewById(R.id.tv_purchase_param_title);
                title.setText(mDetailBean.getPurchaseProductInfoDetailVO().getSalePropKeyNames().get(i));
                TagLayout popParamTagLayout = (TagLayout) popParamItemLayout.findViewById(R.id.tl_purchase_param);
                List<String> lis_tag = new ArrayList<>();
                List<String> salePropValIds = new ArrayList<>();
                lis_tag.clear();
                salePropValIds.clear();
                for (int j = 0; j < mDetailBean.getPurchaseProductInfoDetailVO().getProducts().size(); j++) {
                    if (j == 0) {
                        lis_tag.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(j).getSalePropValNames().get(i));
                        salePropValIds.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(j).getSalePropValIds().get(i));
                    } else {
                        if (!lis_tag.contains(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(j).getSalePropValNames().get(i))) {
                            lis_tag.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(j).getSalePropValNames().get(i));
                            salePropValIds.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(j).getSalePropValIds().get(i));
                        }
                    }
                }
                popParamTagLayout.setTags(lis_tag);
                // Checks, in each row, the tag whose id is in list_id, so the sheet opens with the
                // seeded or last chosen values highlighted.
                for (int m = 0; m < list_id.size(); m++) {
                    for (int n = 0; n < salePropValIds.size(); n++) {
                        if (list_id.get(m).equals(salePropValIds.get(n))) {
                            popParamTagLayout.setCheckTag(new int[]{n});
                        }
                    }
                }

                // Copies of the loop index and header view for the click listener, so each row
                // writes to its own slot.
                int finalI = i;
                ImageView iv_header =ivHeader;
                popParamTagLayout.setTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, String text, int i) {
                        // A tap replaces this row's slot in list_id and list_name with the tapped
                        // value, then asks the presenter to refresh price, image and rule for the
                        // new combination.
                        popParamTagLayout.setCheckTag(new int[]{position});
                        list_id.set(finalI, salePropValIds.get(position));
                        list_name.set(finalI, lis_tag.get(position));
                        mPresenter.checkData(GroupBuyDetailActivity.this, list_id, iv_header, tvPrice, tvRule,mDetailBean,etNum);
                    }
                });
                llProperty.addView(popParamItemLayout);
            }
        }
        ProductInfoBean productInfo = mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo();

        // Formula row showing the product of the first two entered attribute values. It is added
        // to the sheet only under the condition checked after the attribute rows.
        View popParamItemLayout2 = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item3, llProperty, false);
        //公式部分的
        ETextView tv_title= (ETextView) popParamItemLayout2.findViewById(R.id.etv_purchase_title);
        ETextView tv_value= (ETextView) popParamItemLayout2.findViewById(R.id.etv_purchase_value);
        TextView tv_unit= (ETextView) popParamItemLayout2.findViewById(R.id.etv_purchase_unit);

        //编号为2的，需要输入值得
        if (productInfo != null && productInfo.getChargeUnit() != null && productInfo.getChargeUnit().getAttrs() != null) {
            for (int j = 0; j < mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().size(); j++) {
                View popParamItemLayout = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item2, llProperty, false);
                TextView unit = (TextView) popParamItemLayout.findViewById(R.id.tv_title);
                TextView unitTitle = (TextView) popParamItemLayout.findViewById(R.id.tv_unit);
                unit.setText(mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().get(j).getAttrName());
                unitTitle.setText(mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().get(j).getAttrUnitName());
                EditText etValue = (EditText) popParamItemLayout.findViewById(R.id.et_value);
                etValue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new RangeInputFilter(99999.0)});
                int finalJ = j;
                addDisposable(RxTextView.textChanges(etValue)
                        .debounce(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(CharSequence::toString)
                        .subscribe(s -> {
                            // list_param persists across popups, so the slot is overwritten when
                            // it already exists and inserted at index j when the list is still
                            // shorter.
                            try {
                                list_param.set(finalJ, s);
                            } catch (IndexOutOfBoundsException e) {
                                list_param.add(finalJ, s);
                            }
                            // Once two values exist, the formula row shows their product (for
                            // example "2" and "3.5" give the product of the two as plain text). If
                            // either value is empty, the row is cleared.
                            if (list_param.size() > 1) {
                                String str = list_param.get(0);
                                String str2 = list_param.get(1);
                                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                                    tv_value.setText("");
                                } else {
                                    tv_value.setText(AppUtil.multiplyPlainString(str, str2));
                                }
                            }
                        }, e -> ToastUtils.showShortToast(e.getMessage())));
                llProperty.addView(popParamItemLayout);
            }
        }
        //价格公式部分
        if (productInfo.getChargeUnit().getAttrs().size() > 1&&!productInfo.getChargeUnit().getFormula().isEmpty()) {
            tv_title.setText(productInfo.getChargeUnit().getChargeWayName());
            tv_unit.setText(productInfo.getChargeUnit().getChargeUnitName());
            llProperty.addView(popParamItemLayout2);
        }

        //设置点击事件
        rlAdd.setOnClickListener(v -> {
            int num = Integer.valueOf(etNum.getText().toString().trim());
            num++;
            etNum.setText(String.valueOf(num));
        });
        // A maximum of 5 characters caps the quantity at 99999.
        etNum.setFilters(new InputFilter[]{new MaxLengthInputFilter(5)});
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any typed value below 1, such as "0", is reset to "1" with the cursor moved to
                // the end. An empty field is left empty.
                if (!StringUtils.isEmpty(editable.toString())) {
                    if (Integer.valueOf(editable.toString()) < 1) {
                        ToastUtils.showShortToast("数量不能少于1");
                        etNum.setText("1");
                        etNum.setSelection(etNum.getText().toString().trim().length());

                    }
                }
            }
        });
        // The minus button refuses to go below 1. At 1 it only shows a toast.
        rlReduce.setOnClickListener(v -> {
            int num = Integer.valueOf(etNum.getText().toString().trim());
            if (num < 2) {
                ToastUtils.showShortToast("数量不能少于1");

            } else {
                num--;
                etNum.setText(String.valueOf(num));

            }
        });
        //提交订单
        tvBuy.setOnClickListener(v -> {
            AppUtil.hideSoftInput(GroupBuyDetailActivity.this);
            String productId = mPresenter.checkId(list_id, mDetailBean);
            StringBuffer pro = new StringBuffer();
            if (mDetailBean.getPurchaseProductInfoDetailVO().getProducts() != null && mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(0).getSalePropValIds().size() != 0) {
                for (int i = 0; i < list_name.size(); i++) {
                    if (i == 0) {
                        if (!StringUtils.isEmpty(list_name.get(i))) {
                            pro.append(list_name.get(i));
                        }
                    } else {
                        if (!StringUtils.isEmpty(list_name.get(i))) {
                            pro.append(",");
                            pro.append(list_name.get(i));
                        }
                    }

                }
            }

            if (mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo() != null && mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit() != null) {
                // The charge unit id arrives as a string and is parsed to int, so a non-numeric id
                // throws here.
                chargeBean.setChargeUnitId(Integer.parseInt(mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitId()));
                if (
                        (mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().size() != 0 && list_param != null)) {
                    attrsBean.clear();
                    // Every attribute entry must be non-empty and between 0.01 and 99999.
                    // Otherwise a toast names the attribute and submission stops. Valid values go
                    // through Double, so "12" is stored as "12.0".
                    for (int i = 0; i < list_param.size(); i++) {
                        if (!StringUtils.isEmpty(list_param.get(i))) { // 当输入框不为空时
                            if (Double.valueOf(list_param.get(i)) < 0.01 || Double.valueOf(list_param.get(i)) > 99999) {
                                ToastUtils.showShortToast(mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() + "要大于0.01少于99999");
                                return;
                            } else {
                                String value = list_param.get(i);
                                ChargeBean.AttrsBean attrsBeans = new ChargeBean.AttrsBean();
                                attrsBeans.setAttrVal(Double.valueOf(list_param.get(i)).toString());
                                attrsBean.add(attrsBeans);
                            }
                        } else { // 当输入框为空时
                            ToastUtils.showShortToast("请输入正确的" + mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                            return;
                        }
                    }

                    chargeBean.setAttrs(attrsBean);
                }else {
                    // When the unit has no attributes, any attributes left from a previous
                    // submission are cleared.
                    if (chargeBean.getAttrs()!=null) {
                        chargeBean.getAttrs().clear();
                    }
                }
            }
            if (etNum.length() == 0 || etNum.equals("0")) {
                ToastUtils.showShortToast("数量不能为空或者0");
            } else {
                //该步是去掉最小起售量变成制数字
                String productNumber = tvRule.getText().toString();
                String number = getNumString(productNumber);
                if (productInfo.getChargeUnit().getChargeWay() == 1) {
                    if (!TextUtils.isEmpty(productNumber)) {
                        if (!TextUtils.isEmpty(number)) {
                            if (Integer.parseInt(etNum.getText().toString()) < Double.parseDouble(number)) {
                                ToastUtils.showShortToast("最小起售量是" + number + productInfo.getChargeUnit().getChargeUnitName());
                                return;
                            }
                        }
                    }
                }
                // Opens the order screen with the product id, detail, charge data, property text,
                // quantity and the product position from the presenter.
                GroupBuyOrdersActivity.start(this, productId, mDetailBean, chargeBean, pro.toString(), Integer.valueOf(etNum.getText().toString()).toString().trim(), productPosition);
            }
        });
        // The sheet is anchored to the bottom of the window at full width, and it replaces
        // whatever mPopup held.
        mPopup = PopupUtils.showAtLocation(getView_purchase_selected, getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
    //去立体旋转那个页面
    private void intentThreeDActivity() {
        // The virtual URL is passed to ThreeDActivity as the "data" extra. The intent is sent only
        // when the detail and its product info exist.
        if (mDetailBean!=null&&mDetailBean.getPurchaseProductInfoDetailVO()!=null&&mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo()!=null){
            String url = mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getVirtualUrl();
            Intent intent = new Intent(this, ThreeDActivity.class);
            intent.putExtra("data", url);
            startActivity(intent);
        }
    }

    /**
     * Keeps every ASCII digit and '.' in order and drops everything else, so "a1b2" gives "12".
     * Null or empty input gives "".
     */
    private String getNumString(String str) {
        String number = "";
        if (str == null || "".equals(str)) {
            return number;
        }
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) >= 48 && str.charAt(i) <= 57) || str.charAt(i) == '.') {
                number += str.charAt(i);
            }
        }
        return number;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the video paused in onPause.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a frame message still queued so it is not handled after the screen is destroyed.
        if (videoHandler != null) {
            videoHandler.removeMessages(HANDLER_WHAT);
        }
        try {
            // A NullPointerException thrown while releasing videos is caught and ignored so the
            // rest of teardown still runs.
            Jzvd.releaseAllVideos();
        } catch (NullPointerException e) {

        }
        if (mPopup != null) {
            mPopup.dismiss();
        }
        // The countdown's ticker and settings observer hold this screen, so both go with it.
        mCustomLockManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }

    private void finishActivity() {
        // Closes the screen after 1000 ms, so the message shown just before stays readable.
        new Handler().postDelayed(() -> finish(), 1000);
    }
    /**
     * 关于倒计时的事件监听
     */
    public CustomLockManager.ClockListener timeEndListener =new CustomLockManager.ClockListener() {
        @Override
        public void timeChange(String day,String hour, String minute, String second) {
            // A day value of "0" hides both day views, so only hours, minutes and seconds remain.
            if (day.equals("0")){
                mDayNumTv.setVisibility(View.GONE);
                mDayNameTv.setVisibility(View.GONE);
            }else {
                mDayNumTv.setVisibility(View.VISIBLE);
                mDayNameTv.setVisibility(View.VISIBLE);
                mDayNumTv.setText(day);
            }
            mHourTv.setText(hour);
            mMinuteTv.setText(minute);
            mSecondTv.setText(second);
        }

        @Override
        public void timeEnd() {
            // When the countdown ends, the fields are set to zero and the manager's clock is
            // stopped so it does not keep ticking.
            mHourTv.setText("0");
            mMinuteTv.setText("0");
            mSecondTv.setText("0");
            mCustomLockManager.stopClock();
        }

        @Override
        public void remainFiveMinutes() {

        }
    };
}
