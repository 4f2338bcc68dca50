package com.example.zzproduct.Adapter.sortAdapterr;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.SearchKeyValByCategoryBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

/**
 * Chip grid for one attribute's values. Only item type 1 is registered, and each item's data must
 * be a PropValsBean, or the cast in convert throws.
 */
public class AdapterAttrs extends BaseMultiItemQuickAdapter<AdapterItem,BaseViewHolder> {
    public AdapterAttrs(List<AdapterItem> data) {
        super(data);
        addItemType(1,R.layout.adapter_selected_attr2);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        SearchKeyValByCategoryBean.DataBean.PropValsBean bean = (SearchKeyValByCategoryBean.DataBean.PropValsBean) item.getData();
        TextView tv=helper.getView(R.id.tv_category_name);
        tv.setText(bean.getName());
        // Both branches set background and text color so a recycled holder never keeps the
        // previous item's look.
        if (item.isSelected()){
            tv.setBackgroundResource(R.drawable.round_red_4dp);
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            tv.setBackgroundResource(R.drawable.round_gray_f7_5dp);
            tv.setTextColor(mContext.getResources().getColor(R.color.gray_33));
        }
        // An item click listener set by the owner takes the tap. Otherwise this flips only this
        // item's flag and leaves the others alone, so several values can be selected at once. The
        // whole list is redrawn so the styling follows.
        tv.setOnClickListener(v -> {
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(this, v, helper.getAdapterPosition());
                return;
            }
            if (item.isSelected()){
                item.setSelected(false);
            }else{
                item.setSelected(true);
            }
            notifyDataSetChanged();
        });
    }
}
