/*
 * Collects everything needed to create or edit one goods item and submits it as a single
 * SelfGoodsAddBean through the presenter: category, main images, name, brand, charge unit, size
 * properties, parameters, detail content, sort order and mini-program visibility. Edit mode starts
 * when the incoming tag bean carries a goods id; the details response fills mSelfGoodsAddParam and
 * then fires queries for brands, properties, parameters and the charge tree, whose callbacks show
 * the stored values in the rows. The tag, picture, property, parameter and detail sub-screens
 * report back through EventBus events, and each event replaces its state object and rewrites part
 * of mSelfGoodsAddParam. Local image paths go to ImageLoadHelper, and the results return as
 * SelfGoodsImageEvent; mHistoryImageHashMap records each known URL or uploaded path so it is not
 * uploaded twice. isNeedSave tracks unsaved edits and decides whether going back needs a
 * confirmation.
 */
package com.example.zzproduct.mvp.view.activity.selfgoods;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.inject.BindPresenter;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfChargeTreeBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsBrandBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsTagBean;
import com.example.zzproduct.mvp.model.bean.SelfPropertyParameterBean;
import com.example.zzproduct.mvp.model.bean.SelfPropertySetBean;
import com.example.zzproduct.mvp.model.bean.SelfTagsSelectBean;
import com.example.zzproduct.mvp.model.event.SelfGoodsDetailsEvent;
import com.example.zzproduct.mvp.model.event.SelfGoodsImageEvent;
import com.example.zzproduct.mvp.model.event.SelfGoodsRefreshEvent;
import com.example.zzproduct.mvp.model.event.SelfParameterSelectEvent;
import com.example.zzproduct.mvp.model.event.SelfPropertySelectEvent;
import com.example.zzproduct.mvp.presenter.SelfGoodsAddPresenter;
import com.example.zzproduct.mvp.presenter.SelfGoodsAddView;
import com.example.zzproduct.mvp.presenter.manager.SelfGoodsManager;
import com.example.zzproduct.mvp.view.adapter.PicturePreviewAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.evrolix.appbase.view.widget.itemlayout.GuItemLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import android.support.annotation.Nullable;

import app.ui.widget.dialog.common.ConfirmDialog;
import app.ui.dialog.check.CheckDialog;
import app.ui.dialog.check.BottomSelectDialog;
import app.util.MessageToaster;
import app.base.BaseActivity;
import app.util2.SpUtils;
import app.util2.DecimalInputFilter;
import app.util2.ImageLoadHelper;
import h.p.a.f.o_2;
import h.p.a.g.x0;
import h.r.a.d_2;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description: [添加商品界面]
 */
public class SelfGoodsAddActivity extends BaseActivity implements SelfGoodsAddView {

    /**
     * 修改标签按钮
     */
    @Bind(R.id.add_goods_iv_tag_edt)
    public ImageView mEdtTagIv;
    /**
     * 选择标签布局
     */
    @Bind(R.id.add_goods_tv_tag)
    public TextView mSelectTagTv;
    /**
     * 是否已选择图片，无选择则隐藏图片序列，有选择则显示
     */
    @Bind(R.id.add_goods_rly_image)
    public RelativeLayout mSelectImageRly;
    /**
     * 图片选择按钮
     */
    @Bind(R.id.add_goods_iv_add)
    public ImageView mAddGoodsIv;
    /**
     * 图片编辑按钮
     */
    @Bind(R.id.add_goods_iv_add_edt)
    public ImageView mGoodsAddEdtIv;
    /**
     * 添加商品的图片序列
     */
    @Bind(R.id.add_goods_vp_img)
    public ViewPager mPictureVp;
    /**
     * 添加商品的图片页码
     */
    @Bind(R.id.add_goods_tv_image_num)
    public TextView mImageNumTv;
    /**
     * 商品名称简介编辑框
     */
    @Bind(R.id.add_goods_edt_name)
    public EditText mGoodsNameEdt;
    /**
     * 商品名称简介已输入字符长度
     */
    @Bind(R.id.add_goods_tv_name_num)
    public TextView mGoodsNameNumTv;
    /**
     * 商品品牌布局
     */
    @Bind(R.id.add_goods_gly_brand)
    public GuItemLayout mGoodsBrandGly;
    /**
     * 计价单位布局
     */
    @Bind(R.id.add_goods_gly_charge_unit)
    public GuItemLayout mGoodsChargeUnitGly;
    /**
     * 规格属性布局
     */
    @Bind(R.id.add_goods_gly_size_property)
    public GuItemLayout mGoodsSizePropertyGly;
    /**
     * 商品参数布局
     */
    @Bind(R.id.add_goods_gly_parameter)
    public GuItemLayout mGoodsParameterGly;
    /**
     * 商品详情布局
     */
    @Bind(R.id.add_goods_gly_details)
    public GuItemLayout mGoodsDetailsGly;
    /**
     * 商品排序的编辑框
     */
    @Bind(R.id.add_goods_gly_sort)
    public GuItemLayout mGoodsSortGly;
    /**
     * 是否在小程序中展示的开关按钮布局
     */
    @Bind(R.id.add_goods_gly_stores_mall)
    public GuItemLayout mGoodsStoresMallGly;
    /**
     * 保存按钮
     */
    @Bind(R.id.add_goods_tv_save)
    public TextView mGoodsSaveTv;
    /**
     * Handles the details, brand, charge tree, property/parameter and save requests; its answers
     * arrive in the ...Success callbacks of this class, which carry back the flag or clickType the
     * request was made with.
     */
    @BindPresenter
    public SelfGoodsAddPresenter mPresenter;
    /**
     * 商品品牌集合
     */
    public List<SelfGoodsBrandBean> mGoodsBrandList;
    /**
     * 选择的商品品牌集合
     */
    public ArrayList<String> mGoodsBrandSelect;
    /**
     * 计价单位树
     */
    public List<SelfChargeTreeBean> mGoodsChargeTreeList;
    /**
     * 计价单位对象
     */
    public SelfGoodsAddBean.ChargeUnit mChargeUnit;
    /**
     * 商品规格属性更新事件
     */
    public SelfPropertySelectEvent mSelectPropertyEvent;
    /**
     * 商品参数更新事件
     */
    public SelfParameterSelectEvent mSelectParameterEvent;
    /**
     * 商品详情更新事件
     */
    public SelfGoodsDetailsEvent mGoodsDetailsEvent;
    /**
     * 保存商品的请求参数
     */
    public SelfGoodsAddBean mSelfGoodsAddParam;
    /**
     * 选择标签事件，用于商品编辑时回显
     */
    public SelfTagsSelectBean mSelectTag;
    /**
     * Set to true by any edit that differs from the loaded data. The text, switch and sort
     * watchers only recompute it while it is false, and nothing in this class sets it back to
     * false, so once set it stays set; onBackPressed reads it to decide whether to show the
     * discard dialog.
     */
    public boolean isNeedSave;
    /**
     * Built in initChargeUnitDialog; its callback reads the first two indices as a position in
     * mGoodsChargeTreeList and a position in that entry's children.
     */
    public h.e.a.g.b mPvOptions;
    /**
     * Request code passed to ImageGridActivity; onActivityResult accepts the picked items only
     * when this code arrives together with result code 1004.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * mImageUrls is the main image list shown in the pager and mixes remote URLs with local paths.
     * mUploadUrls holds only the paths still waiting for upload in the current batch and is shared
     * by main-image and detail-image batches.
     */
    public List<String> mImageUrls,mUploadUrls;
    /**
     * True only while there are two or more images; the runnable checks it before it moves the
     * pager.
     */
    public boolean isAutoPlay;
    /**
     * Created in initViewPagerPlay and used to post the auto-play runnable; onDestroy removes the
     * pending runnable from it.
     */
    public Handler mHandler;
    /**
     * Milliseconds between automatic page changes, also waited again after every page change.
     */
    public static final int VIEW_PAGE_DELAY = 5000;
    /**
     * Keys are remote URLs from loaded data and local paths that have finished uploading; each
     * value carries the remote URL. A key already present means that image needs no upload, and
     * the image and detail builders use it to turn a path into its URL.
     */
    public HashMap<String, SelfGoodsAddBean.ImageBean> mHistoryImageHashMap;
    /**
     * Local path to uploaded URL for the current main-image batch; the batch is complete when its
     * size equals mUploadUrls.size().
     */
    public HashMap<String, String> mStoreImageHashMap;
    /**
     * Same bookkeeping as mStoreImageHashMap, but for detail-image uploads (upload type 2).
     */
    public HashMap<String, String> mUploadDetailsHashMap;

