/*
 * Shows each tag category of an extension detail as a row, with the category name as the title and
 * the category's tag names joined by single spaces as the content. Only item type 1 is registered,
 * and every item's data is cast to ExtensionDetailBean.DataBean.Tags.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.ExtensionDetailBean;
import com.example.zzproduct.mvp.model.bean.TagsBean;

import app.base.AdapterItem;

import java.util.List;

public class AdapterDesignTags extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterDesignTags(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_design_tags);

    }

    /**
     * Puts one space between names and none at the ends: the names "A", "B" and "C" give "A B C",
     * and an empty list gives "".
     */
    private String getTags(List<TagsBean> tagsList){
        StringBuffer buffer=new StringBuffer();
        for (int i=0;i<tagsList.size();i++){
            if (i==0){
                buffer.append(tagsList.get(i).getName());
            }else {
                buffer.append(" ");
                buffer.append(tagsList.get(i).getName());
            }
        }
        return buffer.toString();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        ExtensionDetailBean.DataBean.Tags tags= (ExtensionDetailBean.DataBean.Tags) item.getData();
        helper.setText(R.id.tv_design_tags_title,tags.getTagCategoryName());
       helper.setText(R.id.tv_design_tags_content,getTags(tags.getTags()));

    }
}
