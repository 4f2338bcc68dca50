/*
 * Binds a flat list of tag chips, where each type-1 item carries a TagsBean whose name fills the
 * chip. A chip is drawn red when its id appears in selectedIds, which the owner replaces through
 * setSelectedIds, and grey otherwise. Taps on the chip are only registered here, so the owner's
 * child-click listener decides how the selection changes.
 */
package com.example.zzproduct.Adapter.threeD;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.TagsBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

public class AdapterTypeSelect extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * Null until setSelectedIds is called; null or empty means no chip is highlighted.
     */
    public List<String> selectedIds;

    public AdapterTypeSelect(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_type_select);
    }

    /**
     * 选中的标签id
     */
    public void setSelectedIds(List<String> selectedIds) {
        // The reference is kept as given, so later changes to the caller's list appear at the next
        // bind without another call; notifyDataSetChanged redraws every chip at once.
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()) {
            case 1:
                TagsBean tagsBean = (TagsBean) item.getData();
                TextView tv_extension_plan_tag = helper.getView(R.id.tv_extension_plan_tag);
                tv_extension_plan_tag.setText(tagsBean.getName());
                LinearLayout ll_extension_plan_tag = helper.getView(R.id.ll_extension_plan_tag);
                // Grey is set first on every bind, so a reused holder loses an earlier highlight
                // before the match check.
                tv_extension_plan_tag.setTextColor(mContext.getResources().getColor(R.color.gray_66));
                ll_extension_plan_tag.setBackgroundResource(R.drawable.round_gray_f2_12_5dp);

                if (selectedIds != null) {
                    if (selectedIds.size() != 0) {
                        // Every selected id is checked, and a duplicate just applies the same red
                        // style again; selectedIds ["3", "7"] highlights the tags with ids 3 and
                        // 7.
                        for (int i = 0; i < selectedIds.size(); i++) {
                            if (tagsBean.getId().equals(selectedIds.get(i))) {
                                tv_extension_plan_tag.setTextColor(mContext.getResources().getColor(R.color.red));
                                ll_extension_plan_tag.setBackgroundResource(R.drawable.round_red_90persent);
                            }
                        }

                    }
                }
                helper.addOnClickListener(R.id.ll_extension_plan_tag);
                break;
        }

    }
}
