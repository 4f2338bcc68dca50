/*
 * Shows a single-choice list of map places in which each MapSearch keeps its own selected flag.
 * Binding draws the marker and title color from that flag. Tapping a row clears every flag, sets
 * the tapped item's flag and redraws all rows. getSelectedItem scans the data for the flagged
 * item, so the choice lives in the list rather than in a stored position.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.data.module.MapSearch;

import app.util2.AppUtil;
import app.util2.SpanUtils;

import java.util.List;

public class MapCenterAdapter extends RecyclerView.Adapter<MapCenterAdapter.ViewHolder> {

    public Activity activity;
    public LayoutInflater inflater;
    /**
     * The list passed in is held by reference, not copied. addItems changes it in place, and
     * setData swaps it for another.
     */
    public List<MapSearch> items;

    public MapCenterAdapter(Activity activity, List<MapSearch> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MapSearch item = getItem(position);
        if (item.isSelect()) {
            viewHolder.ivLocal.setVisibility(View.VISIBLE);
            //tvTitle
            viewHolder.tvTitle.setText(SpanUtils.create(item.getTitle()).foregroundColor(AppUtil.getColorCompat(activity, R.color.yellow_30)).build());
        } else {
            //隐藏非选中图标，但是占位
            viewHolder.ivLocal.setVisibility(View.INVISIBLE);
            //tvTitle
            viewHolder.tvTitle.setText(SpanUtils.create(item.getTitle()).foregroundColor(AppUtil.getColorCompat(activity, R.color.black)).build());
        }
        viewHolder.tvDesc.setText(item.getDesc());

        // The listener captures this row's item rather than its position and is replaced on each
        // bind. Clearing all flags first leaves exactly one item selected, and
        // notifyDataSetChanged rebinds every row so the old marker disappears.
        viewHolder.llItem.setOnClickListener((v) -> {
            //单选
            for (MapSearch i : items) {
                i.setSelect(false);
            }
            item.setSelect(true);
            notifyDataSetChanged();
        });
    }

    public void addItems(List<MapSearch> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setData(List<MapSearch> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<MapSearch> getData() {
        return items;
    }

    public MapSearch getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = inflater.inflate(R.layout.item_map_center, viewGroup, false);
        return new ViewHolder(convertView);
    }

    /**
     * 获取当前选中的Item
     */
    public MapSearch getSelectedItem() {
        // Returns the first flagged item in list order, or null when none is flagged, such as
        // before any tap.
        for (MapSearch i : items) {
            if (i.isSelect()) {
                return i;
            }
        }
        return null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llItem)
        public LinearLayout llItem;
        @Bind(R.id.ivLocal)
        public ImageView ivLocal;
        @Bind(R.id.tvTitle)
        public TextView tvTitle;
        @Bind(R.id.tvDesc)
        public TextView tvDesc;

        /**
         * ButterKnife fills the four annotated views from this row view at construction.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
