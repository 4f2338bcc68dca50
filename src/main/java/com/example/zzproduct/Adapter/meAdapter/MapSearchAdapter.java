/*
 * Lists map search results with title characters highlighted against the current keyword, and
 * returns a tapped result to the hosting Activity. Tapping a row puts that MapSearch into the
 * Activity's own intent under "result", sets RESULT_OK and finishes the Activity. setKeyword only
 * stores the string and notifies nothing, so new highlighting appears once rows are rebound, for
 * example after setData or addItems.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.data.module.MapSearch;

import app.util2.AppUtil;
import app.util2.SpanUtils;

import java.util.List;

public class MapSearchAdapter extends RecyclerView.Adapter<MapSearchAdapter.ViewHolder> {

    /**
     * Starts empty so contains never sees null before setKeyword is called. With an empty keyword,
     * every character is black.
     */
    public String keyword = "";

    public Activity activity;
    public LayoutInflater inflater;
    public List<MapSearch> items;


    public MapSearchAdapter(Activity activity, List<MapSearch> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MapSearch item = getItem(position);

        /**
         *突出显示关键词，黄色显示，其他内容黑色
         */
        SpanUtils.SpanBuilder title = SpanUtils.create("");
        // Matching is per character, not per substring: with keyword "ab", the title "bac" colors
        // b and a yellow and c black.
        char[] chars = item.getTitle().toCharArray();
        for (char c : chars) {
            if (keyword.contains(String.valueOf(c))) {
                title.append(String.valueOf(c)).foregroundColor(AppUtil.getColorCompat(activity, R.color.yellow_30));
            } else {
                title.append(String.valueOf(c)).foregroundColor(AppUtil.getColorCompat(activity, R.color.black));
            }
        }

        viewHolder.tvTitle.setText(title.build());
        viewHolder.tvDesc.setText(item.getDesc());
        viewHolder.tvDistance.setText(item.getDistance());

        // putExtra with an object needs MapSearch to be Serializable or Parcelable. The result
        // travels back on the intent that started this Activity.
        viewHolder.llItem.setOnClickListener((v) -> {
            Intent intent = activity.getIntent();
            intent.putExtra("result", item);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        });
    }

    /**
     * Appends into the held list in place, so a list passed to the constructor or setData grows
     * too.
     */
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
        View convertView = inflater.inflate(R.layout.item_map_search, viewGroup, false);
        return new ViewHolder(convertView);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * ButterKnife binds the four annotated views when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llItem)
        public LinearLayout llItem;
        @Bind(R.id.tvTitle)
        public TextView tvTitle;
        @Bind(R.id.tvDistance)
        public TextView tvDistance;
        @Bind(R.id.tvDesc)
        public TextView tvDesc;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
