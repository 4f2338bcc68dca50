/*
 * Lists chosen product records in a draggable list; each row shows the product image, name and
 * minimum sale price, with the select button hidden and the xx remove view shown. Drags swap
 * entries in the constructor's list and report the source position to an OnMoveListener. A tap on
 * xx forwards the current adapter position to an OnItemRemoveListener. Both listeners must be set
 * before the first drag or tap.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import app.base.AdapterItem;
import app.image.GlideApp;
import com.example.zzproduct.drag.ItemTouchMoveListener;
import app.ui.reorder.OnStartDragListener;
import app.util2.SpUtils;
import com.example.zzproduct.mvp.model.bean.RecordsBean;

import java.util.Collections;
import java.util.List;

/**
 * 待选商品列表适配器
 */
public class ReadySelectShopListAdapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> implements ItemTouchMoveListener {
    public Context context;
    public List<AdapterItem> data;
    public OnMoveListener onMoveListener;
    public OnStartDragListener mDragListener;
    public OnItemRemoveListener onItemRemoveListener;

    public ReadySelectShopListAdapter(Context context, List<AdapterItem> data, OnStartDragListener dragListener) {
        super(data);
        this.context = context;
        mDragListener = dragListener;
        // This is the same list given to the base adapter, and onItemMove reorders it in place.
        this.data = data;
        addItemType(1, R.layout.item_select_shop);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder holder, AdapterItem item) {

        // Every item's data must be a product RecordsBean, or the cast throws ClassCastException.
        RecordsBean bean = (RecordsBean) item.getData();
        GlideApp.with(AppApplication.appContext).load(bean.getImage()).into((ImageView) holder.getView(R.id.image));
        holder.getView(R.id.selectbutton).setVisibility(View.GONE);
        holder.setText(R.id.title, bean.getName());
        holder.getView(R.id.xx).setVisibility(View.VISIBLE);

        if (SpUtils.getString("HAS_VIP").equals("0")) {
            holder.setText(R.id.price, bean.getMinSalePrice());
        } else {
            holder.setText(R.id.price, bean.getMinSalePrice());
        }

       holder.getView(R.id.xx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it stays
                // correct after drags.
                onItemRemoveListener.remove(holder.getAdapterPosition());
            }
        });

    }




    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries, then notifies the move. The listener gets only the source index.
        Collections.swap(data, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        onMoveListener.move(fromPosition);
        return true;
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        onItemRemoveListener = listener;
    }

    public interface OnItemRemoveListener {
        void remove(int position);
    }

    @Override
    public boolean onItemRemove(int position) {
        // Always reports that nothing was removed; removal goes through OnItemRemoveListener
        // instead.
        return false;
    }

    public interface OnMoveListener {
        void move(int i);
    }

    public void setOnMoveListener(OnMoveListener listener) {
        onMoveListener = listener;
    }
}
