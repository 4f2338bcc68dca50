/*
 * Lists coupons offered for an order as checkbox rows. A row whose data is null is the no-coupon
 * choice. Any other row is summarised in one line built from the saving, the threshold and either
 * a cut amount or a discount. The checkbox and the whole row are registered as child clicks, so
 * selection is left to the adapter's listener.
 */
package com.example.zzproduct.Adapter.coupon;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.ApprisePurchaseBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.AppUtil;

import java.util.List;

public class AdapterOrderCoupon extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterOrderCoupon(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_order_coupon);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        ApprisePurchaseBean.DataBean.ValidDatasBean valModel = (ApprisePurchaseBean.DataBean.ValidDatasBean)item.getData();
        CheckBox cb_coupont = (CheckBox)helper.getView(R.id.cb_coupont);
        // The checkbox is set in both branches so that a recycled row takes the item's checked
        // flag rather than the previous state.
        if(item.isChecked()){
            cb_coupont.setChecked(true);
        }else {
            cb_coupont.setChecked(false);
        }
      // Null data selects the fixed no-coupon text, and nothing is read from the record.
      if(valModel == null){
          helper.setText(R.id.tv_title,"不使用优惠卷");
      }else {
          StringBuffer sb = new StringBuffer();
          // The line begins with the saving, taken from discountAmount through
          // AppUtil.toPlainString and then AppUtil.divide with "1".
          sb.append("省");
          sb.append(AppUtil.divide(AppUtil.toPlainString(valModel.getDiscountAmount()),"1"));
          // With withAmount "100", type "1" and usedAmount "20", the text becomes "省", then the
          // saving, then "满100减20".
          if (valModel.getCouponRecord().getCoupon().getWithAmount().equals("0")) {
              sb.append("无门槛");
          } else {
              sb.append("满");
              sb.append(valModel.getCouponRecord().getCoupon().getWithAmount());
          }

          // Here the type is compared as the string "1", and any other value falls to the discount
          // wording.
          if(valModel.getCouponRecord().getCoupon().getType().equals("1")){            //减
              sb.append("减");
              sb.append(valModel.getCouponRecord().getCoupon().getUsedAmount());
          }else {                                                                      //折扣
              sb.append("打");
              sb.append(AppUtil.divide(valModel.getCouponRecord().getCoupon().getUsedDiscount(),"10"));
              sb.append("折");
          }

          helper.setText(R.id.tv_title, sb.toString());
      }

        helper.addOnClickListener(R.id.cb_coupont);
        helper.addOnClickListener(R.id.rl_coupont_parent);
    }
}
