/*
 * Shows a sectioned list of category filter values: header rows carry a title and an expand arrow,
 * and child rows wrap a property value shown as a chip. Expand state lives in each bean's
 * isSelected flag, while the value's own isSelected flag picks the chip style. Taps on the arrow
 * and on the chip go to the owner's child-click listener, which must update those flags and
 * refresh the list.
 */
package com.example.zzproduct.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.SearchKeyValByCategoryBean;
import com.example.zzproduct.data.bean.ShopDeatailFirstBean;

import android.support.annotation.NonNull;

import app.image.GlideApp;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<ShopDeatailFirstBean, BaseViewHolder> {

    public SectionAdapter(int layoutResId, int sectionHeadResId, List<ShopDeatailFirstBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    public void convertHead(BaseViewHolder helper, ShopDeatailFirstBean item) {
        helper.setText(R.id.tv_title, item.header);

        ImageView imageView = helper.getView(R.id.iv_open_close);
        // The arrow appears only for headers marked as having more values.
        if (item.isMore()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.iv_open_close);

        // Selected means expanded: the up icon shows, otherwise the down icon.
        if (item.isSelected()) {
            GlideApp.with(mContext)
                    .a(R.mipmap.list_select_up_icon)
                    .a((ImageView) helper.getView(R.id.iv_open_close));
        } else {
            GlideApp.with(mContext)
                    .a(R.mipmap.list_select_down_icon)      //需要加载的资源
                    .a((ImageView) helper.getView(R.id.iv_open_close));
        }

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ShopDeatailFirstBean item) {
        // Child beans must hold a PropValsBean in t; anything else fails the cast.
        SearchKeyValByCategoryBean.DataBean.PropValsBean data = (SearchKeyValByCategoryBean.DataBean.PropValsBean) item.t;
        TextView view = helper.getView(R.id.tv_category_name);
        view.setText(data.getName());

        if (data.isSelected()) {
            view.setBackgroundResource(R.drawable.round_red_4dp);
            view.setTextColor(this.mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundResource(R.drawable.round_gray_f7_5dp);
            view.setTextColor(this.mContext.getResources().getColor(R.color.gray_33));
        }

        // Visibility follows the child bean's own flag, not its header's, so collapsing a section
        // means changing every child's flag too.
        if (item.isSelected()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.tv_category_name);
    }

}
