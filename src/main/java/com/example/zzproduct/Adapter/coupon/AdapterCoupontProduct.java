/*
 * Serves four row types around coupon products: selectable products (1), selected products with a
 * delete control (2), selectable category entries (3) and product detail cards (4). Types 1 and 2
 * share the image, title and price binding from SelfGoodsListBean. They differ only in which child
 * view is registered for clicks. Type 3 binds a CoupontSortModel and makes its next control
 * clickable only when the category has children. Type 4 shows a top-rounded image and a price
 * styled by formatPrice. Taps reach the owner through the base adapter's child-click events; this
 * class never changes an item's checked state.
 */
package com.example.zzproduct.Adapter.coupon;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SelfGoodsListBean;
import com.example.zzproduct.mvp.presenter.Coupont.CoupontSortModel;
import com.example.zzproduct.views.TopRoundImageView;

import android.support.annotation.NonNull;

import h.f.a.t.q.c.w;
import h.f.a.x.g_2;
import app.base.AdapterItem;
import app.image.GlideApp;
import app.util2.AppUtil;

import java.util.List;

public class AdapterCoupontProduct extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {


    public AdapterCoupontProduct(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_coupont_product);
        addItemType(2, R.layout.adapter_coupont_product_select);
        addItemType(3, R.layout.adapter_coupont_sort);
        addItemType(4, R.layout.adapter_coupont_detail);
    }

    /**
     * 格式化金额
     */
    public SpannableString formatPrice(String value){
        SpannableString spannableString = new SpannableString(value);
        if (value.contains(".")) {
            spannableString.setSpan(new RelativeSizeSpan(0.6f), value.indexOf("."), value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置部分文字的大小
        }
        return spannableString;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {

        if (item.getItemType() == 1||item.getItemType() == 2){
            SelfGoodsListBean description = (SelfGoodsListBean) item.getData();

            ImageView tiv_coupont_image=helper.getView(R.id.iv_coupont_product);
            // mContext comes from the base adapter, and the load chain passes new w(10) through
            // g_2.c before targeting the image view.
            GlideApp.get(mContext)
                    .a(description.getImage())
                    .a(g_2.c(new w(10)))
                    .a(tiv_coupont_image);
            helper.setText(R.id.tv_title,description.getName());
            helper.setText(R.id.tv_price,"￥"+description.getMinSalePrice());             //金额
        }

            if (item.getItemType() == 1){
                helper.addOnClickListener(R.id.cb_coupont);
                    // The checkbox is set from item.isChecked() in both directions on every bind,
                    // so a recycled row never keeps a stale tick.
                    if (item.isChecked()){
                        helper.setChecked(R.id.cb_coupont,true);
                    }else {
                        helper.setChecked(R.id.cb_coupont,false);
                    }
            }else if (item.getItemType() == 2){
                    // Only the delete area reports clicks for type 2; these rows have no checkbox
                    // binding.
                    helper.addOnClickListener(R.id.fl_delete);
            }


        if (item.getItemType() == 3){
            CoupontSortModel sort = (CoupontSortModel) item.getData();

            helper.addOnClickListener(R.id.cb_coupont);
            if (item.isChecked()){
                helper.setChecked(R.id.cb_coupont,true);
            }else {
                helper.setChecked(R.id.cb_coupont,false);
            }

            helper.setText(R.id.tv_title,sort.getName());
            TextView tv_next=helper.getView(R.id.tv_next);
            // Only a null children value gets the grey arrow, grey text and no click. An empty but
            // non-null list takes the else branch and stays clickable.
            if (sort.getChildren()==null){
                //获取drawable
                Drawable nextRight =mContext.getResources().getDrawable(R.mipmap.icon_coupont_sort_next);
                //设置边界rectangle(将Drawable 绘制的范围)
                nextRight.setBounds(0, 0, nextRight.getMinimumWidth(), nextRight.getMinimumHeight());
                tv_next.setCompoundDrawables(nextRight, null, null, null);//设置在左边
                tv_next.setTextColor(mContext.getResources().getColor(R.color.gray_bb));
                // Clearing the listener and clickability undoes any child-click registration this
                // view kept from an earlier bind in the else branch.
                tv_next.setOnClickListener(null);
                tv_next.setClickable(false);
            }else {
                //获取drawable
                Drawable nextRight =mContext.getResources().getDrawable(R.mipmap.icon_coupont_sort_next_black);
                //设置边界rectangle(将Drawable 绘制的范围)
                nextRight.setBounds(0, 0, nextRight.getMinimumWidth(), nextRight.getMinimumHeight());
                tv_next.setCompoundDrawables(nextRight, null, null, null);//设置在左边
                tv_next.setTextColor(mContext.getResources().getColor(R.color.gray_33));
                helper.addOnClickListener(R.id.tv_next);
            }
            // A 2 dp gap between arrow and text, converted to pixels by AppUtil.dpToPx2.
            tv_next.setCompoundDrawablePadding(AppUtil.dpToPx2(mContext,2.0F));



        }


        if (item.getItemType() == 4){
            SelfGoodsListBean description = (SelfGoodsListBean) item.getData();

            TopRoundImageView tiv_coupont_image=helper.getView(R.id.triv_coupont);
            GlideApp.get(mContext)
                    .a(description.getImage())
                    .a(tiv_coupont_image);

            helper.setText(R.id.rv_coupont_product_name,description.getName());              //产品名字
            // The price goes through String.valueOf before formatting, so formatPrice always
            // receives a string to split at the point.
            helper.setText(R.id.tv_coupont_value,  formatPrice(String.valueOf(description.getMinSalePrice())));       //产品金额
        }


    }
}
