/*
 * Dialog that previews pictures by URL in a ViewPager with a one-based "n/total" counter. It is
 * built either from one URL or from a list plus a starting index. initView finds the pager and
 * counter, initData builds the PicturePreviewAdapter from the arguments, and initListener wires
 * paging, back and delete; the last two use the views that initView assigns. Delete reports the
 * current URL and position to DeleteListener, drops that URL from urls and rebuilds the pager,
 * closing the dialog once no picture is left.
 */
package com.example.zzproduct.mvp.view.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.view.adapter.PicturePreviewAdapter;

import app.ui.widget.BaseDialog;
import app.ui.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewDialog extends BaseDialog {

    public static final String PICTURE = "picture";
    public static final String PICTURE_ARRAY = "picture_array";
    public static final String DEFAULT_INDEX = "default_index";
    /**
     * Holds the URLs being shown. initData replaces it with the argument list or with a new
     * one-item list, and the delete action removes entries from it.
     */
    public List<String> urls = new ArrayList<>();
    public DeleteListener mDeleteListener;
    public ViewPager mPictureVp;
    public TextView mProgressTv;

    public static PicturePreviewDialog getInstant(String url) {
        PicturePreviewDialog dialog = new PicturePreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putString(PICTURE, url);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static PicturePreviewDialog getInstant(List<String> urls, int index) {
        PicturePreviewDialog dialog = new PicturePreviewDialog();
        Bundle bundle = new Bundle();
        // The list is copied into a new ArrayList because putStringArrayList takes an ArrayList.
        bundle.putStringArrayList(PICTURE_ARRAY, new ArrayList<>(urls));
        bundle.putInt(DEFAULT_INDEX, index);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_picture_preview;
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            urls = getArguments().getStringArrayList(PICTURE_ARRAY);
            String url = getArguments().getString(PICTURE);
            int defaultIndex = getArguments().getInt(DEFAULT_INDEX, 0);
            // A list takes priority. The single URL is used only when no list, or an empty one,
            // was given.
            if (urls == null || urls.isEmpty()) {
                if (!TextUtils.isEmpty(url)) {
                    urls = new ArrayList<>();
                    urls.add(url);
                }
            }
            if (urls != null && !urls.isEmpty()) {
                mPictureVp.setAdapter(new PicturePreviewAdapter(getActivity(), urls));
                // Opens at the saved index; for example, index 2 of 4 pictures shows "3/4".
                updatePreViewPro(defaultIndex);
                // With a single picture, the counter is hidden and overscroll is turned off.
                if (urls.size() <= 1) {
                    mProgressTv.setVisibility(View.GONE);
                    mPictureVp.setOverScrollMode(View.OVER_SCROLL_NEVER);
                }
            }
        }
    }

    @Override
    public void initListener(ViewHolder holder) {
        super.initListener(holder);
        mPictureVp.addOnPageChangeListener(mOnPageChangeListener);
        holder.findView(R.id.dialog_picture_iv_back).setOnClickListener(v -> dismiss());
        holder.findView(R.id.dialog_picture_iv_delete).setOnClickListener(v -> {
            // Without a DeleteListener, the delete icon does nothing.
            if (mDeleteListener != null) {
                int position = mPictureVp.getCurrentItem();
                String deleUrl = urls.get(position);
                // The listener gets the URL and position before the removal, so the position
                // refers to the list as it was before the delete.
                mDeleteListener.delete(deleUrl, position);
                // Removal is by value, so the first entry equal to this string is the one dropped.
                urls.remove(deleUrl);
                if (!urls.isEmpty()) {
                    // The adapter is rebuilt over the shorter list, and the pager moves to the
                    // previous page. For example, deleting position 2 of 4 shows position 1 as
                    // "2/3", while deleting position 0 stays at 0.
                    mPictureVp.setAdapter(new PicturePreviewAdapter(getActivity(), urls));
                    updatePreViewPro(position > 0 ? position - 1 : 0);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 更新预览进度
     */
    @SuppressLint("SetTextI18n")
    private void updatePreViewPro(int index) {
        // Skips the update while the pager has no adapter, which is the case when no picture was
        // loaded.
        if (mPictureVp.getAdapter() == null) return;
        mPictureVp.setCurrentItem(index);
        // The counter is one-based: index 0 of 3 pictures shows "1/3".
        mProgressTv.setText((index + 1) + "/" + mPictureVp.getAdapter().getCount());
    }

    public ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the counter in step as the user swipes between pages.
            updatePreViewPro(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void initView(ViewHolder holder, BaseDialog dialog) {
        mPictureVp = holder.findView(R.id.dialog_picture_vp);
        mProgressTv = holder.findView(R.id.dialog_picture_tv_progress);
    }

    public interface DeleteListener {
        void delete(String url, int deletePosition);
    }

    public PicturePreviewDialog setDeleteListener(DeleteListener listener) {
        mDeleteListener = listener;
        return this;
    }
}
