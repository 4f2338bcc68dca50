/*
 * Edits a goods description as an ordered list of text and image blocks and hands the result back
 * through EventBus. A SelfGoodsDetailsEvent from the Intent seeds the list through
 * SelfGoodsManager.processDetailsData. Text blocks, gallery picks and camera shots are appended
 * through addGoodsDetailsItem, and rows can be moved up or deleted. Every edit sets isNeedSave,
 * which makes back press ask whether to save. updateViewState switches between the list and the
 * empty placeholder, and it shows the save menu item only when there is content. Saving posts the
 * event with the collected Introductions and closes the page.
 */
package com.example.zzproduct.mvp.view.activity.selfgoods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.BottomGridBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;
import com.example.zzproduct.mvp.model.event.SelfGoodsDetailsEvent;
import com.example.zzproduct.mvp.presenter.manager.SelfGoodsManager;
import com.example.zzproduct.mvp.view.adapter.SelfGoodsDetailsEdtAdapter;
import com.example.zzproduct.mvp.view.dialog.BottomSelectGridDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import android.support.annotation.Nullable;

import app.ui.widget.dialog.common.ConfirmDialog;
import h.r.a.d_2;
import com.jakewharton.rxbinding2.view.RxView;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.util.MessageToaster;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能: 自营商品详情
 */
public class SelfGoodsDetailsActivity extends BaseActivity {
    /**************************************环境****************************************************/
    public static final String DETAILS_DATA = "details_data";
    /**
     * Request code for ImageGridActivity. Both the gallery option and the camera option use it, so
     * onActivityResult handles their results the same way.
     */
    public static final int REQUEST_CODE_SELECT = 100;//选择相册图片
    /**************************************View****************************************************/
    @Bind(R.id.goods_detail_rv_list) public RecyclerView mListRv;
    @Bind(R.id.goods_detail_lly_empty) public LinearLayout mEmptyLly;
    @Bind(R.id.goods_detail_lly_bottom) public LinearLayout mBottomLly;
    @Bind(R.id.goods_detail_iv_add) public ImageView mAddIv;
    @Bind(R.id.goods_detail_tv_add) public TextView mBottomAddTv;
    @Bind(R.id.goods_detail_tv_look) public TextView mLookPageTv;
    /**
     * Set in onPrepareOptionsMenu and null before that, which is why updateViewState checks it
     * before use.
     */
    public MenuItem mSaveItem;
    /**************************************数据****************************************************/
    public SelfGoodsDetailsEvent mDetailsEvent;
    public SelfGoodsDetailsEdtAdapter mEdtAdapter;
    /**
     * Set to true by every move, delete, text change and added block, and never cleared here.
     * While it is true, back press shows the save prompt instead of leaving.
     */
    public boolean isNeedSave;

    /**************************************BaseActivity****************************************************/

    @Override public int getLayoutId() {
        return R.layout.activity_self_goods_details;
    }

    @Override public void initVariables(@Nullable Bundle bundle) {
        super.initVariables(bundle);
        // May be null when the page was started without data; initEdtAdapter and onSaveClick both
        // handle that case.
        mDetailsEvent = (SelfGoodsDetailsEvent) getIntent().getSerializableExtra(DETAILS_DATA);
    }

    @Override public void initListener() {
        super.initListener();
        addDisposable(RxView
                .clicks(mAddIv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unused -> showAddContentDialog()),
            RxView
                .clicks(mBottomAddTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unused -> showAddContentDialog()),
            RxView
                .clicks(mLookPageTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unused -> {
                    if (mEdtAdapter != null) {
                        // Preview receives the adapter's current item list, including edits that
                        // have not been saved.
                        SelfGoodsPreviewActivity.start(SelfGoodsDetailsActivity.this, mEdtAdapter.getData());
                    }
                }));
    }

