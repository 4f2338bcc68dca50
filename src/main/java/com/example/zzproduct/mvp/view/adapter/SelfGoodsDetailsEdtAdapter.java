/*
 * Shows a product's introduction as an editable list. Type 1 items are text fields and type 2
 * items are images, and each carries a SelfGoodsAddBean.Introductions. convert binds the content
 * and registers delete and move-up child clicks on every row. Text rows write typed text back into
 * their Introductions through a TextWatcher kept in the EditText's tag. They also tell the
 * listener from setTextChangeListener whenever the text differs from the stored content.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

/**
 * 商品详情编辑适配器
 */
public class SelfGoodsDetailsEdtAdapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public SelfGoodsDetailsEdtAdapter(List<AdapterItem> data) {
        super(data);
        // Item type 1 maps to the text layout and type 2 to the image layout, matching the cases
        // handled in convert.
        addItemType(1, R.layout.item_self_goods_details_txt);
        addItemType(2, R.layout.item_self_goods_details_image);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        SelfGoodsAddBean.Introductions introductions = (SelfGoodsAddBean.Introductions) item.getData();
        helper.addOnClickListener(R.id.item_detail_tv_delete, R.id.item_detail_tv_move_up);
        switch (item.getItemType()) {
            case 1:
                // The watcher is attached before setText, so setting the stored content fires
                // onTextChanged. Because the text then equals the content, the listener is not
                // called.
                EditText editText = helper.getView(R.id.item_detail_edt_txt);
                addEditTextChangedListener(introductions, editText);
                editText.setText(introductions.getContent());
                break;
            case 2:
                ImageView imageView = helper.getView(R.id.item_detail_iv_image);
                GlideApp.with(mContext).a(introductions.getContent()).e(R.mipmap.bg_empty_img).f().a(imageView);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the watcher left by an earlier bind of this recycled EditText before adding a new
     * one. Edits then only write into the Introductions currently shown, not into one from a
     * previous row.
     */
    private void addEditTextChangedListener(final SelfGoodsAddBean.Introductions introductions, EditText editText) {
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The comparison runs against the content before it is overwritten below, so only
                // real edits notify. For example, content "ab" with typed text "abc" notifies,
                // while rebinding "ab" does not.
                if (mListener != null && !introductions.getContent().equals(charSequence.toString())) {
                    mListener.onTextChange();
                }
                if (charSequence.length() > 0) {
                    introductions.setContent(charSequence.toString());
                } else {
                    introductions.setContent("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        editText.addTextChangedListener(textWatcher);
        // 将textWatcher设置为EditText tag
        editText.setTag(textWatcher);
    }

    public OnTextChangedListener mListener;

    public void setTextChangeListener(OnTextChangedListener listener) {
        this.mListener = listener;

    }

    public interface OnTextChangedListener {

        void onTextChange();

    }
}
