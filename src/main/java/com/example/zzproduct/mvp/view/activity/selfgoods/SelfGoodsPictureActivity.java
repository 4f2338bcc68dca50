/*
 * Edits an ordered list of goods image paths, shown in two ways: a four-column grid whose last
 * cell is an "add" footer while there are fewer than six images, and a ViewPager preview with an
 * index counter. mImageUrls is the list returned to the caller, and mImagesBean mirrors it for the
 * grid adapter, with the footer bean at the end. Adding from the picker, deleting the current page
 * and reordering by drag each change mImageUrls and then rebuild the pager through
 * updateViewPagerView. The result goes back under PICTURE_URLS: the edited list when saved, or the
 * list passed under PICTURE_URLS_OLD when discarded. initVariables must run before initView,
 * because initImageAdapter reads mImageUrls.
 */
package com.example.zzproduct.mvp.view.activity.selfgoods;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsPictureBean;
import com.example.zzproduct.mvp.presenter.callback.PictureTouchCallback;
import com.example.zzproduct.mvp.view.adapter.PicturePreviewAdapter;
import com.example.zzproduct.mvp.view.adapter.SelfGoodsImagesAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import android.support.annotation.Nullable;

import com.tbruyelle.rxpermissions2.RxPermissions;
import common.core.base.ui.adapter.BaseListAdapter2;
import app.ui.widget.dialog.common.ConfirmDialog;
import app.ui.dialog.check.BottomSelectDialog;
import app.util.MessageToaster;
import app.base.BaseActivity;
import h.p.a.f.o_2;
import h.r.a.d_2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 自营商品编辑时所有图片的展示、编辑界面
 */
public class SelfGoodsPictureActivity extends BaseActivity {

    @Bind(R.id.picture_rv_list)
    public RecyclerView mImageListRv;
    @Bind(R.id.picture_vp_images)
    public ViewPager mPictureVp;
    @Bind(R.id.picture_tv_empty)
    public TextView mEmptyTv;
    @Bind(R.id.picture_iv_delete)
    public ImageView mDeleteIv;
    @Bind(R.id.picture_tv_image_num)
    public TextView mImageNumTv;

    /**
     * Grid items: one bean per url in mImageUrls order, followed by a footer bean while the add
     * cell is shown.
     */
    public List<SelfGoodsPictureBean> mImagesBean;
    /**
     * Ordered image paths shown in the pager and returned on save; adding, dragging and deleting
     * all edit this list.
     */
    public List<String> mImageUrls;
    public List<String> oldImageUrls;
    /**
     * When true, back press opens the save dialog instead of returning the original list; set by a
     * type 1 start, by a picker return or by a delete.
     */
    public boolean isNeedSave;
    /**
     * Page shown in the pager and the image the delete button removes; grid clicks and page swipes
     * keep it in step.
     */
    public int mImagePosition = 0;
    /**
     * Null until onPrepareOptionsMenu runs, so updateMenuItemColor does nothing before the menu
     * exists.
     */
    public MenuItem mSaveItem;

