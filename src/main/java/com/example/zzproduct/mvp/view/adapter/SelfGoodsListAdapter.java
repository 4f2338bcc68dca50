/*
 * Binds each SelfGoodsListBean product into an item_self_goods row showing its image, name and
 * price range, plus edit, state and share actions. mGoodsType is fixed at construction. It decides
 * whether the state action reads 下架 or 上架, with the matching icon, and whether sharing may show.
 * The three actions forward the bean and position to the OnItemChildClickListener set through
 * setOnItemChildClickListener, and do nothing while none is set.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.text.TextUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsListBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;
import h.f.a.t.q.c.w;
import h.f.a.x.g_2;
import app.image.GlideApp;
import app.util2.SpUtils;

public class SelfGoodsListAdapter extends BaseListAdapter2<SelfGoodsListBean> {
    public int mGoodsType;          // 商品类型  1:上架列表中 其他:下架列表中
    public OnItemChildClickListener mClickListener;

    public SelfGoodsListAdapter(Context mContext, int goodsType) {
        super(mContext);
        this.mGoodsType = goodsType;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public void onBind(ViewHolder holder, int position, SelfGoodsListBean data) {
        ImageView img = holder.getImageView(R.id.item_goods_iv_img);
        GlideApp.with(mContext).a(data.getImage()).e(R.mipmap.bg_empty_img).a(new g_2().c(new w(8))).a(img);
        TextView nameTv = holder.getTextView(R.id.item_goods_tv_name);
        nameTv.setText(data.getName());
        TextView priceTv = holder.getTextView(R.id.item_goods_tv_price_value);
        String minPrice = String.valueOf(data.getMinSalePrice());
        String maxPrice = String.valueOf(data.getMaxSalePrice());
        String price = "\uffe5" + minPrice;
        if (!minPrice.equals(maxPrice)) {
            price = price + "~\uffe5" + maxPrice;
        }
        priceTv.setText(price);
        TextView editTv = holder.getTextView(R.id.item_goods_tv_edt);
        TextView stateTv = holder.getTextView(R.id.item_goods_tv_state);
        TextView shareTv = holder.getTextView(R.id.item_goods_tv_share);
        Drawable drawable;
        if (mGoodsType == 1) {
            // On-shelf items offer sharing only when a non-empty MINI_ID is stored in SpUtils.
            // Off-shelf items always hide it.
            if (TextUtils.isEmpty(SpUtils.getString("MINI_ID"))) {
                shareTv.setVisibility(View.GONE);
            } else {
                shareTv.setVisibility(View.VISIBLE);
            }
            stateTv.setText("下架");
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_goods_sold_out);
        } else {
            shareTv.setVisibility(View.GONE);
            stateTv.setText("上架");
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_goods_put_away);
        }
        // The icon goes to the left of the state text, with 5 px of padding between them.
        stateTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        stateTv.setCompoundDrawablePadding(5);
        // The listeners are set on every bind so the lambdas capture the current bean and position
        // of the recycled row.
        editTv.setOnClickListener(
                v -> {
                    if (mClickListener != null) {
                        mClickListener.onEdt(data, position);
                    }
                });
        stateTv.setOnClickListener(
                v -> {
                    if (mClickListener != null) {
                        mClickListener.onStateChange(data, position);
                    }
                });
        shareTv.setOnClickListener(
                v -> {
                    if (mClickListener != null) {
                        mClickListener.onShare(data, position);
                    }
                });
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_self_goods;
    }

    /**
     * Callbacks for the row's edit, shelf-state and share actions, each receiving the bean and its
     * position.
     */
    public interface OnItemChildClickListener {
        void onEdt(SelfGoodsListBean bean, int position);

        void onStateChange(SelfGoodsListBean bean, int position);

        void onShare(SelfGoodsListBean bean, int position);
    }
}
