/*
 * Concrete option dialog whose title and options come from fragment arguments, with no selected
 * strip and with the OptionView loading callbacks left empty. Tapping an option toggles it when
 * the option allows several picks, or makes it the sole selection otherwise. Confirm then reports
 * the options flagged isSelect.
 */
package app.ui.dialog.option;

import android.os.Bundle;
import android.text.TextUtils;

import app.util.MessageToaster;
import option.model.OptionModel;

import java.util.ArrayList;
import java.util.List;

public class SelectOptionDialog extends BaseOptionDialog<OptionModel> {
    
    public static final String KEY_LIST = "list";
    
    public static final String KEY_TITLE = "title";
    
    public static SelectOptionDialog newInstance(String title, ArrayList<OptionModel> list) {
        Bundle arg = new Bundle();
        arg.putSerializable(KEY_LIST, list);
        arg.putString(KEY_TITLE, title);
        SelectOptionDialog fragment = new SelectOptionDialog();
        fragment.setArguments(arg);
        return fragment;
    }
    
    @Override
    public String getDialogTitle() {
        // Missing arguments or an empty title fall back to a fixed default prompt.
        String title = getArguments() != null ? getArguments().getString(KEY_TITLE) : "";//标题
        if (TextUtils.isEmpty(title)) {
            title = "请选择";
        }
        return title;
    }
    
    @Override
    public List<OptionModel> getOptionList() {
        return getArguments() != null ? (List<OptionModel>) getArguments().getSerializable(KEY_LIST) : null;
    }
    
    @Override
    public void listLoadSuccess(List<OptionModel> options, String... customType) {
        
    }
    
    @Override
    public void listLoadSuccess2(List<OptionModel> options, List<OptionModel> selectedItems, String... customType) {
        
    }
    
    @Override
    public void listLoadFail(String message) {
        
    }
    
    @Override
    public void showCustomFail(String message) {
        
    }
    
    @Override
    public void showCustomFail() {
        
    }
    
    /**
     * Returning null keeps the selected strip hidden and without an adapter, so getSelectedItems
     * filters the normal list instead.
     */
    @Override
    public List<OptionModel> getSelectedOptions() {
        return null;
    }
    
    @Override
    public void onSelectedItemClick(int position, OptionModel item) {
    
    }
    
    @Override
    public void onItemClick(int position, OptionModel item) {
        if (item.isUnLimit) {//可以多选
            List<OptionModel> selectedItems = getSelectedItems();
            //之前未选择且可选的最多 则超出不能再选
            if (!item.isSelect && (item.selectLimit > 0 && selectedItems.size() >= item.selectLimit)) {
                MessageToaster.show("最多可添加" + item.selectLimit + "个");
                return;
            }
            item.isSelect = !item.isSelect;
            refreshAdapters();
        } else {//只能选择一个,
            //逐个和当前选中的选项的id相比较
            for (OptionModel option : getNormalItems()) {
                if (item.idStr != null && option.idStr != null) {
                    option.isSelect = item.idStr.equals(option.idStr);
                } else if (item.value != null && option.value != null) {
                    option.isSelect = item.value.equals(option.value);
                }
            }
            refreshAdapters();
        }
    }
    
    
}
