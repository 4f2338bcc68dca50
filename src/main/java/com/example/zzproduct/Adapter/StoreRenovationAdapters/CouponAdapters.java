/*
 * Renders coupon rows from CouponModelm payloads in a list whose only registered view type is 1.
 * convert fills three texts: the spend threshold, the validity range and a value text that depends
 * on the coupon type. The validity range parses the start and end time strings and re-formats both
 * as yyyy.MM.dd, joined by a hyphen.
 */
package com.example.zzproduct.Adapter.StoreRenovationAdapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.CouponModelm;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.AppUtil;
import app.util2.DateUtils2;

import java.util.List;

public class CouponAdapters extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public Context context;

    public CouponAdapters(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.coupon_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // No item-type check is made here, so every item must carry a CouponModelm or the cast
        // throws.
        CouponModelm description = (CouponModelm) item.getData();           //优惠券

        helper.setText(R.id.title,"满"+description.getWithAmount()+"元可用");
        // Both time strings go through DateUtils2.parseCalendarDefault and then formatCalendar
        // with the same pattern, so start and end always share one display format.
        helper.setText(R.id.date,"有效期:"+DateUtils2.formatCalendar(DateUtils2.parseCalendarDefault(description.getValidStartTime()),"yyyy.MM.dd")+ "-"+
                DateUtils2.formatCalendar(DateUtils2.parseCalendarDefault(description.getValidEndTime()),"yyyy.MM.dd"));

        // Type 1 shows the used amount after a yuan sign. Type 2 shows the result of
        // AppUtil.multiplyPlainString on the discount and "10", followed by 折. Any other type
        // leaves the money text as the recycled view last had it.
        if (description.getType()==1){
            helper.setText(R.id.money,"¥"+description.getUsedAmount());
        }else if(description.getType()==2){
            helper.setText(R.id.money, AppUtil.multiplyPlainString(description.getUsedDiscount(),"10")+"折");
        }

    }
}
