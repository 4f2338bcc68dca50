/*
 * Binds tag chips grouped under section headers: header rows show the header text of a
 * TagsSectionBean, and other rows show the TagsBean in its t field. Chips are red when the tag id
 * is in selectedIds and grey otherwise, and setSelectedIds replaces that list and redraws every
 * row. The caller supplies both row layouts when constructing the adapter, and the chip view is
 * only registered for child clicks.
 */
package com.example.zzproduct.Adapter.threeD;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.TagsBean;
import com.example.zzproduct.mvp.model.bean.TagsSectionBean;

import android.support.annotation.NonNull;

import java.util.List;

public class AdapterTypeSelectMore extends BaseSectionQuickAdapter<TagsSectionBean, BaseViewHolder> {

    public List<String> selectedIds;

    /**
     * The row layout and header layout ids come from the caller, and convert and convertHead look
     * up view ids that those layouts have to contain.
     */
    public AdapterTypeSelectMore(int layoutResId, int sectionHeadResId, List<TagsSectionBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * 选中的实体类id
     */
    public void setSelectedIds(List<String> selectedIds) {
        // Keeps the caller's list reference as is and redraws all rows, so the new highlights show
        // at once.
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder sectionHeadViewHolder, TagsSectionBean item) {
        // Tag rows are kept out of recycling, so each bound row keeps its own view.
        sectionHeadViewHolder.setIsRecyclable(false);
        TagsBean tagsBean = item.t;
        TextView tv_extension_plan_tag = sectionHeadViewHolder.getView(R.id.tv_extension_plan_tag);
        tv_extension_plan_tag.setText(tagsBean.getName());
        LinearLayout ll_extension_plan_tag = sectionHeadViewHolder.getView(R.id.ll_extension_plan_tag);
        // The grey default is applied before the check, so any row starts unhighlighted on each
        // bind.
        tv_extension_plan_tag.setTextColor(mContext.getResources().getColor(R.color.gray_66));
        ll_extension_plan_tag.setBackgroundResource(R.drawable.round_gray_f2_12_5dp);

        // With selectedIds null or empty, the grey defaults just set stay; otherwise every id is
        // compared, so ["5"] turns only the tag with id 5 red.
        if (selectedIds != null) {
            if (selectedIds.size() != 0) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    if (tagsBean.getId().equals(selectedIds.get(i))) {
                        tv_extension_plan_tag.setTextColor(mContext.getResources().getColor(R.color.red));
                        ll_extension_plan_tag.setBackgroundResource(R.drawable.round_red_90persent);
                    }
                }

            }
        }
        sectionHeadViewHolder.addOnClickListener(R.id.ll_extension_plan_tag);
    }

    @Override
    public void convertHead(BaseViewHolder helper, TagsSectionBean item) {
        // Header holders are also excluded from recycling; the text comes from the section bean's
        // header field.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_type_select_more, item.header);
    }
}
