/*
 * Displays coupons as three item types, each with its own layout and its own set of action
 * buttons. convert first binds the fields all three share from CoupontProductModel: value,
 * threshold, name, scope label, counts and validity. It then registers the type-specific buttons
 * as child clicks. Finally it registers the detail container for every row.
 */
package com.example.zzproduct.Adapter.coupon;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.CoupontProductModel;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.AppUtil;

import java.util.List;

public class AdapterFragmentCoupont extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {


    public AdapterFragmentCoupont(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.item_coupont_not_start);
        addItemType(2, R.layout.item_coupont_start);
        addItemType(3, R.layout.item_coupont_over);
    }

    /**
     * Replaces every hyphen with a dot, so "a-b-c" becomes "a.b.c"; a single "-" is a literal in
     * the regex.
     */
    private String replaceDateSeparator(String date){
        return date.replaceAll("-",".");
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {

        CoupontProductModel description = (CoupontProductModel) item.getData();

        // Type 1 shows the used amount with the money label. Type 2 shows
        // AppUtil.multiplyPlainString of the discount and "10" with the discount label. Any other
        // type leaves labels and value as the recycled view had them.
        if (description.getType()==1){
            helper.setVisible(R.id.tv_label_money,true);
            helper.setVisible(R.id.tv_label_discount,false);
            helper.setText(R.id.tv_coupont_value,description.getUsedAmount());
        }else if (description.getType()==2){
            helper.setVisible(R.id.tv_label_money,false);
            helper.setVisible(R.id.tv_label_discount,true);
            helper.setText(R.id.tv_coupont_value, AppUtil.multiplyPlainString(description.getUsedDiscount(),"10"));
        }

        // Only the exact string "0" counts as no threshold; "0.00" takes the else branch, and a
        // null value throws.
        if (description.getWithAmount().equals("0")){
            helper.setText(R.id.tv_with_amount,"无门槛");
        }else {
            helper.setText(R.id.tv_with_amount,"满"+description.getWithAmount()+"可用");
        }

        //标题
        helper.setText(R.id.tv_coupont_name,description.getName());

        //设置优惠券类型   商品券 20    类目券 30     店铺券 40
        if (description.getUsed()== 20){
            // Use codes 20, 30 and 40 map to product, category and store coupons. Any other code
            // leaves the previous row's label in place.
            helper.setText(R.id.tv_coupont_type,"商品券");
        }else if (description.getUsed()== 30){
            helper.setText(R.id.tv_coupont_type,"类目券");
        }else if (description.getUsed()== 40){
            helper.setText(R.id.tv_coupont_type,"店铺券");
        }

        helper.setText(R.id.tv_received,"已领"+description.getTakeCount()+"张");
        // Remaining is quota minus taken: a quota of 100 with 37 taken shows 剩余63张. Nothing clamps
        // the result, so taken above quota shows a negative number.
        helper.setText(R.id.tv_surplus,"剩余"+(description.getQuota()-description.getTakeCount())+"张");

        if (description.getValidType()==1){
            // For validType 1, the text before the first space of each time string is kept, its
            // hyphens become dots, and the two parts are joined by "-". validType 2 instead shows
            // a day count that starts once the coupon is claimed.
            helper.setText(R.id.tv_coupont_time,replaceDateSeparator(description.getValidStartTime().split(" ")[0])+"-"+replaceDateSeparator(description.getValidEndTime().split(" ")[0]));
        }else if (description.getValidType()==2){
            helper.setText(R.id.tv_coupont_time,"领券后"+description.getValidDays()+"天内有效");
        }


        switch (item.getItemType()){
            case 1:
                helper.addOnClickListener(R.id.tv_coupont_edit);
                helper.addOnClickListener(R.id.tv_to_void);
                break;
            case 2:
                helper.addOnClickListener(R.id.tv_coupont_share);
                helper.addOnClickListener(R.id.tv_coupont_form);
                helper.addOnClickListener(R.id.tv_coupont_check);
                helper.addOnClickListener(R.id.tv_coupont_stop);
                break;
            case 3:
                helper.addOnClickListener(R.id.tv_coupont_delete);
                helper.addOnClickListener(R.id.tv_coupont_form);
                break;
        }
        // Registered for every row, whatever its type, after the type-specific buttons.
        helper.addOnClickListener(R.id.cl_coupont_detail);

    }
}
