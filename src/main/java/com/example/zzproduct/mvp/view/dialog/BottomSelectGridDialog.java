/*
 * Bottom dialog showing BottomGridBean options in a three-column grid. Tapping an option passes it
 * to OnSelectClickListener and closes the dialog. The options travel in the arguments as a
 * Serializable, so the list handed to getInstance has to be a Serializable list type, or the cast
 * in getInstance throws.
 */
package com.example.zzproduct.mvp.view.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.BottomGridBean;
import com.example.zzproduct.mvp.view.adapter.BottomSelectGridAdapter;

import app.ui.widget.BaseDialog;
import app.ui.widget.ViewHolder;
import app.util.MessageToaster;

import java.io.Serializable;
import java.util.List;

public class BottomSelectGridDialog extends BaseDialog {

    public static final String SELECT_OPTION = "select_option";

    public static BottomSelectGridDialog getInstance(List<BottomGridBean> beans) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECT_OPTION, (Serializable)  beans);
        BottomSelectGridDialog dialog = new BottomSelectGridDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public OnSelectClickListener mOnSelectClickListener;

    public interface OnSelectClickListener {
        void select(BaseDialog dialog, BottomGridBean entry);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_bottom_select_grid;
    }

    @Override
    public void initView(ViewHolder holder, BaseDialog dialog) {
        RecyclerView rv = holder.findView(R.id.bottom_select_rv);
        if (getArguments() != null) {
            List<BottomGridBean> list = (List<BottomGridBean>) getArguments().getSerializable(SELECT_OPTION);
            // With a null or empty list, the dialog shows a toast and closes. The return also
            // skips wiring the cancel button below.
            if (list == null || list.isEmpty()) {
                MessageToaster.show("请先配置可选选项");
                dismiss();
                return;
            }
            BottomSelectGridAdapter adapter = new BottomSelectGridAdapter(getContext());
            // The listener is called first, and then the dialog closes whether or not a listener
            // is set.
            adapter.addItemClickListener((position, entry) -> {
                if (mOnSelectClickListener != null) {
                    mOnSelectClickListener.select(dialog, entry);
                }
                dismiss();
            });
            // Three columns per row, so seven options take three rows.
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rv.setAdapter(adapter);
            adapter.update(list);
        }

        TextView cancel = holder.findView(R.id.bottom_select_tv_cancel);
        cancel.setOnClickListener(v -> dismiss());
    }

    public BottomSelectGridDialog setOnSelectClickListener(OnSelectClickListener clickListener) {
        mOnSelectClickListener = clickListener;
        return this;
    }
}