    public static final int REQUEST_CODE_SELECT = 100; //相册、相机返回码
    /**
     * Request code used by start(), so the caller can recognise this page's result.
     */
    public static final int REQUEST_CODE_THIS = 101;
    public static final String PICTURE_URLS = "picture_urls";
    public static final String PICTURE_URLS_OLD = "picture_urls_old";

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_goods_picture;
    }

    @Override
    public void initListener() {
        super.initListener();
        //删除当前这张图片
        addDisposable(o_2.e(mDeleteIv).k(1L, TimeUnit.SECONDS).i((Consumer<Object>) o -> {
            onDeleteImageClick();
        }));
        //预览页面图片选择状态改变监听
        mPictureVp.addOnPageChangeListener(mOnPageChangeListener);
    }


    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        mImageUrls = new ArrayList<>();
        mImagesBean = new ArrayList<>();

        // Type 1 opens the page already marked unsaved, so back press always goes through the save
        // dialog.
        if (getIntent().getIntExtra("type", 0) == 1) {
            isNeedSave = true;
        }

        if (getIntent() != null) {
            // Replaces the empty list created above with the caller's list, which the grid and the
            // pager both read.
            mImageUrls = getIntent().getStringArrayListExtra(PICTURE_URLS);
            oldImageUrls = getIntent().getStringArrayListExtra(PICTURE_URLS);
        }
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, "商品图片", true);

        // Order matters here: initImageAdapter sets the RecyclerView adapter before adding the
        // footer, because addFooterView returns early when there is no adapter.
        initImageAdapter();
        updateViewPagerView();
        updateEmptyStateView();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * 跳转到本页面的入口方法
     *
     * @param context   页面跳转时所需context
     * @param urls      本页面需要展示的图片urls
     * @param viewType  页面类型
     */
    public static void start(Activity context, List<String> urls, int viewType) {
        Intent intent = new Intent(context, SelfGoodsPictureActivity.class);
        // urls is cast to ArrayList, so callers must pass an ArrayList; PICTURE_URLS_OLD is the
        // copy that back and discard paths hand back.
        intent.putStringArrayListExtra(PICTURE_URLS, (ArrayList<String>) urls);
        intent.putStringArrayListExtra(PICTURE_URLS_OLD, (ArrayList<String>) urls);
        intent.putExtra("type", viewType);
        context.startActivityForResult(intent, REQUEST_CODE_THIS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker returns with data are handled; each returned path goes into mImageUrls and,
        // ahead of the footer, into the grid beans.
        if (resultCode == 1004 && data != null && requestCode == REQUEST_CODE_SELECT) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                //有数据返回
                for (ImageItem imageItem : images) {
                    mImageUrls.add(imageItem.path);
                    addPictureBean(imageItem.path);
                }
            }

            // At six or more images the add footer is removed, so no further picks can be started
            // from the grid.
            if (mImageUrls.size() >= 6) {
                removeFooterView();
            }
            // The pager is rebuilt only when there is an image to show.
            if (!mImageUrls.isEmpty()) {
                updateViewPagerView();
                mImageListRv.getAdapter().notifyDataSetChanged();
            }

            // Any picker return marks the page unsaved, even when no images came back.
            isNeedSave = true;
            updateEmptyStateView();
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes the dialog decides the result; otherwise the caller gets the
        // original list back under PICTURE_URLS.
        if (isNeedSave) {
            showSaveImageDialog();
        } else {
            Intent intent = new Intent();
            intent.putExtra(PICTURE_URLS, getIntent().getStringArrayListExtra(PICTURE_URLS_OLD));
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.goods_image_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Save returns the current mImageUrls whether or not isNeedSave is set.
        if (id == R.id.menu_save) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(PICTURE_URLS, (ArrayList<String>) mImageUrls);
            setResult(RESULT_OK, intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 控制保存按钮的显示颜色
        mSaveItem = menu.findItem(R.id.menu_save);
        // Type 1 greys out and disables save when no images remain; 2 enables it.
        updateMenuItemColor(mImageUrls.isEmpty() ? 1 : 2);


        return true;
    }


    /**
     * 初始化ImageRv
     */
    private void initImageAdapter() {
        SelfGoodsImagesAdapter mImageAdapter = new SelfGoodsImagesAdapter(this);
        mImageAdapter.addItemClickListener(onItemClickListener);
        mImageAdapter.addItemLongClickListener(mOnItemLongClickListener);
        mImageAdapter.addItemTouchFinishListener(mOnItemTouchFinishListener);

        mImageListRv.setLayoutManager(new GridLayoutManager(this, 4));
        mImageListRv.setAdapter(mImageAdapter);

        // With drag enabled, ItemTouchHelper lets grid cells be reordered; the final start and end
        // indices arrive in mOnItemTouchFinishListener.
        final PictureTouchCallback mPictureTouchCallback = new PictureTouchCallback(mImageAdapter);
        mPictureTouchCallback.setDragEnable(true);

        android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(mPictureTouchCallback);
        itemTouchHelper.attachToRecyclerView(mImageListRv);

        if (!mImageUrls.isEmpty()) {
            for (String url : mImageUrls) {
                mImagesBean.add(setPictureBean(url));
            }
        }
        //未满6张时添加footer（添加图片）
        if (mImageUrls.size() != 6) {
            addFooterView();
        }
        mImageAdapter.update(mImagesBean);
    }

    /**
     * 1 不可保存（置灰）；其他 可保存
     */
    private void updateMenuItemColor(int type) {
        if (mSaveItem == null) return;

        int itemColor;
        if (type == 1) {
            itemColor = getResources().getColor(R.color.gray_cc);
            mSaveItem.setEnabled(false);
        } else {
            itemColor = getResources().getColor(R.color.black);
            mSaveItem.setEnabled(true);
        }
        // The colour is applied by setting the title again as a SpannableString whose span covers
        // every character.
        ForegroundColorSpan spanColor = new ForegroundColorSpan(itemColor);
        SpannableString spannableString = new SpannableString(mSaveItem.getTitle());
        spannableString.setSpan(spanColor, 0, spannableString.length(), 0);
        mSaveItem.setTitle(spannableString);
    }


    /**
     * 长按Item监听器
     */
    public BaseListAdapter2.OnItemLongClickListener<SelfGoodsPictureBean> mOnItemLongClickListener = (holder, position, content) -> {
        // A long press on the footer gives no vibration.
        if (!content.isFooter()) {
            startVibrator();
        }
    };

    private void startVibrator() { //定义震动
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50L); //震动50毫秒
    }

    /**
     * Rv中图片position交换完成监听器
     */
    public BaseListAdapter2.OnItemTouchFinishListener<SelfGoodsPictureBean> mOnItemTouchFinishListener = new BaseListAdapter2.OnItemTouchFinishListener<SelfGoodsPictureBean>() {
        @Override
        public void onItemTouchFinish(int startIndex, int endIndex) {
            // Replays the drag as adjacent swaps, so the moved path ends at endIndex and the paths
            // in between shift by one. Example: moving 0 to 2 in [a,b,c] swaps (0,1) then (1,2),
            // giving [b,c,a]. Equal indices change nothing.
            if (startIndex < endIndex) {
                for (int i = startIndex; i < endIndex; i++) {
                    Collections.swap(mImageUrls, i, i + 1);
                }
            } else {
                for (int i = startIndex; i > endIndex; i--) {
                    Collections.swap(mImageUrls, i, i - 1);
                }
            }
            //更新Viewpager中的数据
            updateViewPagerView();
        }
    };

    /**
     * Rv中每个Item的点击事件监听器
     */
    public BaseListAdapter2.OnItemClickListener<SelfGoodsPictureBean> onItemClickListener = new BaseListAdapter2.OnItemClickListener<SelfGoodsPictureBean>() {
        @Override
        public void onItemClick(int adapterPosition, SelfGoodsPictureBean content) {
            // A footer click asks for the camera and storage permissions before offering the album
            // or camera choice.
            if (content.isFooter()) {
                //添加图片
                new RxPermissions(SelfGoodsPictureActivity.this).request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).i((Consumer<Boolean>) granted -> {
                    // granted is a single value for the three permissions requested together.
                    if (granted) {
                        showAddGoodsPictureDialog();
                    } else {
                        MessageToaster.showMessage("请先开启权限");
                    }
                });
            } else {
                //查看Position图片
                mImagePosition = adapterPosition;
                updatePreViewPro(mImagePosition);
            }
        }
    };

    /**
     * 预览页面图片选择状态改变监听器
     */
    public ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A swipe updates the shared index, so delete removes the image that is visible.
            mImagePosition = position;
            updatePreViewPro(mImagePosition);
        }
    };

    /**
     * 设置保存的图片resultBean
     *
     * @param url 图片地址
     */
    private SelfGoodsPictureBean setPictureBean(String url) {
        // A regular, non-footer cell holding one image path.
        SelfGoodsPictureBean bean = new SelfGoodsPictureBean();
        bean.setUrl(url);
        bean.setFooter(false);

        return bean;
    }

    /**
     * 添加FooterView（添加图片）
     */
    private void addFooterView() {
        if (mImageListRv.getAdapter() == null) return;

        // The footer bean carries no url; the adapter tells it apart by isFooter.
        SelfGoodsPictureBean bean = new SelfGoodsPictureBean();
        bean.setFooter(true);
        mImagesBean.add(bean);
        mImageListRv.getAdapter().notifyDataSetChanged();
    }

    /**
     * 移除FooterView（添加图片）
     */
    @SuppressWarnings("unchecked")
    private void removeFooterView() {
        if (mImageListRv.getAdapter() == null) return;
        SelfGoodsImagesAdapter adapter = ((SelfGoodsImagesAdapter) mImageListRv.getAdapter());

        List<SelfGoodsPictureBean> items = adapter.getArray();

        // Walks backwards so each removal does not shift indices that are still to be checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).isFooter()) {
                items.remove(i);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 更新预览ViewPager
     */
    private void updateViewPagerView() {
        // A new adapter is built from mImageUrls each time, then the page at mImagePosition is
        // restored.
        PicturePreviewAdapter adapter = new PicturePreviewAdapter(this, mImageUrls);
        mPictureVp.setAdapter(adapter);

        updatePreViewPro(mImagePosition);

        // With zero or one page there is nothing to scroll to, so overscroll is turned off.
        if (mImageUrls.size() <= 1) {
            mPictureVp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * 更新ViewPage分页显示
     *
     * @param index 当前ViewPager选择图片序号
     */
    private void updatePreViewPro(int index) {
        // Nothing to update before the pager has an adapter.
        if (mPictureVp.getAdapter() == null) return;
        // With no images the counter is hidden instead of showing "1/0".
        if (mPictureVp.getAdapter().getCount() == 0) {
            mImageNumTv.setVisibility(View.GONE);
            return;
        }

        mPictureVp.setCurrentItem(index);

        StringBuilder indexTxt = new StringBuilder();
        // The counter is 1-based; for example index 2 of 5 images shows "3/5".
        indexTxt.append(index + 1).append("/").append(mPictureVp.getAdapter().getCount());

        mImageNumTv.setVisibility(View.VISIBLE);
        mImageNumTv.setText(indexTxt);
    }

    /**
     * 添加图片后将对应的bean插入到footer之前
     *
     * @param url 添加图片的url
     */
    private void addPictureBean(String url) {
        //列表为空
        if (mImagesBean.size() == 0) {
            // Otherwise the new bean goes before whatever is last; for example [a, footer] plus b
            // gives [a, b, footer].
            mImagesBean.add(setPictureBean(url));
        } else {
            //插入到最后一项（footer）之前
            mImagesBean.add(mImagesBean.size() - 1, setPictureBean(url));
        }
    }

    /**
     * 刷新页面，处理没有图片时引导添加图片的文字显示
     */
    private void updateEmptyStateView() {
        // The empty hint and the save item's enabled state both follow whether mImageUrls is
        // empty.
        mEmptyTv.setVisibility(mImageUrls.isEmpty() ? View.VISIBLE : View.GONE);
        updateMenuItemColor(mImageUrls.isEmpty() ? 1 : 2);
    }

    /**
     * onItemClick结果处理的添加图片弹窗：相册、拍照
     */
    private void showAddGoodsPictureDialog() {
        // Option labels come from R.array.add_goods_picture_type and are shown in a bottom dialog.
        List<String> list = new ArrayList<>();
        String[] type = getResources().getStringArray(R.array.add_goods_picture_type);
        for (String txt : type) {
            list.add(txt);
        }
        BottomSelectDialog.getInstance(new ArrayList<>(list)).setItemClickListener((dialog, name, position) -> {
            Intent intent = new Intent(SelfGoodsPictureActivity.this, ImageGridActivity.class);
            // The choice is matched by label text, so the array entries must equal these strings;
            // "拍照" adds a TAKE extra, and any other label starts the picker with no extra.
            switch (name) {
                case "相册":
                    d_2.t().f(1);
                    break;
                case "拍照":
                    intent.putExtra("TAKE", true);
                    break;
                default:
            }
            // Every choice returns through REQUEST_CODE_SELECT, which onActivityResult handles.
            startActivityForResult(intent, REQUEST_CODE_SELECT);
            dialog.dismiss();
        }).setTextColor(getResources().getColor(R.color.blackTxt))
                .setShowBottom(true)
                .setMargin(5)
                .show(getSupportFragmentManager());
    }

    /**
     * 退出此界面时调用保存弹窗
     */
    private void showSaveImageDialog() {
        ConfirmDialog.newInstance("提示", "是否保存图片更新?")
                .setButtonText("保存", "不保存")
                .setDismissListener(new ConfirmDialog.OnDismissListener() {
                    @Override
                    public void dismiss(boolean confirm, int which) {
                        if (confirm) {
                            // A confirm with which equal to 1 returns the edited list.
                            if (which == 1) {
                                Intent intent = new Intent();
                                intent.putStringArrayListExtra(PICTURE_URLS, (ArrayList<String>) mImageUrls);
                                setResult(RESULT_OK, intent);
                            }
                        } else {
                            if (getIntent().getIntExtra("type", 0) == 1) {
                                //type为1时不返回数据
                                setResult(RESULT_OK, null);
                            } else {
                                //其他情况返回原来的图片列表
                                Intent intent = new Intent();
                                intent.putExtra(PICTURE_URLS, getIntent().getStringArrayListExtra(PICTURE_URLS_OLD));
                                setResult(RESULT_OK, intent);
                            }
                        }

                        // Every branch finishes, so dismissing the dialog always leaves the page.
                        finish();
                    }
                }).setCancelEnable(true)
                .setMargin(60)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 删除当前这张图片
     */
    private void onDeleteImageClick() {
        // Nothing to delete when the list is empty.
        if (mImageUrls.isEmpty()) {
            return;
        }

        // Removes the same index from both lists, which depends on the grid beans matching the url
        // order ahead of the footer.
        mImageUrls.remove(mImagePosition);
        mImagesBean.remove(mImagePosition);
        // Steps back so the index stays in range; deleting page 2 of [a,b,c] leaves index 1 on b.
        if (mImagePosition > 0) {
            mImagePosition--;
        }

        isNeedSave = true;
        updateViewPagerView();

        mImageListRv.getAdapter().notifyDataSetChanged();
        // Reaching five after a delete brings back the add footer that is removed at six.
        if (mImageUrls.size() == 5) {
            addFooterView();
        }

        // When the last image is gone, the empty hint is shown and save is disabled.
        if (mImageUrls.size() == 0) {
            updateEmptyStateView();
        }
    }
}
