/*
 * Lists chosen scheme records in a draggable list; each row shows a cover, a name and a nested
 * wrapping list of the record's tag names. Dragging swaps entries in the constructor's list and
 * reports the move to an OnMoveListener. Tapping the xx view asks an OnItemRemoveListener to
 * remove the row, since onItemRemove itself removes nothing. Both listeners must be set before the
 * first drag or tap.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.Adapter.threeD.AdapterItem3d;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import app.base.AdapterItem;
import app.image.GlideApp;
import com.example.zzproduct.drag.ItemTouchMoveListener;
import app.ui.reorder.OnStartDragListener;
import com.example.zzproduct.mvp.model.bean.TagsBean;
import com.example.zzproduct.mvp.model.bean.scheme.RecordsBean;
import com.example.zzproduct.utils.AutoLineFeedLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 待选方案列表适配器
 */
public class ReadySelectSchemeListAdapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> implements ItemTouchMoveListener {
    public Context context;
    /**
     * The same list is passed to the base adapter, and onItemMove reorders it in place.
     */
    public List<AdapterItem> data;
    public OnMoveListener onMoveListener;
    public OnStartDragListener mDragListener;
    public OnItemRemoveListener onItemRemoveListener;

    public ReadySelectSchemeListAdapter(Context context, List<AdapterItem> data, OnStartDragListener dragListener) {
        super(data);
        this.context = context;
        mDragListener = dragListener;
        this.data = data;
        // Only item type 1 is registered, so every row is expected to use that type.
        addItemType(1, R.layout.item_select_scheme2);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder holder, AdapterItem item) {

        // Every item's data must be a scheme RecordsBean, or the cast throws ClassCastException.
        RecordsBean bean = (RecordsBean) item.getData();
        GlideApp.with(AppApplication.appContext).load(bean.getCoverPic()).into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.title, bean.getName());

        RecyclerView   tagrecyclerView = holder.getView(R.id.tagrecyclerView);
        // A new layout manager and tag adapter are created on every bind, so a recycled row shows
        // only the current record's tags.
        AutoLineFeedLayoutManager manager1 = new AutoLineFeedLayoutManager();
        //为了更精准的测量
        manager1.setAutoMeasureEnabled(true);
        tagrecyclerView.setLayoutManager(manager1);
        AdapterItem3d  adapterItem3d = new AdapterItem3d(processData(bean.getTags()));

        tagrecyclerView.setAdapter(adapterItem3d);

       holder.getView(R.id.xx).  setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the index matches the row's place
                // after drags.
                onItemRemoveListener.remove(holder.getAdapterPosition());
            }
        });

    }


    /**
     * The tags object must be a List of TagsBean, since the cast is unchecked. Each tag name is
     * wrapped in an AdapterItem built with 1, in order, and an empty list yields no entries.
     */
    public List<AdapterItem> processData(Object object) {
        List<TagsBean> strings =  (List<TagsBean>)object;
        List<AdapterItem> data = new ArrayList<>();
        for (int i =0;i<strings.size();i++){
            data.add(new AdapterItem(1, strings.get(i).getName()));
        }
        return data;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A move from 2 to 3 swaps entries 2 and 3, then notifies the view. The listener receives
        // only the source index.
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
        return false;
    }

    public interface OnMoveListener {
        void move(int i);
    }

    public void setOnMoveListener(OnMoveListener listener) {
        onMoveListener = listener;
    }
}
