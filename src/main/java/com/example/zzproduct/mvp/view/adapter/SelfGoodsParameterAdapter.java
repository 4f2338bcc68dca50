/*
 * Lists a product's property parameters, each an AdapterItem carrying a SelfPropertyParameterBean.
 * Type 1 rows show a chosen value with an arrow or a remove icon, and type 2 rows take free text.
 * A bean with getRequired() == 1 shows the red mark in both types. Text rows write input back into
 * the bean's select value through a TextWatcher stored in the EditText's tag. Removing an optional
 * chosen value is handed to the OnDeleteClickListener, together with the row's value text and icon
 * views.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfPropertyParameterBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

/**
 * 商品属性参数适配器
 */
public class SelfGoodsParameterAdapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public SelfGoodsParameterAdapter(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.item_self_goods_parameter_txt);
        addItemType(2, R.layout.item_self_goods_parameter_edt);
    }

    public OnDeleteClickListener mOnDeleteListener;

    public void setOnDeleteListener(OnDeleteClickListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        SelfPropertyParameterBean bean = (SelfPropertyParameterBean) item.getData();
        switch (item.getItemType()) {
            case 1:
                helper.setVisible(R.id.general_tv_red, bean.getRequired() == 1);
                helper.setText(R.id.general_tv_title, bean.getName());
                TextView valueTv = helper.getView(R.id.general_tv_value);
                // An empty select value shows a prompt built from the name, so a name X gives
                // 请选择X.
                if (TextUtils.isEmpty(bean.getSelectValue())) {
                    valueTv.setText("请选择" + bean.getName());
                } else {
                    valueTv.setText(bean.getSelectValue());
                }
                ImageView ivRemove = helper.getView(R.id.general_iv_arrow);
                // The remove icon appears only for an optional bean with a chosen value; required
                // or empty beans show the arrow. The click check below uses the same condition, so
                // tapping the arrow does nothing.
                ivRemove.setImageResource(bean.getRequired() == 1 || TextUtils.isEmpty(bean.getSelectValue()) ? R.drawable.ic_arrow_right : R.mipmap.icon_remove);
                ivRemove.setOnClickListener(
                        v -> {
                            if (mOnDeleteListener != null) {
                                if (bean.getRequired() != 1 && (!TextUtils.isEmpty(bean.getSelectValue()))) {
                                    mOnDeleteListener.onDelete(bean, valueTv, ivRemove);
                                }
                            }
                        });
                break;
            case 2:
                helper.getView(R.id.general_tv_red).setVisibility(bean.getRequired() == 1 ? View.VISIBLE : View.GONE);
                helper.setText(R.id.general_tv_title, bean.getName());
                EditText input = helper.getView(R.id.general_edt);
                // Drops the watcher from an earlier bind of this recycled field. Without this,
                // typing would also write into the previously shown bean.
                if (input.getTag() instanceof TextWatcher) {
                    input.removeTextChangedListener((TextWatcher) input.getTag());
                }
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (charSequence.length() > 0) {
                            bean.setSelectValue(charSequence.toString());
                        } else {
                            bean.setSelectValue("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                // The watcher is added before setText, so setting the stored value triggers it,
                // and it stores the same text back into the bean.
                input.addTextChangedListener(textWatcher);
                // 将textWatcher设置为EditText tag
                input.setTag(textWatcher);
                // The hint is built from the name the same way as the type 1 prompt, for example
                // 请输入X.
                input.setHint("请输入" + bean.getName());
                input.setText(bean.getSelectValue());
                break;

            default:
        }
    }

    /**
     * Receives the bean, the row's value text and its remove icon when an optional chosen value is
     * tapped for removal.
     */
    public interface OnDeleteClickListener {
        void onDelete(SelfPropertyParameterBean bean, TextView valueTv, ImageView ivRemove);
    }
}
