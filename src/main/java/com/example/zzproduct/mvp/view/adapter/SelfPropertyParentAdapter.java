/*
 * Binds each SelfPropertyParameterBean as a card holding its own nested list of values. On every
 * bind it builds a new SelfPropertyChildAdapter. It gives that adapter a header with the
 * parameter's name, required mark and delete icon, and a footer with the add and custom actions,
 * then loads the parameter's values. Footer taps go to the OnParentClickListener set by the host,
 * while the header's delete icon removes the parameter from this outer adapter.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfPropertyParameterBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

import java.util.ArrayList;

public class SelfPropertyParentAdapter extends BaseListAdapter2<SelfPropertyParameterBean> {

    public SelfPropertyParentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_self_property_parent;
    }

    @Override
    public void onBind(ViewHolder holder, int position, SelfPropertyParameterBean entry) {
        RecyclerView parentRv = holder.getView(R.id.item_property_rv_parent);
        // A new child adapter is made on each bind, so a recycled row does not carry headers,
        // footers or values over from the parameter it showed before.
        SelfPropertyChildAdapter adapter = new SelfPropertyChildAdapter(mContext);
        adapter.closeItemAnim();
        parentRv.setLayoutManager(new LinearLayoutManager(mContext));
        parentRv.setAdapter(adapter);
        // The header is added first and the footer second, both before update loads the values, so
        // the values sit between them.
        addHeaderView(adapter, entry);
        addFooterView(adapter,entry);
        // A null value list is swapped for an empty one, so the card still shows its header and
        // footer.
        adapter.update(entry.getPropVals() == null ? new ArrayList<>() : entry.getPropVals());
    }

    /**
     * Stays null until setOnParentClickListener is called. Both footer actions check for null and
     * do nothing in that case.
     */
    public OnParentClickListener mOnParentClickListener;

    public void setOnParentClickListener(OnParentClickListener onParentClickListener) {
        mOnParentClickListener = onParentClickListener;
    }

    public interface OnParentClickListener {
        void selectChild(SelfPropertyParameterBean entry);

        void addCustomChild(SelfPropertyParameterBean entry);
    }

    private void addFooterView(SelfPropertyChildAdapter adapter, SelfPropertyParameterBean entry) {
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_self_property_footer, null);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView add = footerView.findViewById(R.id.item_footer_tv_add);
        View line = footerView.findViewById(R.id.item_footer_line);
        TextView custom = footerView.findViewById(R.id.item_footer_tv_custom);

        // The divider line and the custom button show only when getCustom() is 1; any other value
        // hides both.
        line.setVisibility(entry.getCustom() == 1 ? View.VISIBLE : View.GONE);
        custom.setVisibility(entry.getCustom() == 1 ? View.VISIBLE : View.GONE);

        add.setOnClickListener(v -> {
            if (mOnParentClickListener != null) {
                mOnParentClickListener.selectChild(entry);
            }
        });
        custom.setOnClickListener(v -> {
            if (mOnParentClickListener != null) {
                mOnParentClickListener.addCustomChild(entry);
            }
        });
        adapter.addFooterView(footerView);
    }

    private void addHeaderView(SelfPropertyChildAdapter adapter, SelfPropertyParameterBean entry) {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_self_property_head, null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView must = headerView.findViewById(R.id.item_head_tv_must);
        TextView name = headerView.findViewById(R.id.item_head_tv_name);
        ImageView delete = headerView.findViewById(R.id.item_head_iv_delete);
        // A required value of 1 shows the must mark and hides the delete icon, so the header
        // cannot remove a required parameter. Any other value does the reverse.
        must.setVisibility(entry.getRequired() == 1 ? View.VISIBLE : View.GONE);
        delete.setVisibility(entry.getRequired() == 1 ? View.GONE : View.VISIBLE);

        delete.setOnClickListener(v -> {
            // This calls the outer adapter's remove, so the whole parameter card goes away, not a
            // single value.
            remove(entry);
        });
        name.setText(entry.getName());
        adapter.addHeaderView(headerView);
    }
}
