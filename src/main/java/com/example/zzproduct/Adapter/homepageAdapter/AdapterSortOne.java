/*
 * Binds each type-6 item as a category-name button whose look follows the item's isSelected flag.
 * A tap does not change the selection itself; it posts an AdapterSortOneSent with the row's
 * adapter position through RxBus, so the highlight only moves once a subscriber updates the flags
 * and the list is bound again.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.HomepageColumnBean;
import com.example.zzproduct.data.sent.AdapterSortOneSent;

import app.base.AdapterItem;
import app.util2.RxBus;

import java.util.List;

public class AdapterSortOne extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public Context context;

    public AdapterSortOne(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;
        // Only type 6 has a layout here, and convert ignores any other type.
        addItemType(6, R.layout.adapter_sort_one);
    }

    @Override
    public void convert(BaseViewHolder holder, AdapterItem item) {
        if (item.getItemType() == 6) {
            HomepageColumnBean.DataBean.Content.CategoryInfos categoryInfos = (HomepageColumnBean.DataBean.Content.CategoryInfos) item.getData();
            // 标题
            TextView tvTitle = holder.getView(R.id.tv_sort1_title);
            //判断当前item 是否被选中  选中时 按钮变色 标题变按钮底色
            if (categoryInfos.isSelected()){
                tvTitle.setText(categoryInfos.getThirdCategoryName());
                tvTitle.setTextColor(context.getResources().getColor(R.color.white));
                tvTitle.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_gradient));
            }else {
                tvTitle.setText(categoryInfos.getThirdCategoryName());
                // Colour and background are reset in this branch because row views are recycled;
                // without it, a reused view would keep the white text and gradient of a selected
                // row.
                tvTitle.setTextColor(context.getResources().getColor(R.color.black));
                tvTitle.setBackground(null);
            }

            holder.getView(R.id.tv_sort1_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not bind time, so it follows later inserts
                    // and moves; RecyclerView gives NO_POSITION (-1) if the row is no longer bound
                    // to adapter data.
                    RxBus.getInstance().post(new AdapterSortOneSent(holder.getAdapterPosition()));
                }
            });


        }
    }
}
