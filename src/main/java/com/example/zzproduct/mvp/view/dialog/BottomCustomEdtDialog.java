/*
 * Bottom dialog for editing a list of text values, seeded from the strings given to getInstance.
 * initView wraps each string in a BottomCustomBean inside a BottomCustomEdtAdapter, whose footer
 * appends blank beans. Confirming collects every bean's value in list order and hands them to
 * OnSelectClickListener. The title is read only in initView, so setDialogTitle has to be called
 * before the view is built.
 */
package com.example.zzproduct.mvp.view.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.BottomCustomBean;
import com.example.zzproduct.mvp.view.adapter.BottomCustomEdtAdapter;

import app.ui.widget.BaseDialog;
import app.ui.widget.ViewHolder;
import app.util.MessageToaster;

import java.util.ArrayList;
import java.util.List;

public class BottomCustomEdtDialog extends BaseDialog {

    public static final String SELECT_OPTION = "select_option";

    public static BottomCustomEdtDialog getInstance(ArrayList<String> arrayList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SELECT_OPTION, arrayList);
        BottomCustomEdtDialog dialog = new BottomCustomEdtDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public OnSelectClickListener mOnSelectClickListener;
    public String mTitleStr;
    public BottomCustomEdtAdapter mEdtAdapter;

    public interface OnSelectClickListener {
        void select(BaseDialog dialog, List<String> content);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_bottom_check;
    }

    @Override
    public void initView(ViewHolder holder, BaseDialog dialog) {
        RecyclerView rv = holder.findView(R.id.dialog_rv_list);
        TextView title = holder.findView(R.id.dialog_tv_title);
        title.setText(mTitleStr);
        TextView sure = holder.findView(R.id.dialog_tv_sure);
        sure.setTextColor(getResources().getColor(R.color.blackTxt));
        sure.setOnClickListener(v -> {
            // With no beans in the adapter, the dialog shows a toast and stays open; the listener
            // is not called.
            if (mEdtAdapter.getArray().isEmpty()) {
                MessageToaster.show("请至少定义一个属性值");
                return;
            }
            if (mOnSelectClickListener != null) {
                // Values are copied in adapter order, blank ones included. For example, beans
                // "red", "" and "blue" give ["red", "", "blue"].
                List<String> list = new ArrayList<>();
                for (BottomCustomBean bean : mEdtAdapter.getArray()) {
                    list.add(bean.getValue());
                }
                mOnSelectClickListener.select(dialog, list);
            }
            // The dialog closes after a non-empty confirm even when no listener is set.
            dismiss();
        });
        TextView cancle = holder.findView(R.id.dialog_tv_cancel);
        cancle.setOnClickListener(v -> dismiss());

        // The adapter is built only when arguments exist, and getInstance always sets them.
        if (getArguments() != null) {
            List<String> list = getArguments().getStringArrayList(SELECT_OPTION);
            mEdtAdapter = new BottomCustomEdtAdapter(getContext());
            mEdtAdapter.closeItemAnim();
            // The footer is added before the adapter is attached and filled, so it stays after the
            // last value.
            mEdtAdapter.addFooterView(getFooterView());
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(mEdtAdapter);

            List<BottomCustomBean> beanList = new ArrayList<>();
            for (String s : list) {
                BottomCustomBean bean = new BottomCustomBean();
                bean.setValue(s);
                beanList.add(bean);
            }
            mEdtAdapter.update(beanList);
        }
    }

    private View getFooterView() {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_custom_footer, null);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView add = footerView.findViewById(R.id.property_tv_add_child);
        add.setText("+  添加属性值");
        add.setOnClickListener(v -> {
            // Each tap appends a new bean whose value starts as an empty string, giving the user a
            // new field to fill.
            BottomCustomBean bean = new BottomCustomBean();
            bean.setValue("");
            mEdtAdapter.add(bean);
        });

        return footerView;
    }

    /**
     * Returns this, so it can be chained after getInstance together with setOnSelectClickListener.
     */
    public BottomCustomEdtDialog setDialogTitle(String title) {
        mTitleStr = title;
        return this;
    }

    public BottomCustomEdtDialog setOnSelectClickListener(OnSelectClickListener clickListener) {
        mOnSelectClickListener = clickListener;
        return this;
    }
}