    /**
     * Creates every state object and collection up front, so later callbacks can use them without
     * null checks. The tag bean put into the intent by start() becomes mSelectTag, which decides
     * between new and edit mode in loadData.
     */
    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        mSelectPropertyEvent = new SelfPropertySelectEvent();
        mSelectParameterEvent = new SelfParameterSelectEvent();
        mGoodsDetailsEvent = new SelfGoodsDetailsEvent();
        mSelfGoodsAddParam = new SelfGoodsAddBean();
        mChargeUnit = new SelfGoodsAddBean.ChargeUnit();
        mImageUrls = new ArrayList<>();
        mUploadUrls = new ArrayList<>();
        mGoodsBrandList = new ArrayList<>();
        mGoodsBrandSelect = new ArrayList<>();
        mGoodsChargeTreeList = new ArrayList<>();
        mHistoryImageHashMap = new HashMap<>();
        mStoreImageHashMap = new HashMap<>();
        mUploadDetailsHashMap = new HashMap<>();
        if (getIntent() != null) {
            mSelectTag = (SelfTagsSelectBean) getIntent().getSerializableExtra("select_self_good_tag");
        }
    }

    /**
     * Registers with EventBus before any sub-screen can post results, starts the auto-play timer,
     * and builds mPvOptions so it exists when the charge tree callbacks reach it.
     */
    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        initToolbar(R.mipmap.icon_back, "添加商品", true);
        initViewPagerPlay();
        initChargeUnitDialog();
    }

    /**
     * A non-empty goods id means edit mode, and every field is then filled from
     * getSelfGoodsDetailsSuccess. Otherwise this is a new item: the parameter query with clickType
     * 1 only sets the parameter row's visibility and required mark, the chosen categories go into
     * a fresh ProductInfo and the label, and the mini-program switch starts switched on.
     */
    @Override
    public void loadData() {
        super.loadData();
        /* 商品编辑 */
        if (!TextUtils.isEmpty(mSelectTag.getSelfGoodsId())) {
            mPresenter.getSelfGoodsDetails(mSelectTag.getSelfGoodsId());
        } else {
            /* 新增商品：查询商品参数并初始化其状态 */
            getPropertyParameterList(2, 1);
            setSelfGoodsTagParam(mSelectTag.getProductInfo());
            updateTagSelectView(mSelectTag.getProductInfo());
            mGoodsStoresMallGly.setSwitchIsOpen(true);
        }
    }

    /**
     * Links each row to its action. Each row first checks whether the data it needs is already
     * cached; when it is not, it fetches through the presenter with a flag or clickType that makes
     * the callback open the dialog or screen once the data arrives.
     */
    @Override
    public void initListener() {
        super.initListener();
        addDisposable(
                /* 重新选择分类 */
                o_2.e(mEdtTagIv).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> showChangeTagDialog()),
                /* 添加图片 */
                o_2.e(mAddGoodsIv).k(1, TimeUnit.SECONDS)
                        .a(new RxPermissions(this).ensure("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"))
                        .i((Consumer<Boolean>) b -> {
                            if (b) {
                                showAddGoodsPictureDialog();
                            } else {
                                MessageToaster.show("请先开启权限");
                            }
                        }),
                /* 编辑图片 */
                o_2.e(mGoodsAddEdtIv).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> SelfGoodsPictureActivity.start(this, mImageUrls, 0)),
                /* 编辑商品名称 */
                x0.l(mGoodsNameEdt).a(AndroidSchedulers.mainThread()).v(CharSequence::toString).i((Consumer<String>) s -> {
                    if (!isNeedSave) {
                        isNeedSave = !s.equals(mSelfGoodsAddParam != null && mSelfGoodsAddParam.getProductInfo() != null ? mSelfGoodsAddParam.getProductInfo().getName() : "");
                    }
                    mGoodsNameNumTv.setText(String.valueOf(s.length()));
                }),
                /* 选择品牌 */
                o_2.e(mGoodsBrandGly).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    // A cached brand list opens the dialog at once; otherwise the fetch passes
                    // showDialog true so getProductBrandListSuccess opens it after loading.
                    if (mGoodsBrandList != null && !mGoodsBrandList.isEmpty()) {
                        showGoodsBrandDialog();
                    } else {
                        getProductBrandList(true);
                    }
                }),
                /* 选择计价单位 */
                o_2.e(mGoodsChargeUnitGly).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    // Same pattern as the brand row: an empty tree is fetched with showPicker
                    // true, and the callback then shows the charge unit options.
                    if (mGoodsChargeTreeList != null && !mGoodsChargeTreeList.isEmpty()) {
                        showChargeUnitDialog();
                    } else {
                        mPresenter.getChargeTreeList(true);
                    }
                }),

                /* 选择规格属性 */
                o_2.e(mGoodsSizePropertyGly).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    // A charge unit must first be stored on mSelectPropertyEvent, either by the
                    // charge picker or by the edit echo. Without loaded property definitions, area
                    // 1 with clickType 3 fetches them and the callback opens
                    // SelfSizePropertyActivity.
                    if (mSelectPropertyEvent.getChargeUnits() != null) {
                        if (mSelectPropertyEvent.getPropertyBeans() == null) {
                            getPropertyParameterList(1, 3);
                        } else {
                            SelfSizePropertyActivity.start(this, mSelectPropertyEvent);
                        }
                    } else {
                        MessageToaster.show("请先选择计价单位后再选择规格属性");
                    }
                }),

                /* 选择商品参数 */
                o_2.e(mGoodsParameterGly).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
                    // When the parameter definitions are missing, area 2 with clickType 3 fetches
                    // them and getGoodsParameterListSuccess opens the parameter screen.
                    if (mSelectParameterEvent != null && mSelectParameterEvent.getParameterAllBeans() != null) {
                        SelfGoodsParameterActivity.start(this, mSelectParameterEvent);
                    } else {
                        getPropertyParameterList(2, 3);
                    }
                }),

                /* 选择商品详情 */
                o_2.e(mGoodsDetailsGly).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> SelfGoodsDetailsActivity.start(this, mGoodsDetailsEvent)),
                /* 保存商品 */
                o_2.e(mGoodsSaveTv).k(1, TimeUnit.SECONDS).i((Consumer<Object>) o -> onSaveSelfGoodsClick())

        );

        // Resets the auto-play delay and refreshes the page counter on every page change; see
        // mOnPageChangeListener.
        mPictureVp.addOnPageChangeListener(mOnPageChangeListener);
        /* 设置可输入范围 */
        mGoodsSortGly.editView.setFilters(new InputFilter[]{new DecimalInputFilter(99999.0, true)});
        // Removes a leading zero and tracks whether the sort value differs from the loaded serial.
        mGoodsSortGly.editView.addTextChangedListener(textWatcher);
        mGoodsStoresMallGly.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isNeedSave) {
                // Stored state 1 means shown and 2 means hidden, the same mapping save uses; it
                // defaults to 1 when there is no ProductInfo. Example: loaded state 2 and the
                // switch turned on gives 1 != 2, so isNeedSave becomes true, while the echo in
                // initSelfGoodsOtherView writes the loaded value and flags nothing.
                int miniProductState = mSelfGoodsAddParam != null && mSelfGoodsAddParam.getProductInfo() != null ? mSelfGoodsAddParam.getProductInfo().getMiniProductState() : 1;
                int miniProductState2 = isChecked ? 1 : 2;
                isNeedSave = miniProductState != miniProductState2;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_goods_add;
    }

    /* 切换TAG */
    private void showChangeTagDialog() {
        // Confirming marks the tag bean as being edited and opens SelfGoodsTagActivity; the new
        // choice returns as a SelfTagsSelectBean event handled by onSelectTagEvent. Cancelling
        // changes nothing.
        ConfirmDialog.create("提示", "切换分类，品牌、参数、规格组合会失效，是否确认切换?")
                .setDismissListener((confirm, type) -> {
                    if (confirm) {
                        mSelectTag.setEdtTag(true);
                        SelfGoodsTagActivity.start(SelfGoodsAddActivity.this, mSelectTag);
                    }
                }).setCancelable(true).setMargin(60).setOutCancel(false)
                .show(getSupportFragmentManager());

    }

    /* 初始化ViewPager播放器 */
    private void initViewPagerPlay() {
        // The runnable reposts itself on every run, so this one post keeps it going until
        // onDestroy. At this point mImageUrls is still empty, so isAutoPlay starts false until
        // updateViewPagerView sets it.
        mHandler = new Handler();
        mHandler.postDelayed(runnable, VIEW_PAGE_DELAY);
        isAutoPlay = mImageUrls.size() >= 2;
    }

    private void initChargeUnitDialog() {
        // In the callback options1 is the parent index and option2 the child index in
        // mGoodsChargeTreeList. The event's unit gets the parent id, with the child name as unit
        // name and the parent name as way name, while mChargeUnit, which save sends, gets the
        // child id. Example: parent "Weight" (id w1) with child "kg" (id k2) gives row text
        // "Weight/kg", event unit id w1 and mChargeUnit id k2.
        mPvOptions = new h.e.a.c.a(this, (options1, option2, options3, v) ->
        {
            List<SelfChargeTreeBean> children = mGoodsChargeTreeList.get(options1).getChildren();
            // A parent with no children has an empty row in list2, so its selection has no child
            // to read and is ignored.
            if (children == null || option2 >= children.size()) {
                return;
            }
            String tx = mGoodsChargeTreeList.get(options1).getName() + "/" + mGoodsChargeTreeList.get(options1).getChildren().get(option2).getName();
            mGoodsChargeUnitGly.setValueColor(getResources().getColor(R.color.gray_99));
            mGoodsChargeUnitGly.setValue(tx);
            SelfGoodsAddBean.ChargeUnit unit = new SelfGoodsAddBean.ChargeUnit();
            unit.setChargeUnitId(mGoodsChargeTreeList.get(options1).getId());
            unit.setChargeUnitName(mGoodsChargeTreeList.get(options1).getChildren().get(option2).getName());
            unit.setChargeWayName(mGoodsChargeTreeList.get(options1).getName());
            mSelectPropertyEvent.setChargeUnits(unit);
            String id = mGoodsChargeTreeList.get(options1).getChildren().get(option2).getId();
            mChargeUnit.setChargeUnitId(id);
            // The same two indices go back to mPvOptions, as initChargeUnitView does when it shows
            // a stored unit.
            mPvOptions.a(options1, option2);
            isNeedSave = true;
        }).c("计价单位").c(getResources().getColor(R.color.gray_99)).j(getResources().getColor(R.color.blackTxt))
                .a();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results come back with result code 1004 under REQUEST_CODE_SELECT. The picked
        // paths are appended to a copy of the current list and then sent to the picture
        // screen.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                List<String> picked = new ArrayList<>(mImageUrls);
                if (images != null && images.size() > 0) {
                    for (ImageItem item : images) {
                        picked.add(item.path);
                    }
                }
                SelfGoodsPictureActivity.start(this, picked, 1);
            }
        } else if (requestCode == 101) {
            if (data != null && resultCode == RESULT_OK) {
                isNeedSave = true;
                mImageUrls = data.getStringArrayListExtra("picture_urls");
                updateViewPagerView();
                // An empty returned list uploads nothing and leaves the image parameter as it was;
                // isHasEmptyParam still blocks saving without images.
                if (!mImageUrls.isEmpty()) {
                    // Both are cleared so the completion count in onSelfGoodsImageEvent covers
                    // only this batch.
                    mUploadUrls.clear();
                    mStoreImageHashMap.clear();
                    for (String path : mImageUrls) {
                        if (mHistoryImageHashMap.get(path) == null) {
                            mUploadUrls.add(path);
                        }
                    }
                    if (mUploadUrls.size() > 0) {
                        showLoadingShade("上传中...");
                        new ImageLoadHelper().upload(mUploadUrls, 1);
                    } else {
                        setSelfGoodsImageParam();
                    }
                }
            } else {
                // A cancelled or empty result keeps the current image list.
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Any unsaved edit routes back presses to the discard confirmation; only a clean form
        // leaves directly.
        if (isNeedSave) {
            showSaveChangeDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and removing the pending runnable stop events and auto-play from reaching
        // the views of a destroyed screen.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTagEvent(SelfTagsSelectBean whichSpike) {
        // A new category makes the earlier brand, property and parameter choices meaningless, so
        // all three are reset and their rows show placeholders again. The parameter query then
        // sets the parameter row's visibility and required mark for the new category.
        isNeedSave = true;
        mSelectTag = whichSpike;
        setSelfGoodsTagParam(mSelectTag.getProductInfo());
        updateTagSelectView(mSelectTag.getProductInfo());
        /* 清除商品品牌已选择的数据 */
        mGoodsBrandList.clear();
        mGoodsBrandSelect.clear();
        mGoodsBrandGly.setValueColor(getResources().getColor(R.color.gray_cd));
        // The placeholder text is exactly what isHasEmptyParam compares against, so the row counts
        // as unfilled again.
        mGoodsBrandGly.setValue("请选择商品品牌");

        /* 清除商品规格属性已选择的数据 */
        mSelectPropertyEvent = new SelfPropertySelectEvent();
        mGoodsSizePropertyGly.setValueColor(getResources().getColor(R.color.gray_cd));
        mGoodsSizePropertyGly.setValue("请选择规格属性");
        /* 清除商品参数属性已选择的数据 */
        mSelectParameterEvent = new SelfParameterSelectEvent();
        mGoodsParameterGly.setValueColor(getResources().getColor(R.color.gray_cd));
        mGoodsParameterGly.setValue("请选择商品参数");

        getPropertyParameterList(2, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectParameterEvent(SelfParameterSelectEvent selectEvent) {
        // Keeps the screen's event, so reopening shows the same choices, and copies the selected
        // parameters into the four parallel arrays of the save parameter.
        isNeedSave = true;
        mSelectParameterEvent = selectEvent;
        mGoodsParameterGly.setValueColor(getResources().getColor(R.color.gray_99));
        mGoodsParameterGly.setValue("查看商品参数");
        setSelfGoodsParameterParam();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPropertyEvent(SelfPropertySelectEvent selectEvent) {
        // Keeps the screen's event and rebuilds products and property key arrays from it through
        // setSelfGoodsPropertyParam.
        isNeedSave = true;
        mSelectPropertyEvent = selectEvent;
        mGoodsSizePropertyGly.setValueColor(getResources().getColor(R.color.gray_99));
        mGoodsSizePropertyGly.setValue("查看规格属性");
        setSelfGoodsPropertyParam();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsDetailsEvent(SelfGoodsDetailsEvent selectEvent) {
        // Content type 2 entries are images. Those whose content is neither a loaded URL nor an
        // uploaded path go out as a type 2 batch, and their local paths are replaced by URLs once
        // every one has returned. Without uploads, the introductions are copied unchanged.
        isNeedSave = true;
        mGoodsDetailsEvent = selectEvent;
        mGoodsDetailsGly.setValueColor(getResources().getColor(R.color.gray_99));
        mGoodsDetailsGly.setValue("查看商品详情");

        // mUploadUrls is shared with main-image batches; clearing it here makes it the detail
        // batch target.
        mUploadUrls.clear();
        mUploadDetailsHashMap.clear();
        /* 上传图片 */
        for (SelfGoodsAddBean.Introductions bean : mGoodsDetailsEvent.getIntroductions()) {
            if (bean.getContentType() == 2) {
                if (mHistoryImageHashMap.get(bean.getContent()) == null) {
                    mUploadUrls.add(bean.getContent());
                }
            }
        }

        if (mUploadUrls.size() > 0) {
            showLoadingShade("上传中...");
            new ImageLoadHelper().upload(mUploadUrls, 2);
        } else {
            setSelfGoodsDetailsParam(false);
        }
    }

    /**
     * 图片上传结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfGoodsImageEvent(SelfGoodsImageEvent event) {
        // Every success maps the local path to its URL in mHistoryImageHashMap, so later lists
        // that contain the same path skip the upload and the builders can swap the path for the
        // URL. One event arrives per file; when the batch map reaches mUploadUrls.size() the
        // parameter is built. Example: three paths, and the third success gives 3 == 3.
        if (event.isSuccess()) {
            isNeedSave = true;
            /* 记录本地路径对应的已上传图片 */
            SelfGoodsAddBean.ImageBean bean = new SelfGoodsAddBean.ImageBean();
            bean.setUrl(event.getImageUrl());
            mHistoryImageHashMap.put(event.getLocalPath(), bean);
            if (event.getUploadType() == 1) {
                /* 商品主图全部上传完成 */
                mStoreImageHashMap.put(event.getLocalPath(), event.getImageUrl());
                if (mStoreImageHashMap.size() == mUploadUrls.size()) {
                    setSelfGoodsImageParam();
                    hindLoading();
                }
            } else if (event.getUploadType() == 2) {
                /* 商品详情图片全部上传完成 */
                mUploadDetailsHashMap.put(event.getLocalPath(), event.getImageUrl());
                if (mUploadDetailsHashMap.size() == mUploadUrls.size()) {
                    setSelfGoodsDetailsParam(true);
                    hindLoading();
                }
            }
        } else {
            // A failed upload is reported and hides the loading shade. A failed main image is
            // dropped from the list, so it is not saved as an empty entry.
            MessageToaster.show("图片上传失败");
            // Removing the path from mUploadUrls as well lowers the count that the remaining
            // successes compare against.
            if (event.getUploadType() == 1) {
                mImageUrls.remove(event.getLocalPath());
                mUploadUrls.remove(event.getLocalPath());
                updateViewPagerView();
            }
            hindLoading();
        }
    }

    /**
     * 计价单位树获取成功
     */
    @Override
    public void getChargeTreeListSuccess(List<SelfChargeTreeBean> data, boolean showPicker) {
        // showPicker is true for a row click and false for the edit echo, which only shows the
        // stored unit.
        mGoodsChargeTreeList = data;
        if (showPicker) {
            showChargeUnitDialog();
        } else {
            initChargeUnitView();
        }
    }

    /**
     * 展示编辑回显后的View
     */
    private void initChargeUnitView() {
        // The stored id is compared with child ids, the same level the picker writes into
        // mChargeUnit. On a match, the parent and child fill the event's unit, the row text and
        // mPvOptions's indices, just as a manual pick would.
        if (mGoodsChargeTreeList == null || mGoodsChargeTreeList.isEmpty()) {
            return;
        }
        String chargeUnitId = mSelfGoodsAddParam.getProductInfo().getChargeUnit().getChargeUnitId();
        for (SelfChargeTreeBean bean : mGoodsChargeTreeList) {
            List<SelfChargeTreeBean> childList = bean.getChildren();
            if (childList != null && childList.size() > 0) {
                for (SelfChargeTreeBean beanChild : childList) {
                    if (beanChild.getId().equals(chargeUnitId)) {
                        /* 回显Self内容 */
                        SelfGoodsAddBean.ChargeUnit unit = new SelfGoodsAddBean.ChargeUnit();
                        unit.setChargeUnitId(bean.getId());
                        unit.setChargeUnitName(beanChild.getName());
                        unit.setChargeWayName(bean.getName());
                        mSelectPropertyEvent.setChargeUnits(unit);
                        /* 回显View内容 */
                        String tx = bean.getName() + "/" + beanChild.getName();
                        mGoodsChargeUnitGly.setValueColor(getResources().getColor(R.color.gray_99));
                        mGoodsChargeUnitGly.setValue(tx);
                        /* 回显选择器内容 */
                        mChargeUnit.setChargeUnitId(chargeUnitId);
                        mPvOptions.a(mGoodsChargeTreeList.indexOf(bean), childList.indexOf(beanChild));
                        break;
                    }
                }
            }
        }
    }


    /**
     * 展示计价单位选择器
     */
    private void showChargeUnitDialog() {
        // Builds two lists that share indices with mGoodsChargeTreeList, so the callback's indices
        // map straight back. Example: [Weight{kg,g}, Count{}] gives list1 [Weight, Count] and
        // list2 [[kg,g], []].
        if (mGoodsChargeTreeList.isEmpty()) {
            return;
        }
        List<String> list1 = new ArrayList<>();
        List<List<String>> list2 = new ArrayList<>();
        for (SelfChargeTreeBean bean : mGoodsChargeTreeList) {
            list1.add(bean.getName());
            // A parent with no children gets a name in list1 and an empty row in list2.
            if (bean.getChildren() == null || bean.getChildren().isEmpty()) {
                list2.add(new ArrayList<>());
                continue;
            }
            List<String> strings = new ArrayList<>();
            for (SelfChargeTreeBean beanChild : bean.getChildren()) {
                strings.add(beanChild.getName());
            }
            list2.add(strings);
        }
        mPvOptions.a(list1, list2);
        mPvOptions.l();
    }

    /**
     * 获取商品品牌标签集合
     */
    private void getProductBrandList(boolean showDialog) {
        /* 1：编辑商品，按三级分类查询品牌列表 */
        if (!showDialog) {
            SelfGoodsAddBean.ProductInfo info = mSelfGoodsAddParam.getProductInfo();
            mPresenter.getProductBrandList(info.getCategory3Id(), false);
        } else {
            /* 2：按最后选择的分类查询品牌列表 */
            List<SelfGoodsTagBean> selectTopList = mSelectTag.getSelectTopList();
            /* 优先使用新的id对象 */
            if (selectTopList != null && selectTopList.size() > 0) {
                String id = selectTopList.get(selectTopList.size() - 1).getId();
                mPresenter.getProductBrandList(id, true);
            } else {
                SelfGoodsTagBean tag = SelfGoodsManager.getSelectTagBean(mSelectTag);
                if (tag != null) {
                    mPresenter.getProductBrandList(tag.getId(), true);
                }
            }
        }
    }


    /**
     * 回调标签品牌
     */
    @Override
    public void getProductBrandListSuccess(List<SelfGoodsBrandBean> data, boolean showDialog) {
        // The edit echo (showDialog false) does not open the dialog; it only shows and preselects
        // the stored brand name.
        mGoodsBrandList = data;
        if (showDialog) {
            showGoodsBrandDialog();
        } else {
            initSelfGoodsBrandView();
        }

    }

    /**
     * 获取商品参数
     */
    @Override
    public void getGoodsParameterListSuccess(List<SelfPropertyParameterBean> data, int clickType) {
        // Definitions are stored first so later parameter clicks skip the fetch. clickType 1 only
        // sets the row's visibility and required mark, 2 also loads the stored values, and 3 opens
        // the parameter screen.
        mSelectParameterEvent.setParameterAllBeans(data);
        if (clickType == 1) {
            initGoodsParameterState(data);
        } else if (clickType == 2) {
            initGoodsParameterView();
        } else if (clickType == 3) {
            SelfGoodsParameterActivity.start(this, mSelectParameterEvent);
        }
    }

    /**
     * 初始化商品参数View
     */
    private void initGoodsParameterView() {
        // Copies the stored parameter arrays into the event so the parameter screen opens with the
        // previous values.
        initGoodsParameterState(mSelectParameterEvent.getParameterAllBeans());
        mGoodsParameterGly.setValueColor(getResources().getColor(R.color.gray_99));
        mGoodsParameterGly.setValue("查看商品参数");
        mSelectParameterEvent.setParamPropKeyNames(mSelfGoodsAddParam.getParamPropKeyNames());
        mSelectParameterEvent.setParamPropKeyIds(mSelfGoodsAddParam.getParamPropKeyIds());
        mSelectParameterEvent.setParamVals(mSelfGoodsAddParam.getParamVals());
        mSelectParameterEvent.setParamValIds(mSelfGoodsAddParam.getParamValIds());
    }

    /**
     * 初始化商品参数状态
     */
    private void initGoodsParameterState(List<SelfPropertyParameterBean> data) {
        // With no definitions the row is hidden, and both validation and save then treat
        // parameters as optional. With a mandatory definition the row is marked required;
        // isHasEmptyParam and onSaveSelfGoodsClick detect this by a "*" in the row title.
        if (data == null || data.isEmpty()) {
            mGoodsParameterGly.setVisibility(View.GONE);
        } else {
            if (SelfGoodsManager.isHasMustProperty(data)) {
                mGoodsParameterGly.setVisibility(View.VISIBLE);
                mGoodsParameterGly.markRequired();
            } else {
                mGoodsParameterGly.setVisibility(View.VISIBLE);
                mGoodsParameterGly.unmarkRequired();
            }
        }
    }

    /**
     * 获取规格属性
     */
    @Override
    public void getGoodsPropertyListSuccess(List<SelfPropertyParameterBean> data, int clickType) {
        // Only clickTypes 2 and 3 trigger view work; the definitions are stored in every case so
        // the property row click can skip refetching.
        mSelectPropertyEvent.setPropertyBeans(data);
        if (clickType == 2) {
            initGoodsPropertyView();
        } else if (clickType == 3) {
            SelfSizePropertyActivity.start(this, mSelectPropertyEvent);
        }
    }

    /**
     * 添加商品成功
     */
    @Override
    public void addSelfGoodsSuccess() {
        MessageToaster.show("保存商品成功");
        // Posts a refresh event for screens listening for it, then closes.
        EventBus.getDefault().post(new SelfGoodsRefreshEvent());
        finish();
    }

    /**
     * 根据商品id获取商品详情信息
     */
    @Override
    public void getSelfGoodsDetailsSuccess(SelfGoodsAddBean data) {
        // The server bean becomes the save parameter, so a later save updates this item. The brand
        // and property/parameter requests go out before initSelfGoodsDetailsView, but their
        // callbacks read mSelfGoodsAddParam, which is already set.
        mSelfGoodsAddParam = data;
        /* 1-> 选择分类界面：预数据填充 */
        mSelectTag.setEdtTag(true);
        mSelectTag.setProductInfo(data.getProductInfo());
        updateTagSelectView(data.getProductInfo());
        /* 2-> 选择品牌 */
        getProductBrandList(false);
        /* 5-> 规格属性回显 */
        getPropertyParameterList(1, 2);
        /* 6-> 商品参数回显 */
        getPropertyParameterList(2, 2);

        /* 3-> 初始化 商品名称、品牌、商品主图、商品详情、是否在小程序中展示等内容 */
        initSelfGoodsDetailsView();
    }

    /**
     * 初始化商品详情界面
     */
    private void initSelfGoodsDetailsView() {
        /* 初始化商品名称、品牌、商品主图、商品详情、是否在小程序中展示等内容 */
        /* 2-> 商品主图 */
        initSelfGoodsImageView();
        /* 4-> 商品名称 */
        initSelfGoodsNameView();
        /* 3-> 计价单位(规范成可选择格式)：接口计价单位*/
        mPresenter.getChargeTreeList(false);
        /* 7-> 商品详情 */
        initSelfGoodsContentView();
        /* 信息展示 */
        initSelfGoodsOtherView();
    }

    /**
     * 初始化商品图片
     */
    private void initSelfGoodsImageView() {
        // Loaded URLs go into the history map, so they are never uploaded again and
        // setSelfGoodsImageParam returns their original beans.
        List<SelfGoodsAddBean.ImageBean> images = mSelfGoodsAddParam.getImages();
        if (images == null || images.isEmpty()) {
            return;
        }
        for (SelfGoodsAddBean.ImageBean bean : images) {
            mHistoryImageHashMap.put(bean.getUrl(), bean);
            mImageUrls.add(bean.getUrl());
        }
        updateViewPagerView();
    }

    /**
     * 初始化其他信息
     */
    private void initSelfGoodsOtherView() {
        SelfGoodsAddBean.ProductInfo info = mSelfGoodsAddParam.getProductInfo();
        // Without ProductInfo the switch keeps its current state.
        if (info == null) {
            return;
        }
        /* 是否显示到小程序 */
        mGoodsStoresMallGly.setSwitchIsOpen(info.getMiniProductState() == 1);
    }

    /* 商品名称 */
    private void initSelfGoodsNameView() {
        SelfGoodsAddBean.ProductInfo info = mSelfGoodsAddParam.getProductInfo();
        // setText triggers the name watcher, which compares against this same name and so flags no
        // edit.
        mGoodsNameEdt.setText(info.getName());
    }

    /**
     * 初始化商品品牌view
     */
    private void initSelfGoodsBrandView() {
        // Puts the stored name into the selection, so the dialog opens with it checked and save
        // can match it against the brand list by cnName.
        mGoodsBrandSelect.add(mSelfGoodsAddParam.getProductInfo().getBrandName());
        mGoodsBrandGly.setValueColor(getResources().getColor(R.color.gray_99));
        mGoodsBrandGly.setValue(mSelfGoodsAddParam.getProductInfo().getBrandName());
    }

    /**
     * 初始化商品详情View
     */
    private void initSelfGoodsContentView() {
        // Detail image URLs go into the history map, so resubmitted unchanged details do not
        // upload them again.
        mGoodsDetailsGly.setValueColor(getResources().getColor(R.color.gray_99));
        mGoodsDetailsGly.setValue("查看商品详情");
        /* 回显图片 */
        List<SelfGoodsAddBean.Introductions> introductions = mSelfGoodsAddParam.getIntroductions();
        for (SelfGoodsAddBean.Introductions introduction : introductions) {
            if (introduction.getContentType() == 2) {
                SelfGoodsAddBean.ImageBean imageBean = new SelfGoodsAddBean.ImageBean();
                imageBean.setUrl(introduction.getContent());
                mHistoryImageHashMap.put(introduction.getContent(), imageBean);
            }
        }
        mGoodsDetailsEvent.setIntroductions(introductions);
    }

    /**
     * 初始化商品规格view
     */
    private void initGoodsPropertyView() {
        // Loads the stored products and property key arrays into the event so the property screen
        // opens with the saved combinations.
        List<SelfGoodsAddBean.Products> products = mSelfGoodsAddParam.getProducts();
        mGoodsSizePropertyGly.setValueColor(getResources().getColor(R.color.gray_99));
        mGoodsSizePropertyGly.setValue("查看规格属性");
        mSelectPropertyEvent.setProducts(products);
        mSelectPropertyEvent.setSalePropKeyIds(mSelfGoodsAddParam.getSalePropKeyIds());
        mSelectPropertyEvent.setSalePropKeyNames(mSelfGoodsAddParam.getSalePropKeyNames());
    }

    /**
     * 获取规格属性或商品参数
     * area：1 规格属性，2 商品参数
     * clickType：1 初始化状态，2 编辑回显，3 打开选择界面
     */
    private void getPropertyParameterList(int area, int clickType) {
        /* 1：编辑回显，按当前商品的三级分类查询 */
        if (clickType == 2) {
            SelfGoodsAddBean.ProductInfo info = mSelfGoodsAddParam.getProductInfo();
            mPresenter.getPropertyParameter(info.getCategory3Id(), area, clickType, info.getId());
        } else {
            /* 2：按最后选择的分类查询 */
            List<SelfGoodsTagBean> selectTopList = mSelectTag.getSelectTopList();
            /* 优先使用新的id对象 */
            if (selectTopList != null && selectTopList.size() > 0) {
                String id = selectTopList.get(selectTopList.size() - 1).getId();
                mPresenter.getPropertyParameter(id, area, clickType, null);
            } else {
                SelfGoodsTagBean tag = SelfGoodsManager.getSelectTagBean(mSelectTag);
                if (tag != null) {
                    mPresenter.getPropertyParameter(tag.getId(), area, clickType, null);
                }
            }
        }
    }


    /* 商品品牌选择弹窗 */
    private void showGoodsBrandDialog() {
        // Lists brand cnNames with the current selection prechecked and allows several picks.
        // Confirming replaces the selection and shows SelfGoodsManager.getString of it, but save
        // reads only the first selected name.
        ArrayList<String> quantityList = new ArrayList<>();
        for (SelfGoodsBrandBean bean : mGoodsBrandList) {
            quantityList.add(bean.getCnName());
        }
        CheckDialog.newInstance(quantityList, mGoodsBrandSelect).setDialogTitle("商品品牌").setMultiple(true)
                .setConfirmListener((name, strings) -> {

                    isNeedSave = true;
                    mGoodsBrandSelect = strings;
                    mGoodsBrandGly.setValueColor(getResources().getColor(R.color.gray_99));
                    mGoodsBrandGly.setValue(SelfGoodsManager.getString(strings));
                })
                .setShowBottom(true).show(getSupportFragmentManager());


    }

    /**
     * 添加商品图片
     */
    private void showAddGoodsPictureDialog() {
        ArrayList<String> select = new ArrayList<>();
        // The options come from the add_goods_picture_type resource. "拍照" sets the TAKE extra,
        // "相册" calls d_2.t().f(1), and any other label opens the grid with neither; the result
        // returns under REQUEST_CODE_SELECT.
        String[] foodKindArr = getResources().getStringArray(R.array.add_goods_picture_type);
        for (String temp : foodKindArr) {
            select.add(temp);
        }
        BottomSelectDialog.getInstance(select).setItemClickListener((dialog, names, position) -> {

            d_2.t().a(true);
            Intent intent = new Intent(this, ImageGridActivity.class);
            switch (names) {
                case "拍照":
                    intent.putExtra("TAKE", true);
                    break;
                case "相册":
                    d_2.t().f(1);
                    break;
                default:
                    break;
            }
            startActivityForResult(intent, REQUEST_CODE_SELECT);
            dialog.dismiss();
        }).setTextColor(getResources().getColor(R.color.blackTxt)).setShowBottom(true).setMargin(5).show(getSupportFragmentManager());
    }

    /**
     * 返回时商品信息未保存的提示弹窗
     */
    private void showSaveChangeDialog() {
        // Only confirming with "返回" closes the screen; edits are not kept.
        ConfirmDialog.create("提示", "商品信息未保存，返回后内容会被清空，是否确认返回？")
                .setConfirmText("返回").setDismissListener((confirm, type) -> {
            if (confirm) {
                finish();
            }
        }).setCancelable(true).setMargin(60).setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    private void updateTagSelectView(SelfGoodsAddBean.ProductInfo data) {
        // Non-empty names are joined with "/". Example: "Food", "", "Tea" gives "Food/Tea", while
        // "", "Drinks", "Tea" gives "/Drinks/Tea".
        String value = "";
        if (!TextUtils.isEmpty(data.getCategory1Name())) {
            value = value.concat(data.getCategory1Name());
        }
        if (!TextUtils.isEmpty(data.getCategory2Name())) {
            value = value.concat("/").concat(data.getCategory2Name());
        }
        if (!TextUtils.isEmpty(data.getCategory3Name())) {
            value = value.concat("/").concat(data.getCategory3Name());
        }
        mSelectTagTv.setText(value);
    }

    /**
     * 设置商品图片序列
     */
    private void updateViewPagerView() {
        /* 刷新图片序列状态 */
        mSelectImageRly.setVisibility(mImageUrls.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter on every refresh shows the current list and jumps back to page 0.
        mPictureVp.setAdapter(new PicturePreviewAdapter(this, mImageUrls));
        updatePreViewPro(0);
        // updatePreViewPro has just made the counter visible, so this check must come after it to
        // hide the counter for zero or one image.
        if (mImageUrls.size() <= 1) {
            mImageNumTv.setVisibility(View.GONE);
            mPictureVp.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        }
        /* 设置自动播放状态 */
        isAutoPlay = mImageUrls.size() >= 2;
    }

    /**
     * 提交商品图片
     */
    private void setSelfGoodsImageParam() {
        /* 商品图片信息 */
        List<SelfGoodsAddBean.ImageBean> images = new ArrayList<>();
        // Each entry is looked up in the history map, so the submitted images keep the pager order
        // and use uploaded URLs for local paths.
        for (String url : mImageUrls) {
            SelfGoodsAddBean.ImageBean bean = mHistoryImageHashMap.get(url);
            images.add(bean);
        }
        mSelfGoodsAddParam.setImages(images);
    }

    /**
     * 提交商品标签
     */
    private void setSelfGoodsTagParam(SelfGoodsAddBean.ProductInfo info) {
        if (info == null) {
            info = new SelfGoodsAddBean.ProductInfo();
        }
        List<SelfGoodsTagBean> selectTopList = mSelectTag.getSelectTopList();
        // Entries 0, 1 and 2 of selectTopList fill category levels 1 to 3; deeper entries are
        // ignored, and with fewer entries the missing levels keep the values info already had.
        for (int i = 0; i < selectTopList.size(); i++) {
            SelfGoodsTagBean bean = selectTopList.get(i);
            if (i == 0) {
                info.setCategory1Id(bean.getId());
                info.setCategory1Name(bean.getName());
            } else if (i == 1) {
                info.setCategory2Id(bean.getId());
                info.setCategory2Name(bean.getName());
            } else if (i == 2) {
                info.setCategory3Id(bean.getId());
                info.setCategory3Name(bean.getName());
            }
        }
        // The same info object goes to both holders, so the tag screen and the save parameter see
        // the same categories.
        mSelectTag.setProductInfo(info);
        mSelfGoodsAddParam.setProductInfo(info);
    }

    /**
     * 提交商品详情
     */
    private void setSelfGoodsDetailsParam(boolean isIntegrate) {
        List<SelfGoodsAddBean.Introductions> introductions = mGoodsDetailsEvent.getIntroductions();
        // An empty or missing introduction list leaves the save parameter unchanged.
        if (introductions == null || introductions.isEmpty()) {
            return;
        }
        // After an upload, each image entry's local path is replaced by its uploaded URL, and the
        // entries are changed in place. Entries not found in the history map keep their content.
        if (isIntegrate) {
            /* 用已上传图片的地址替换本地路径 */
            for (SelfGoodsAddBean.Introductions introduction : introductions) {
                if (introduction.getContentType() == 2) {
                    SelfGoodsAddBean.ImageBean imageBean = mHistoryImageHashMap.get(introduction.getContent());
                    if (imageBean != null) {
                        introduction.setContent(imageBean.getUrl());
                    }
                }
            }
            mGoodsDetailsEvent.setIntroductions(introductions);
        }

        mSelfGoodsAddParam.setIntroductions(introductions);
    }

    /**
     * 提交商品规格属性
     */
    private void setSelfGoodsPropertyParam() {
        /* 属性组合 */
        List<SelfGoodsAddBean.Products> products = new ArrayList<>();
        List<SelfPropertySetBean> setBeans = mSelectPropertyEvent.getSetBeans();
        List<SelfPropertyParameterBean> groupBeans = mSelectPropertyEvent.getGroupBeans();
        // One Products entry is made per set bean, and empty prices or stock are sent as "0".
        for (SelfPropertySetBean bean : setBeans) {
            SelfGoodsAddBean.Products product = new SelfGoodsAddBean.Products();
            /* 商品原价 */
            product.setOrignPrice(TextUtils.isEmpty(bean.getOriginalPrice()) ? "0" : bean.getOriginalPrice());
            /* 商品现价 */
            product.setSalePrice(TextUtils.isEmpty(bean.getNowPrice()) ? "0" : bean.getNowPrice());
            /* 商品库存 */
            product.setStock(TextUtils.isEmpty(bean.getStock()) ? "0" : bean.getStock());
            /* 属性组合id */
            if (!TextUtils.isEmpty(bean.getPropertyId())) {
                // Ids are joined by "-" and wrapped in "@". Example: "@12@-@34@" splits into
                // ["@12@", "@34@"] and becomes ["12", "34"]; an empty id gives an empty array.
                String[] split = bean.getPropertyId().split("-");
                if (split != null && split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        split[i] = split[i].replaceAll("@", "");
                    }
                }
                product.setSalePropValIds(split);
            } else {
                product.setSalePropValIds(new String[0]);
            }
            /* 属性组合名称 */
            if (!TextUtils.isEmpty(bean.getPropertyName())) {
                String[] split = bean.getPropertyName().split("-");
                if (split != null && split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        split[i] = split[i].replaceAll("@", "");
                    }
                }
                product.setSalePropValNames(split);
            } else {
                product.setSalePropValNames(new String[0]);
            }
            products.add(product);
        }
        mSelfGoodsAddParam.setProducts(products);

        /* 属性名称及id组合 */
        if (groupBeans != null && groupBeans.size() > 0) {
            List<String> names = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (SelfPropertyParameterBean groupBean : groupBeans) {
                names.add(groupBean.getName());
                ids.add(groupBean.getId());
            }
            mSelfGoodsAddParam.setSalePropKeyNames(names.toArray(new String[names.size()]));
            mSelfGoodsAddParam.setSalePropKeyIds(ids.toArray(new String[ids.size()]));
        } else {
            /* 单规格 */
            mSelfGoodsAddParam.setSalePropKeyNames(new String[0]);
            mSelfGoodsAddParam.setSalePropKeyIds(new String[0]);
        }
        // The built arrays are copied back into the event so reopening the property screen shows
        // what will be saved.
        mSelectPropertyEvent.setSalePropKeyNames(mSelfGoodsAddParam.getSalePropKeyNames());
        mSelectPropertyEvent.setSalePropKeyIds(mSelfGoodsAddParam.getSalePropKeyIds());
        mSelectPropertyEvent.setProducts(mSelfGoodsAddParam.getProducts());
    }


    /**
     * 商品参数
     */
    private void setSelfGoodsParameterParam() {
        List<String> paramPropKeyIds = new ArrayList<>();
        List<String> paramPropKeyNames = new ArrayList<>();
        List<String> paramValIds = new ArrayList<>();
        List<String> paramVals = new ArrayList<>();
        // All four arrays share one index per selected parameter; empty fields become "" so the
        // arrays keep equal length. With no selection all four are empty.
        List<SelfPropertyParameterBean> selectParameterList = mSelectParameterEvent.getSelectParameterList();
        if (selectParameterList != null && !selectParameterList.isEmpty()) {
            for (SelfPropertyParameterBean bean : selectParameterList) {
                paramPropKeyIds.add(TextUtils.isEmpty(bean.getId()) ? "" : bean.getId());
                paramPropKeyNames.add(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                paramValIds.add(TextUtils.isEmpty(bean.getSelectValueId()) ? "" : bean.getSelectValueId());
                paramVals.add(TextUtils.isEmpty(bean.getSelectValue()) ? "" : bean.getSelectValue());
            }
        }
        mSelfGoodsAddParam.setParamPropKeyIds(paramPropKeyIds.toArray(new String[paramPropKeyIds.size()]));
        mSelfGoodsAddParam.setParamPropKeyNames(paramPropKeyNames.toArray(new String[paramPropKeyNames.size()]));
        mSelfGoodsAddParam.setParamValIds(paramValIds.toArray(new String[paramValIds.size()]));
        mSelfGoodsAddParam.setParamVals(paramVals.toArray(new String[paramVals.size()]));

        mSelectParameterEvent.setParamPropKeyNames(mSelfGoodsAddParam.getParamPropKeyNames());
        mSelectParameterEvent.setParamPropKeyIds(mSelfGoodsAddParam.getParamPropKeyIds());
        mSelectParameterEvent.setParamVals(mSelfGoodsAddParam.getParamVals());
        mSelectParameterEvent.setParamValIds(mSelfGoodsAddParam.getParamValIds());
    }

    /* 保存商品 */
    private void onSaveSelfGoodsClick() {
        //参数校验
        if (isHasEmptyParam()) {
            return;
        }
        // Images are rebuilt from mImageUrls here, so a reorder or removal made without a new
        // upload is still submitted.
        SelfGoodsAddBean.ProductInfo info = mSelfGoodsAddParam.getProductInfo() == null
                ? new SelfGoodsAddBean.ProductInfo()
                : mSelfGoodsAddParam.getProductInfo();
        /* 商品图片信息 */
        setSelfGoodsImageParam();

        /* 2-> 商品名称 */
        info.setName(mGoodsNameEdt.getText().toString());

        /* 2-> 商品品牌 */
        for (SelfGoodsBrandBean bean : mGoodsBrandList) {
            // The brand whose cnName equals the first selected name supplies id and name; if
            // several brands share that name, the last one wins.
            if (bean.getCnName().equals(mGoodsBrandSelect.get(0))) {
                info.setBrandId(bean.getId());
                info.setBrandName(bean.getCnName());
            }
        }

        /* 3-> 计价单位id */
        info.setChargeUnit(mChargeUnit);

        /* 4-> 商品排序 */
        String sort = mGoodsSortGly.editView.getText().toString();
        // An empty or unparseable sort value is sent as 99999, and decimals are cut off by the
        // cast. Example: "12.7" gives serial 12.
        int serial = 99999;
        try {
            if (!TextUtils.isEmpty(sort)) {
                serial = (int) Double.parseDouble(sort);
            }
        } catch (NumberFormatException e) {
            serial = 99999;
        }
        info.setSerial(serial);

        /* 5-> storeId */
        info.setStoreId(SpUtils.getString("USER_ID"));

        /* 6-> 商品是否在小程序展示 */
        info.setMiniProductState(mGoodsStoresMallGly.isSwitchChecked() ? 1 : 2);

        /* 商品参数隐藏或无必填项时，按当前选择设置参数 */
        if (mGoodsParameterGly.getVisibility() == View.GONE || !mGoodsParameterGly.getTitleValue().contains("*")) {
            // When parameters are hidden or optional, the arrays are rebuilt from the current
            // selection, which may be empty. When they are required, the arrays set by
            // onSelectParameterEvent are kept.
            setSelfGoodsParameterParam();
        }
        mSelfGoodsAddParam.setProductInfo(info);

        /* 1-> 请求保存商品信息 */
        mPresenter.saveSelfGoodsRequest(mSelfGoodsAddParam);
    }

    /**
     * 参数非空校验
     */
    private boolean isHasEmptyParam() {
        /* 商品主图不可为空 */
        if (mImageUrls.isEmpty()) {
            // Rows are checked by their displayed text: a row counts as empty only while it shows
            // exactly its placeholder. The parameter row is checked only when it is visible and
            // required.
            MessageToaster.show("请添加商品图片");
            return true;
        }

        /* 商品名称不可为空 */
        if (TextUtils.isEmpty(mGoodsNameEdt.getText().toString())) {
            MessageToaster.show("请填写商品名称");
            return true;
        }

        /* 商品品牌不可为空 */
        if ("请选择商品品牌".equals(mGoodsBrandGly.getValue())) {
            MessageToaster.show("请选择商品品牌");
            return true;
        }

        /* 计价单位不可为空 */
        if ("请选择计价单位".equals(mGoodsChargeUnitGly.getValue())) {
            MessageToaster.show("请选择计价单位");
            return true;
        }

        /* 规格属性不可为空 */
        if ("请选择规格属性".equals(mGoodsSizePropertyGly.getValue())) {
            MessageToaster.show("请选择规格属性");
            return true;
        }

        /* 商品参数不可为空(有必填项显示必填参数,没有不显示) */
        if (mGoodsParameterGly.getVisibility() == View.VISIBLE && mGoodsParameterGly.getTitleValue().contains("*") && "请选择商品参数".equals(mGoodsParameterGly.getValue())) {
            MessageToaster.show("请选择商品参数");
            return true;
        }
        /* 商品详情不可为空 */
        if ("请选择商品详情".equals(mGoodsDetailsGly.getValue())) {
            MessageToaster.show("请选择商品详情");
            return true;
        }
        return false;
    }

    private void updatePreViewPro(int i) {
        // Nothing happens before the pager has an adapter. The counter shows a 1-based page over
        // the total count, for example page 0 of 3 shows "1/3".
        if (mPictureVp.getAdapter() == null) {
            return;
        }
        /* 设置页码提示 */
        mPictureVp.setCurrentItem(i);
        StringBuilder sb = new StringBuilder();
        sb.append(i + 1).append("/").append(mPictureVp.getAdapter().getCount());
        mImageNumTv.setVisibility(View.VISIBLE);
        mImageNumTv.setText(sb);
    }

    /**
     * Passes the tag bean under the key that initVariables reads; a bean with a goods id opens the
     * screen in edit mode.
     */
    public static void start(Context context, SelfTagsSelectBean mSpikeTrailCreate) {
        Intent intent = new Intent(context, SelfGoodsAddActivity.class);
        intent.putExtra("select_self_good_tag", mSpikeTrailCreate);
        context.startActivity(intent);
    }

    /**
     * 图片自动轮播
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward and wraps to the first page. Example: three images on page 2
            // gives 2 % 3 + 1 = 3, which is >= 3, so it goes to page 0. It reposts whether or not
            // auto-play is on, so checking resumes as soon as images are added.
            if (isAutoPlay) {
                int i = mPictureVp.getCurrentItem() % mImageUrls.size() + 1;
                mPictureVp.setCurrentItem(i >= mImageUrls.size() ? 0 : i);
            }
            mHandler.postDelayed(SelfGoodsAddActivity.this.runnable, VIEW_PAGE_DELAY);
        }
    };
    /**
     * 图片切换时重置自动轮播延时并更新页码
     */
    public ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            /* 延时自动滑动 */
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, VIEW_PAGE_DELAY);
            updatePreViewPro(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    /**
     * 商品排序输入
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable edt) {
            // Removes one leading zero when there are more characters, so "05" becomes "5" while a
            // lone "0" stays. The replace changes the Editable and runs this method again with the
            // shorter text.
            String orignPrice = edt.toString();
            /* 不能以0开头 */
            if (edt.toString().length() > 1 && orignPrice.startsWith("0")) {
                edt.replace(0, 1, "");
            }

            /* 是否修改了 */
            if (!isNeedSave) {
                // Compares the text with the loaded serial, or with "0" when there is no
                // ProductInfo. Example: serial 10 and text "10" means no edit.
                String eid = mSelfGoodsAddParam != null && mSelfGoodsAddParam.getProductInfo() != null ? String.valueOf(mSelfGoodsAddParam.getProductInfo().getSerial()) : "0";
                isNeedSave = !eid.equals(orignPrice);
            }
        }
    };
}
