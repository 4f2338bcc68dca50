/*
 * Lists VR records; each row shows a cover image, a name and a nested list of tags. convert casts
 * the payload to a VR record and loads the cover through the image loader. On every bind it then
 * builds a new AutoLineFeedLayoutManager and a new Vr_Tag_Adapter for the row's inner
 * RecyclerView. toTagItems wraps each tag bean as a type-1 AdapterItem, the one type
 * Vr_Tag_Adapter registers.
 */
package com.example.zzproduct.Adapter.StoreRenovationAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.mvp.model.bean.Vr_Modelm;
import com.example.zzproduct.utils.AutoLineFeedLayoutManager;
import com.example.zzproduct.views.RoundImageView;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class Vr_Adapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public Context context;


    public Vr_Adapter(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.store_vr_item);
    }

    /**
     * Converts the tag list of one record into adapter items in the same order; an empty list
     * gives an empty tag adapter.
     */
    public List<AdapterItem> toTagItems(Object data) {
        // Unchecked cast: data must be a List of TagsBean. A null list makes the for-each throw
        // NullPointerException.
        List<Vr_Modelm.RecordsBean.TagsBean> beans = (List<Vr_Modelm.RecordsBean.TagsBean>) data;
        List<AdapterItem> allFuncItems = new ArrayList<>();
        for (Vr_Modelm.RecordsBean.TagsBean funcItem : beans) {
            allFuncItems.add(new AdapterItem(1, funcItem));
        }
        return allFuncItems;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {

        switch (item.getItemType()) {
            case 1:
                Vr_Modelm.RecordsBean description = (Vr_Modelm.RecordsBean) item.getData();              //VR商品

                GlideApp.get(AppApplication.appContext).a(description.getCoverPic()).a((RoundImageView)helper.getView(R.id.image));
                helper.setText(R.id.title,description.getName());

                RecyclerView tagrecyclerView = helper.getView(R.id.tagrecyclerView);
                AutoLineFeedLayoutManager manager = new AutoLineFeedLayoutManager();
                // Auto-measure lets the layout manager take part in measuring the nested list, so
                // its size follows the tags it holds.
                manager.setAutoMeasureEnabled(true);
                tagrecyclerView.setLayoutManager(manager); //  这里每行n个item
                // A new adapter and layout manager replace whatever the recycled row's inner list
                // held before, so tags from a previous record never linger.
                Vr_Tag_Adapter Tag_adapter = new Vr_Tag_Adapter(context,toTagItems(description.getTags()));

                tagrecyclerView.setAdapter(Tag_adapter);
                break;
            default:
        }

    }

}