    @Override public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, "商品详情", true);
        initEdtAdapter();
    }

    @Override public void loadData() {
        super.loadData();
    }

    /**
     * 覆写该方法: 退出提示框
     */
    @Override public void onBackPressed() {
        // Leaving through the prompt goes through onSaveClick or finish, never through
        // super.onBackPressed.
        if (isNeedSave) {
            showSaveContentDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 覆写该方法: 完成添加内容
     */
    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with a non-null Intent is handled; any other result adds nothing.
        if (resultCode == 1004 && data != null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                // Each picked image becomes its own image block, appended in the order returned.
                // For example, three photos add three rows and set isNeedSave.
                ArrayList<ImageItem> list = (ArrayList) data.getSerializableExtra("extra_result_items");
                for (ImageItem imageItem : list) {
                    addGoodsDetailsItem("", imageItem.path);
                }
            }
        }
    }

    /**
     * 覆写该方法: 创建右上角点击按钮
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.goods_image_menu, menu);
        return true;
    }

    /**
     * 覆写该方法: 点击保存按钮
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            //保存
            onSaveClick();
        }
        // Saving does not consume the event; the call still falls through to the base handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 覆写该方法: 获取上方保存按钮，默认隐藏
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        mSaveItem = menu.findItem(R.id.menu_save);
        // The item is hidden each time the menu is prepared; updateViewState turns it on once
        // content exists.
        mSaveItem.setVisible(false);
        return true;
    }

    /**************************************业务****************************************************/

    private void initEdtAdapter() {
        mEdtAdapter = new SelfGoodsDetailsEdtAdapter(new ArrayList<>());
        mEdtAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Any child click marks the page dirty, including a move-up on the first row, which is
            // then ignored.
            isNeedSave = true;
            switch (view.getId()) {
                case R.id.item_detail_tv_move_up://上移
                    if (position < 1) {
                        return;//第一条不监听上移方法
                    }
                    // The loop body runs once, for i = position, so the row swaps with the row
                    // above it. For example, moving row 3 up swaps indices 3 and 2. The whole list
                    // is then redrawn.
                    for (int i = position; i > position - 1; i--) {
                        Collections.swap(mEdtAdapter.getData(), i, i - 1);
                    }
                    mEdtAdapter.notifyDataSetChanged();
                    break;
                case R.id.item_detail_tv_delete://删除
                    // Removing the last block hides the list, the bottom bar and the save item and
                    // shows the empty view. isNeedSave stays true, so back press still prompts.
                    mEdtAdapter.remove(position);
                    if (mEdtAdapter.getData().size() == 0) {
                        updateViewState(false);
                    }
                    break;
            }
        });
        mEdtAdapter.setTextChangeListener(() -> {
            // Text edits inside a block mark the page dirty and force the content state on.
            isNeedSave = true;
            updateViewState(true);
        });
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(mEdtAdapter);
        // Only a non-null event with a non-empty introductions list seeds the adapter. Otherwise
        // the adapter starts empty and the initial visibility comes from the layout.
        if (mDetailsEvent != null && (mDetailsEvent.getIntroductions() != null && !mDetailsEvent.getIntroductions().isEmpty())) { //判断是否有数据
            mEdtAdapter.setNewData(SelfGoodsManager.processDetailsData(mDetailsEvent.getIntroductions()));
            updateViewState(true);
        }
    }

    /**
     * 弹框-提示是否保存
     */
    private void showSaveContentDialog() {
        ConfirmDialog
            .newInstance("提示", "是否保存商品详情信息？")
            .setButtonText("保存", "不保存")
            .setOnDismissListener(new ConfirmDialog.DismissListener() {
                @Override public void dismiss(boolean isTouchOut, int requestCode) {
                    // The dialog reports through isTouchOut. Here true is treated as the save
                    // button, which goes through onSaveClick, and false leaves without saving. If
                    // the list is empty, onSaveClick only shows a toast and the page stays open.
                    if (isTouchOut) {//保存并退出
                        onSaveClick();
                    } else {//直接退出
                        finish();
                    }
                }
            })
            .setShowCancel(true)
            .setMargin(60)
            .setOutCancel(false)
            .show(getSupportFragmentManager());
    }

    /**
     * 保存修改
     */
    private void onSaveClick() {
        List<SelfGoodsAddBean.Introductions> introductions = new ArrayList<>();
        List<AdapterItem> list = mEdtAdapter.getData();
        // An empty description is refused with a toast and nothing is posted, so the page stays
        // open.
        if (list == null || list.isEmpty()) {
            MessageToaster.show("商品详情不能为空，请添加内容");
            return;
        }
        for (AdapterItem item : list) {
            // The cast requires every item's data to be an Introductions object, the type that
            // addGoodsDetailsItem and the initial load pass to processDetailsData.
            introductions.add((SelfGoodsAddBean.Introductions) item.getData());
        }
        // The event received through the Intent, or a new one when none came, is updated in place
        // and passed to EventBus before the page closes.
        if (mDetailsEvent == null) mDetailsEvent = new SelfGoodsDetailsEvent();
        mDetailsEvent.setIntroductions(introductions);
        EventBus.getDefault().post(mDetailsEvent);
        finish();
    }

    /**
     * 弹框-底部显示对话框
     */
    private void showAddContentDialog() {
        List<BottomGridBean> beans = new ArrayList<>();
        // The options come from a string array resource. Only the exact labels matched below get
        // an icon; a label that matches none still becomes a tile without one.
        for (String type : getResources().getStringArray(R.array.add_goods_detail_type)) {
            BottomGridBean bottomGridBean = new BottomGridBean();
            bottomGridBean.setTextValue(type);
            if (type.equals("文字")) {
                bottomGridBean.setImage(R.mipmap.icon_tab_txt);
            }
            if (type.equals("图片")) {
                bottomGridBean.setImage(R.mipmap.icon_share_download);
            }
            if (type.equals("拍照")){
                bottomGridBean.setImage(R.mipmap.icon_tab_camera);
            }
            beans.add(bottomGridBean);
        }
        BottomSelectGridDialog
            .getInstance(beans)
            .setOnSelectClickListener((dialog,bean) -> {
                String type = bean.getTextValue();
                // The text option appends an empty text block at once. The gallery and camera
                // options open ImageGridActivity, and their blocks are added later in
                // onActivityResult.
                if ("文字".equals(type)) {
                    addGoodsDetailsItem("", "");
                } else if ("图片".equals(type)) {//相册
                    //初始化选择
                    d_2.t().f(1);
                    d_2.t().a(false);
                    //跳转选择相册
                    startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT);
                }else if ("拍照".equals(type)){
                    d_2.t().a(false);
                    Intent intent = new Intent(this, ImageGridActivity.class);
                    // The boolean TAKE extra is the only difference from the gallery launch; both
                    // results come back under REQUEST_CODE_SELECT.
                    intent.putExtra("TAKE", true);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            })
            .setMargin(5)
            .setShowBottom(true)
            .show(getSupportFragmentManager());
    }

    private void addGoodsDetailsItem(String text, String imagePath) {
        List<SelfGoodsAddBean.Introductions> list = new ArrayList<>();
        SelfGoodsAddBean.Introductions introductions = new SelfGoodsAddBean.Introductions();
        // Content type 1 stores text and type 2 stores an image path, and a non-empty path wins.
        // So ("", "") yields an empty text block, while ("", path) yields an image block.
        if (TextUtils.isEmpty(imagePath)) {
            introductions.setContentType(1);
            introductions.setContent(text);
        } else {
            introductions.setContentType(2);
            introductions.setContent(imagePath);
        }
        list.add(introductions);
        // The single block goes through processDetailsData like the initial data, so the adapter
        // gets the same item shape. addData appends it at the end.
        mEdtAdapter.addData(SelfGoodsManager.processDetailsData(list));
        updateViewState(true);
        isNeedSave = true;
    }

    /**
     * 更新View显示
     *
     * @param hasContent true有内容，false无内容
     */
    private void updateViewState(boolean hasContent) {
        // The list and the bottom bar are shown together, and the empty view takes the opposite
        // state, so only one of the two views is visible.
        mListRv.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        mBottomLly.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        mEmptyLly.setVisibility(hasContent ? View.GONE : View.VISIBLE);
        if (mSaveItem != null) {
            mSaveItem.setVisible(hasContent);
        }
    }

    /**
     * 启动方法
     *
     * @param context 上下文
     * @param data    目标返回值
     */
    public static void start(Context context, SelfGoodsDetailsEvent data) {
        Intent intent = new Intent(context, SelfGoodsDetailsActivity.class);
        // data may be null; the page then starts empty, and onSaveClick creates a fresh event.
        intent.putExtra(DETAILS_DATA, data);
        context.startActivity(intent);
    }
}
