/*
 * Binds each RecordsBean scheme into an item_select_scheme row showing a cover image, a title, a
 * source badge, a 3D marker, a selection icon, a wrapping tag list and a bottom label. onBind
 * reads the bean's flags to choose texts, drawables and visibilities. It builds a nested
 * RecyclerView adapter from the bean's tags through processData, and wires the selection icon to
 * the listener set with setOnItemChildClickListener. The click reaches that listener only when the
 * bean allows selection, so both the icon state and the click handler follow isCanselect.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.text.TextUtils;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.Adapter.threeD.AdapterItem3d;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.mvp.model.bean.scheme.RecordsBean;
import com.example.zzproduct.utils.AutoLineFeedLayoutManager;

import android.support.annotation.RequiresApi;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;
import app.image.GlideApp;

/**
 * ClassName: SelectSchemeListAdapter
 */
public class SelectSchemeListAdapter extends BaseListAdapter2<RecordsBean> {

    /**
     * Context used for every getDrawable call in onBind.
     */
    public Context context;

    public SelectSchemeListAdapter(Context mContext) {
        super(mContext);
        this.context = mContext;
    }
    /**
     * Turns the tag list into AdapterItems of type 1 that carry only each tag's name, in the same
     * order. The argument is cast unchecked, so it must be a List of TagsBean. An empty list gives
     * an empty result, and the nested tag row then shows nothing.
     */
    public java.util.List<app.base.AdapterItem> processData(java.lang.Object o){
        java.util.List<com.example.zzproduct.mvp.model.bean.TagsBean> in = (java.util.List<com.example.zzproduct.mvp.model.bean.TagsBean>) o;
        java.util.List<app.base.AdapterItem> out = new java.util.ArrayList<>();
        for (int j = 0 ;j < in.size();j++){
            out.add(new app.base.AdapterItem(1, in.get(j).getName()));
        }
        return out;
    }
    /**
     * Callback for taps on the selection icon; it receives the bound bean and its adapter
     * position.
     */
    public interface OnItemChildClickListener {

        void click(RecordsBean bean, int position);

    }

    public OnItemChildClickListener mClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {

        this.mClickListener = listener;

    }

    /**
     * Context.getDrawable(int) needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBind(ViewHolder holder, int position, RecordsBean entry) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        GlideApp.with(AppApplication.appContext).a(entry.getCoverPic()).a(imageView);
        holder.setText(R.id.title, entry.getName());
        TextView stateBtn = (TextView) holder.getView(R.id.create);
        // A dataType of 1 gives the blue 原创 badge; any other value gives the green 平台 badge.
        if (entry.getDataType() == 1) {
            stateBtn.setText("原创");
            stateBtn.setBackground(context.getDrawable(R.drawable.circle_blue5));

        } else {
            stateBtn.setText("平台");
            stateBtn.setBackground(context.getDrawable(R.drawable.circle_green5));

        }
        ImageView select = (ImageView) holder.getView(R.id.selectbutton);
        ImageView iv3d = (ImageView) holder.getView(R.id.iv_3d);
        // The 3D icon shows only when the bean has a non-empty pano URL.
        if (TextUtils.isEmpty(entry.getDesignPanoUrl())) {
            iv3d.setVisibility(View.GONE);
        } else {
            iv3d.setVisibility(View.VISIBLE);
        }
        // A selectable bean shows one of two icons, chosen by whether getSelect is "yes". Any
        // other bean gets the noselect icon and a non-clickable view.
        if (entry.isCanselect() == true) {
            select.setClickable(true);
            if (entry.getSelect().equals("yes")) {
                select.setImageDrawable(context.getDrawable(R.mipmap.hg));
            } else {
                select.setImageDrawable(context.getDrawable(R.mipmap.hug));
            }

        } else {
            select.setClickable(false);
            select.setImageDrawable(context.getDrawable(R.mipmap.noselect));
        }
        // A new layout manager and tag adapter are built on every bind, so a recycled row never
        // keeps the previous bean's tags.
        RecyclerView recyclerview = (RecyclerView) holder.getView(R.id.tagrecyclerView);
        AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
        autoLineFeedLayoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(autoLineFeedLayoutManager);
        AdapterItem3d adapterItem3d = new AdapterItem3d(processData(entry.getTags()));
        recyclerview.setAdapter(adapterItem3d);
        // The bottom label shows only when getTobuttom is exactly "yes".
        if (entry.getTobuttom().equals("yes")){
            holder.getView(R.id.tobuttomTextView).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.tobuttomTextView).setVisibility(View.GONE);

        }
        // The listener is replaced on each bind so it captures this row's bean and position. The
        // isCanselect check repeats the clickable state set above.
        holder.getView(R.id.selectbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null && entry.isCanselect()) {
                    mClickListener.click(entry, position);
                }

            }
        });
    }

    /**
     * Every row uses the same layout, whatever its position.
     */
    @Override
    public int getLayoutId(int position) {
        return R.layout.item_select_scheme;
    }
}
