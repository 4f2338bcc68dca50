/*
 * Binds a shop's coupons in two forms from ShopDetailCoupontBean records. Type 1 is a one-line
 * summary, and type 2 is a full card with claim controls. On the card, the quota, the user's take
 * count and the per-user take limit decide the ribbon, the claim button's colour, its text,
 * whether it is shown, and whether it is registered as a child click.
 */
package com.example.zzproduct.Adapter.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.ShopDetailCoupontBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.AppUtil;
import app.util2.DateUtils;

import java.util.List;

public class AdapterPurchaseDetailCoupont extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterPurchaseDetailCoupont(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_purchase_detail_coupont);
        addItemType(2, R.layout.adapter_purchase_detail_coupont2);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // The record is cast before the switch, so both item types must carry a RecordsBean.
        ShopDetailCoupontBean.DataBean.RecordsBean  model = (ShopDetailCoupontBean.DataBean.RecordsBean) item.getData();

        switch (item.getItemType()) {
            case 1:
                // With withAmount "0", type 1 and usedAmount "10", the text is "无门槛减10". Any type
                // other than 1 produces the discount wording.
                StringBuffer sb = new StringBuffer();
                if (model.getWithAmount().equals("0")) {
                    sb.append("无门槛");
                } else {
                    sb.append("满");
                    sb.append(model.getWithAmount());
                }
                if(model.getType() == 1){            //减
                    sb.append("减");
                    sb.append(model.getUsedAmount());
                }else {                                                                      //折扣
                    sb.append("打");
                    sb.append(AppUtil.divide(model.getUsedDiscount(),"10"));
                    sb.append("折");
                }

                helper.setText(R.id.tv_title, sb.toString());
                break;
            case 2:
                TextView tv_label_value =  helper.getView(R.id.tv_label_value);
                TextView  tv_label_RMB = helper.getView(R.id.tv_label_RMB);
                TextView tv_label_discount = helper.getView(R.id.tv_label_discount);


                // Type 1 shows the amount with the RMB suffix, and type 2 shows the discount
                // passed through AppUtil.divide with "10".
                if(model.getType() == 1){
                    tv_label_RMB.setVisibility(View.VISIBLE);
                    tv_label_discount.setVisibility(View.GONE);
                    tv_label_value.setText(model.getUsedAmount());
                }
                if(model.getType() == 2) {
                    tv_label_RMB.setVisibility(View.GONE);
                    tv_label_discount.setVisibility(View.VISIBLE);
                    tv_label_value.setText(AppUtil.divide(model.getUsedDiscount(),"10"));
                }
                if (model.getWithAmount().equals("0")) {
                    helper.setText(R.id.tv_coupont_detail, "无门槛");
                } else {
                    helper.setText(R.id.tv_coupont_detail, "满" + model.getWithAmount() + "可用");
                }
                helper.setText(R.id.tv_coupont_name, model.getName());
                String content = null;
                if (model.getUsed() == 10) {
                    content = "全部商品可用";
                }
                if (model.getUsed() == 20) {
                    content = "仅限部分商品可用";
                }
                if (model.getUsed() == 30) {
                    content = "仅" + model.getCategoryName() + "可以";
                }
                helper.setText(R.id.tv_coupont_type, content);

                // validType 1 shows validStartTime to validEndTime, and validType 2 shows the
                // relative day count.
                if (model.getValidType() == 1) {
                    helper.setText(R.id.tv_coupont_date, DateUtils.formatDate(model.getValidStartTime()) + "-" + DateUtils.formatDate(model.getValidEndTime()));
                } else if (model.getValidType() == 2) {
                    helper.setText(R.id.tv_coupont_date, "领取后" + model.getValidDays()+ "天内有效");
                }

                ImageView rtv_coupont_status = helper.getView(R.id.rtv_coupont_status);
                TextView tv_coupont_use = helper.getView(R.id.tv_coupont_use);
                // Counts as sold out only when quota minus myTakeCount is exactly zero, so quota 5
                // with myTakeCount 5 is true and quota 5 with myTakeCount 2 is false.
                boolean isRobShotOut = (model.getQuota()-model.getMyTakeCount()==0)?true:false;
                // When the user has taken at least one coupon, the ribbon is shown.
                if(model.getMyTakeCount()>0){
                    rtv_coupont_status.setVisibility(View.VISIBLE);

                    // At the take limit the button is styled grey. It shows the sold-out text if
                    // sold out, and is hidden otherwise: takeLimit 1, myTakeCount 1 and quota 10
                    // hides it.
                    if(model.getMyTakeCount() == model.getTakeLimit()){
                        tv_coupont_use.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                        tv_coupont_use.setBackgroundResource(R.drawable.round_white_gray);
                        tv_coupont_use.setVisibility(View.VISIBLE);
                        if(isRobShotOut){
                            tv_coupont_use.setText("抢光了");
                        }else {
                            tv_coupont_use.setVisibility(View.GONE);
                        }
                    }else {
                        // Below the limit the button is red, and it becomes clickable with the
                        // continue text only when not sold out.
                        tv_coupont_use.setTextColor(mContext.getResources().getColor(R.color.red_440));
                        tv_coupont_use.setBackgroundResource(R.drawable.round_red_white);
                        tv_coupont_use.setVisibility(View.VISIBLE);

                        if(isRobShotOut){
                            tv_coupont_use.setText("抢光了");
                        }else {
                            helper.addOnClickListener(R.id.tv_coupont_use);
                            tv_coupont_use.setText("继续领取");
                        }
                    }
                }else {
                    // With no takes, the button is red unless quota is 0, which switches it to
                    // grey with the sold-out text. Otherwise it is clickable with the claim-now
                    // text.
                    rtv_coupont_status.setVisibility(View.GONE);
                    tv_coupont_use.setTextColor(mContext.getResources().getColor(R.color.red_440));
                    tv_coupont_use.setBackgroundResource(R.drawable.round_red_white);
                    tv_coupont_use.setVisibility(View.VISIBLE);
                    if(isRobShotOut){
                        tv_coupont_use.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                        tv_coupont_use.setBackgroundResource(R.drawable.round_white_gray);
                        tv_coupont_use.setText("抢光了");
                    }else {

                        helper.addOnClickListener(R.id.tv_coupont_use);
                        tv_coupont_use.setText("立即领取");
                    }

                }
                break;
        }
    }
}
