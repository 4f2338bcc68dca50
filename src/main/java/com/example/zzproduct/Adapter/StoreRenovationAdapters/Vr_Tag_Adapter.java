/*
 * Shows VR tags as type-1 rows, each with a name text and a divider line. The list passed to the
 * superclass is also kept in tagItems. convert compares each row's adapter position with the last
 * index of that list, so the divider is hidden on the final tag.
 */
package com.example.zzproduct.Adapter.StoreRenovationAdapters;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.Vr_Modelm;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

public class Vr_Tag_Adapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public Context context;
    /**
     * Same list reference given to super; convert reads only its size.
     */
    public List<AdapterItem> tagItems;

    public Vr_Tag_Adapter(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;
        this.tagItems = data;
        addItemType(1, R.layout.tag_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {

        switch (item.getItemType()) {
            case 1:
                Vr_Modelm.RecordsBean.TagsBean description = (Vr_Modelm.RecordsBean.TagsBean) item.getData();

                helper.setText(R.id.text,description.getName());

                // With 3 tags, position 2 hides the line while positions 0 and 1 show it. Both
                // branches set visibility because recycled views keep the state of their previous
                // row.
                if (helper.getAdapterPosition() == tagItems.size() - 1) {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                break;
            default:
        }

    }

}
