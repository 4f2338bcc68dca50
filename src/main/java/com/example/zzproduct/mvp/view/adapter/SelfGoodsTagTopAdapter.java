/*
 * Draws each SelfGoodsTagBean as a step in a row of connected markers. Each step has its name,
 * colored red_440 when isRedTxt and black otherwise, a state circle, and connector views before
 * and after it. The visibilities depend on the position and on getArraySize, so the first step
 * hides its leading connector and the last selected step hides its trailing one.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsTagBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

public class SelfGoodsTagTopAdapter extends BaseListAdapter2<SelfGoodsTagBean> {
    public SelfGoodsTagTopAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBind(ViewHolder holder, int position, SelfGoodsTagBean data) {
        TextView tv = holder.getTextView(R.id.item_top_tv_name);
        tv.setTextColor(data.isRedTxt() ? mContext.getResources().getColor(R.color.red_440) : mContext.getResources().getColor(R.color.black));
        tv.setText(data.getName());
        View viewOne = holder.getView(R.id.item_tag_top_one);
        View viewTwo = holder.getView(R.id.item_tag_top_two);
        View viewState = holder.getView(R.id.item_tag_top_state);
        // On the first item, INVISIBLE (unlike GONE) keeps the view's space.
        viewOne.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // An unselected step never shows the trailing connector, and a selected one shows it
        // unless it is last. For example, with 3 tags, a selected tag at position 2 hides it.
        if (!data.isSelect()){
            viewTwo.setVisibility(View.GONE);
            viewState.setBackground(mContext.getResources().getDrawable(R.drawable.circle_unselect_red));
        }else{
            viewTwo.setVisibility(position == getArraySize() - 1 ? View.GONE : View.VISIBLE);
            viewState.setBackground(mContext.getResources().getDrawable(R.drawable.circle_select_red));
        }

    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_self_goods_tag_top;
    }
}
