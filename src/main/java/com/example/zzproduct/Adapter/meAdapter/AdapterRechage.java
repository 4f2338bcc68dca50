/*
 * Binds recharge option cards whose payload is either a RechageBean.DataBean or null. A bean shows
 * its top-up amount plus a bonus line built from a gift amount and coupon entries. A null payload
 * hides both and shows the alternative text view instead. The item's selected flag then picks red
 * or gray styling, and the card forwards clicks to the child-click listener.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.RechageBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

public class AdapterRechage extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterRechage(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_rechage);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // There is no item-type check here: every item is read as a DataBean, and a null payload
        // selects the alternative layout.
        RechageBean.DataBean dataBean = (RechageBean.DataBean) item.getData();
        LinearLayout ll_rechage_parent = (LinearLayout) helper.getView(R.id.ll_rechage_parent);
        TextView tv_overAmount = (TextView) helper.getView(R.id.tv_overAmount);
        TextView tv_amount = (TextView) helper.getView(R.id.tv_amount);
        TextView tv_amount_other = (TextView) helper.getView(R.id.tv_amount_other);

        if (dataBean != null) {
            tv_overAmount.setVisibility(View.VISIBLE);
            tv_amount.setVisibility(View.VISIBLE);
            tv_amount_other.setVisibility(View.GONE);

            helper.setText(R.id.tv_overAmount, dataBean.getOverAmount() + "元");

            // With amount 20 and one coupon of num 2 named X, the line is 赠20元,送2张X. With amount 0
            // and no coupons, it stays empty. getCouponLists() must be non-null.
            StringBuffer amount = new StringBuffer();

            if (dataBean.getAmount() != 0) {
                amount.append("赠" + dataBean.getAmount() + "元");
            }


            if (dataBean.getAmount() != 0 && dataBean.getCouponLists().size() != 0) {
                amount.append(",");
            }


            if (dataBean.getCouponLists().size() != 0) {
                // Coupon segments follow one another with no separator between them.
                for (int i = 0; i < dataBean.getCouponLists().size(); i++) {
                    amount.append("送" + dataBean.getCouponLists().get(i).getNum() + "张" + dataBean.getCouponLists().get(i).getCouponName());
                }
            }

            helper.setText(R.id.tv_amount, amount.toString());


        } else {
            tv_overAmount.setVisibility(View.GONE);
            tv_amount.setVisibility(View.GONE);
            tv_amount_other.setVisibility(View.VISIBLE);
        }


        // Styling runs in both the bean and null cases, so a recycled card never keeps the
        // previous row's colors. tv_amount's color is left unchanged.
        if (item.isSelected()) {
            ll_rechage_parent.setBackground(mContext.getResources().getDrawable(R.drawable.round_red_white_4dp));
            tv_overAmount.setTextColor(mContext.getResources().getColor(R.color.red_440));
            tv_amount_other.setTextColor(mContext.getResources().getColor(R.color.red_440));
        } else {
            ll_rechage_parent.setBackground(mContext.getResources().getDrawable(R.drawable.round_white_gray_4dp));
            tv_overAmount.setTextColor(mContext.getResources().getColor(R.color.gray_33));
            tv_amount_other.setTextColor(mContext.getResources().getColor(R.color.gray_33));
        }

        helper.addOnClickListener(R.id.ll_rechage_parent);


    }


}
