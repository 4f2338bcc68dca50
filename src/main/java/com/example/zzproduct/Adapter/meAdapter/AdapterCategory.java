/*
 * Binds a category tree to one checkbox row layout. Type 1 items hold top-level DataBean entries,
 * and types 2 and 3 hold ChildrenBean entries that share the default branch. Each row shows the
 * entry's tree name path and a checkbox that mirrors the item's selected flag. Taps on the row and
 * on the checkbox both go to the adapter's child-click listener.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.CategoryBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

public class AdapterCategory extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterCategory(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_category);
        addItemType(2, R.layout.adapter_category);
        addItemType(3, R.layout.adapter_category);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        CheckBox oldCb = helper.getView(R.id.cb_category);
        // Registered before the switch, so every type, not only type 1, reports row and checkbox
        // taps.
        helper.addOnClickListener(R.id.ll_category);
        helper.addOnClickListener(R.id.cb_category); // 使复选框监听能被调用
        switch (item.getItemType()) {
            case 1:
                CategoryBean.DataBean data = (CategoryBean.DataBean) item.getData();
                helper.setText(R.id.tv_category_title, data.getTreeNamePath());

                // The check state is set on every bind because the checkbox view is reused across
                // rows.
                if (item.isSelected()) { // 如果被选中 checkbox 选中
                    oldCb.setChecked(true);
                } else {
                    oldCb.setChecked(false);
                }
                break;
            // Any type other than 1 is cast to ChildrenBean, so a new type must carry that class
            // or the cast throws.
            default:
                CategoryBean.DataBean.ChildrenBean dataChildren = (CategoryBean.DataBean.ChildrenBean) item.getData();
                helper.setText(R.id.tv_category_title, dataChildren.getTreeNamePath());

                if (item.isSelected()) { // 如果被选中 checkbox 选中
                    oldCb.setChecked(true);
                } else {
                    oldCb.setChecked(false);
                }
                break;
        }
    }
}
