/*
 * Binds each tier of a quantity-price ladder to a cell showing the quantity with its unit and the
 * price behind a ￥ sign. Without an owner setting the price is always written; with one it is
 * written only when the show-price flag is 1. Padding then follows the lengths of the displayed
 * texts. Selection switches between red text on a yellow gradient and white text with a reached or
 * lock icon.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.GroupLadderBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

/**
 * @category 商品
 */
public class GroupLadderAdapter extends BaseListAdapter2<GroupLadderBean> {

    public GroupLadderAdapter(Context context) {
        super(context);
    }

    /**
     * Null means no owner setting. Set it with setOwn before the list binds so the price rule
     * applies.
     */
    public OwnerSettingBean.DataBean own = null;

    public void setOwn(OwnerSettingBean.DataBean own) {
        this.own = own;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ladder_group;
    }

    @Override
    public void onBind(ViewHolder holder, int position, final GroupLadderBean entry) {
        TextView tv_number = holder.getTextView(R.id.ladder_tv_number);
        // The unit follows with no space, so num 10 and unit "m" give "10m".
        tv_number.setText(String.valueOf(entry.getNum()).concat(entry.getUnit()));

        TextView tv_money = holder.getTextView(R.id.ladder_tv_money);
        if (own == null) {
            tv_money.setText("￥".concat(entry.getPrice()));
        }
        else {
            // Any other flag value leaves the price view as it was, and the length checks below
            // read that existing text.
            if (own.getIsShowCommodityPrice() == 1) {
                tv_money.setText("￥".concat(entry.getPrice()));
            }
        }

        Drawable drawable_img = mContext.getResources().getDrawable(R.mipmap.icon_selected);
        Drawable drawable_lock = mContext.getResources().getDrawable(R.mipmap.icon_lock);
        int colorred = mContext.getResources().getColor(R.color.red);
        int colorwhite = mContext.getResources().getColor(R.color.white);

        LinearLayout linearLayout_bg = (LinearLayout) holder.getView(R.id.ladder_lly_bg);
        // Lengths include the ￥ sign. For example, "10m" has length 3, so it takes the second
        // branch and 40; "￥12.50" has length 6, fails > 6, passes > 4 and ends at 20. Values are
        // pixels, and top and bottom stay 30 in every case.
        String number_str = tv_number.getText().toString();
        String money_str = tv_money.getText().toString();
        // Shrink the horizontal padding as the quantity and price texts get longer
        if (number_str.length() <= 2) {

            // The nested checks override this default when the price text is long.
            linearLayout_bg.setPadding(50, 30, 50, 30);
            if (money_str.length() > 6) {
                linearLayout_bg.setPadding(15, 30, 15, 30);
            } else if (money_str.length() > 4) {
                linearLayout_bg.setPadding(20, 30, 20, 30);
            } else if (money_str.length() >= 2) {
                linearLayout_bg.setPadding(30, 30, 30, 30);
            }
        } else if (number_str.length() <= 3) {
            linearLayout_bg.setPadding(40, 30, 40, 30);
            if (money_str.length() > 6) {
                linearLayout_bg.setPadding(15, 30, 15, 30);
            } else if (money_str.length() > 4) {
                linearLayout_bg.setPadding(20, 30, 20, 30);
            } else if (money_str.length() >= 2) {
                linearLayout_bg.setPadding(30, 30, 30, 30);
            }
        } else if (number_str.length() <= 4) {
            // Four-character quantities narrow only when the price exceeds 5 characters.
            linearLayout_bg.setPadding(30, 30, 30, 30);
            if (money_str.length() > 5) {
                linearLayout_bg.setPadding(20, 30, 20, 30);
            }
        } else if (number_str.length() <= 5) {
            linearLayout_bg.setPadding(20, 30, 20, 30);
        } else {
            linearLayout_bg.setPadding(15, 30, 15, 30);
        }

        if (entry.isSelect()) {
            tv_number.setTextColor(colorred);
            tv_money.setTextColor(colorred);
            // The icon is cleared because a recycled cell may still hold the one set for an
            // unselected tier.
            tv_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            linearLayout_bg.setBackgroundResource(R.drawable.shape_gradient_yellow);
        } else {
            tv_number.setTextColor(colorwhite);
            tv_money.setTextColor(colorwhite);
            tv_money.setCompoundDrawablesWithIntrinsicBounds(entry.isReach() ? drawable_img : drawable_lock, null, null, null);
            linearLayout_bg.setBackground(null);
        }
    }
}
