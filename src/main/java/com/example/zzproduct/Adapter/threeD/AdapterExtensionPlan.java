/*
 * Binds extension-plan cards in a RecyclerView list, where each item carries an
 * ExtensionPlanListBean.DataBean.RecordsBean whose cover, name, favourite count and favourite
 * state fill the card. The record's tags go through processData, which turns them into plain name
 * items for a nested AdapterItem3d laid out by AutoLineFeedLayoutManager. The 3D icon, share text
 * and card root are only registered as clickable here, so whoever listens for child clicks on this
 * adapter decides what those taps do.
 */
package com.example.zzproduct.Adapter.threeD;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean;
import com.example.zzproduct.mvp.model.bean.TagsBean;
import com.example.zzproduct.utils.AutoLineFeedLayoutManager;
import com.example.zzproduct.views.TopRoundImageView;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;

public class AdapterExtensionPlan extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {


    public AdapterExtensionPlan(List<AdapterItem> data) {
        super(data);
        // Only view type 1 is registered, so every AdapterItem given to this adapter has to use
        // type 1 and carry a RecordsBean as its data.
        addItemType(1, R.layout.adapter_extension_plan);
    }

    /**
     * Maps a list of TagsBean to type-1 AdapterItems that hold just each tag's name, the shape
     * AdapterItem3d expects; an empty list gives an empty result. The argument is cast, so it has
     * to be a List<TagsBean>.
     */
    public List<AdapterItem> processData(Object carts) {
        List<TagsBean> orders = (List<TagsBean>) carts;
        List<AdapterItem> items = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            items.add(new AdapterItem(1, orders.get(i).getName()));
        }
        return items;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        ExtensionPlanListBean.DataBean.RecordsBean recordsBean = (ExtensionPlanListBean.DataBean.RecordsBean) item.getData();
        GlideApp
                .with(mContext)
                .load(recordsBean.getCoverPic())
                .into(((TopRoundImageView) helper.getView(R.id.triv_extension_plan)));
        helper.setText(R.id.tv_extension_plan, recordsBean.getName());

        // A new layout manager and nested adapter are built on every bind, so a reused holder
        // shows the current record's tags and not the previous ones.
        RecyclerView rv_extension_plan = helper.getView(R.id.rv_extension_plan);
        RecyclerView.LayoutManager layoutManager = new AutoLineFeedLayoutManager();
        ((AutoLineFeedLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        rv_extension_plan.setLayoutManager(layoutManager);

        rv_extension_plan.setAdapter(new AdapterItem3d(processData(recordsBean.getTags())));
        ImageView iv_3d_design = helper.getView(R.id.iv_3d_design);
        // The 3D icon shows only when TextUtils.isEmpty returns false for the panorama URL. Both branches set
        // visibility because holders are reused.
        if (TextUtils.isEmpty(recordsBean.getDesignPanoUrl())) {
            iv_3d_design.setVisibility(View.GONE);
        } else {
            iv_3d_design.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.iv_3d_design);

        // The count is concatenated with the suffix, so a favouriteCount of 5 shows as "5人收藏".
        helper.setText(R.id.tv_design_collection_num, recordsBean.getFavouriteCount() + "人收藏");
        ImageView iv_design_collection = helper.getView(R.id.iv_design_collection);
        // Both branches set a color filter, so a recycled holder never keeps the tint from an
        // earlier record.
        if (recordsBean.isMyFavourite()) {
            iv_design_collection.setColorFilter(mContext.getResources().getColor(R.color.red_440));
        } else {
            iv_design_collection.setColorFilter(mContext.getResources().getColor(R.color.white));
        }

        helper.addOnClickListener(R.id.tv_share);

        helper.addOnClickListener(R.id.rl_plan_item_parent);
    }
}
