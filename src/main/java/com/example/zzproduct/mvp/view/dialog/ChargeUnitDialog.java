/*
 * Bottom picker dialog for choosing one string from the list given to getInstance, with an
 * optional starting index. initView wraps each string in a PickersBean for a PickerScrollView and
 * records the picked bean and position in fields as the picker reports changes. The confirm button
 * passes the recorded text and index to OnSelectClickListener, and the title must be set through
 * setDialogTitle before initView reads it.
 */
package com.example.zzproduct.mvp.view.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.PickersBean;
import com.example.zzproduct.mvp.view.widget.PickerScrollView;

import app.ui.widget.BaseDialog;
import app.ui.widget.ViewHolder;
import app.util.MessageToaster;

import java.util.ArrayList;
import java.util.List;

public class ChargeUnitDialog extends BaseDialog {

    public static final String HISTORY_SELECT = "history_select";
    public static final String SELECT_OPTION = "select_option";

    /**
     * Without an index, the picker starts at position 0.
     */
    public static ChargeUnitDialog getInstance(ArrayList<String> arrayList) {
        return getInstance(arrayList, 0);
    }

    public static ChargeUnitDialog getInstance(ArrayList<String> arrayList, int select) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SELECT_OPTION, arrayList);
        bundle.putInt(HISTORY_SELECT, select);
        ChargeUnitDialog dialog = new ChargeUnitDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public String mTitleStr;
    /**
     * Only the picker's select listener replaces this bean. Until that listener fires, confirm
     * reports the content of this newly constructed bean.
     */
    public PickersBean mSelectBean = new PickersBean();
    /**
     * Starts from the HISTORY_SELECT argument and then follows the picker.
     */
    public int mSelectPosition;

    public OnSelectClickListener mOnSelectClickListener;

    public interface OnSelectClickListener {
        void select(String content, int position);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_bottom_charge_unit;
    }

    @Override
    public void initView(ViewHolder holder, BaseDialog dialog) {
        PickerScrollView pickerView = holder.findView(R.id.dialog_psv_list);
        if (getArguments() != null) {
            List<String> list = getArguments().getStringArrayList(SELECT_OPTION);
            mSelectPosition = getArguments().getInt(HISTORY_SELECT, 0);
            // With an empty or missing list, the dialog shows a toast and closes. The return also
            // skips setting the title and wiring the buttons.
            if (list == null || list.isEmpty()) {
                MessageToaster.show("请先配置可选选项");
                dismiss();
                return;
            }
            List<PickersBean> pickersBeans = new ArrayList<>();
            for (String s : list) {
                PickersBean bean = new PickersBean();
                bean.setShowContent(s);
                pickersBeans.add(bean);
            }

            // The listener is set before setData and setSelected, so any selection those calls
            // report is recorded as well.
            pickerView.setOnSelectListener((pickers, position) -> {
                mSelectPosition = position;
                mSelectBean = pickers;
            });
            pickerView.setData(pickersBeans);
            pickerView.setSelected(mSelectPosition);
        }

        TextView title = holder.findView(R.id.dialog_tv_title);
        title.setText(mTitleStr);

        TextView sure = holder.findView(R.id.dialog_tv_sure);
        sure.setOnClickListener(v -> {
            if (mOnSelectClickListener != null)
                mOnSelectClickListener.select(mSelectBean.getShowContent(), mSelectPosition);
            dismiss();
        });

        TextView cancle = holder.findView(R.id.dialog_tv_cancel);
        cancle.setOnClickListener(v -> dismiss());
    }

    public ChargeUnitDialog setDialogTitle(String title) {
        mTitleStr = title;
        return this;
    }

    public ChargeUnitDialog setOnSelectClickListener(OnSelectClickListener clickListener) {
        mOnSelectClickListener = clickListener;
        return this;
    }
}
