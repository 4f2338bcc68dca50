/*
 * Binds coupon records of a single item type into the lose layout. Each item holds a CoupontBean
 * record whose details sit under getCoupon(). The value label, threshold, scope, a day-level date
 * range, a second date-time range and the remark are filled in turn. The coupon's isOpen flag then
 * decides whether the rule panel is shown and which arrow the rule button carries. Only the rule
 * button is registered as a child click.
 */
package com.example.zzproduct.Adapter.coupon;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.CoupontBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.AppUtil;
import app.util2.DateUtils;

import java.util.List;

public class AdapterMyCoupontLose extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public boolean selectMode = false;

    /**
     * Only item type 1 is registered, so every item given to this adapter must use type 1.
     */
    public AdapterMyCoupontLose(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_my_coupont_lose);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, AdapterItem item) {
        // The cast runs before any view lookup, so each item must carry a
        // CoupontBean.DataBean.Records or binding throws.
        CoupontBean.DataBean.Records coupont_getModel = (CoupontBean.DataBean.Records) item.getData();
        TextView tv_label_value = (TextView) helper.getView(R.id.tv_label_value);
        TextView tv_label_RMB = (TextView) helper.getView(R.id.tv_label_RMB);
        TextView tv_label_discount = (TextView) helper.getView(R.id.tv_label_discount);

        // Type 1 shows usedAmount with the RMB suffix, and type 2 shows usedDiscount passed
        // through AppUtil.divide with "10". Any other type leaves both views unchanged.
        if (coupont_getModel.getCoupon().getType() == 1) {
            tv_label_RMB.setVisibility(View.VISIBLE);
            tv_label_discount.setVisibility(View.GONE);
            tv_label_value.setText(coupont_getModel.getCoupon().getUsedAmount());
        }
        if (coupont_getModel.getCoupon().getType() == 2) {
            tv_label_RMB.setVisibility(View.GONE);
            tv_label_discount.setVisibility(View.VISIBLE);
            tv_label_value.setText(AppUtil.divide(coupont_getModel.getCoupon().getUsedDiscount(), "10"));
        }
        // "0" means no threshold; otherwise "150" gives "满150可用".
        if (coupont_getModel.getCoupon().getWithAmount().equals("0")) {
            helper.setText(R.id.tv_coupont_detail, "无门槛");
        } else {
            helper.setText(R.id.tv_coupont_detail, "满" + coupont_getModel.getCoupon().getWithAmount() + "可用");
        }
        helper.setText(R.id.tv_coupont_name, coupont_getModel.getCoupon().getName());
        // Scope 30 adds the category name to the text. Codes other than 10, 20 and 30 leave the
        // text null.
        String content = null;
        if (coupont_getModel.getCoupon().getUsed() == 10) {
            content = "全部商品可用";
        }
        if (coupont_getModel.getCoupon().getUsed() == 20) {
            content = "仅限部分商品可用";
        }
        if (coupont_getModel.getCoupon().getUsed() == 30) {
            content = "仅" + coupont_getModel.getCoupon().getCategoryName() + "可以";
        }
        helper.setText(R.id.tv_coupont_type, content);

        helper.setText(R.id.tv_coupont_date, DateUtils.formatDate(coupont_getModel.getValidStartTime())+"-"+DateUtils.formatDate(coupont_getModel.getValidEndTime()));
        // Uses the same validity window as the line above, formatted by formatDateTime and joined
        // with "~" for the detail area.
        helper.setText(R.id.tv_coupont_usedate, DateUtils.formatDateTime(coupont_getModel.getValidStartTime())+"~"+DateUtils.formatDateTime(coupont_getModel.getValidEndTime()));
        helper.setText(R.id.tv_coupont_content,coupont_getModel.getCoupon().getRemark());
        RelativeLayout rl_coupont_detail = (RelativeLayout) helper.getView(R.id.rl_coupont_detail);
        TextView tv_use_rule = (TextView) helper.getView(R.id.tv_use_rule);
        // setBounds must come before setCompoundDrawables, because that call draws with the
        // drawable's existing bounds.
        if (coupont_getModel.getCoupon().isOpen()) {
            rl_coupont_detail.setVisibility(View.VISIBLE);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_coupont_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_use_rule.setCompoundDrawables(null, null, drawable, null);
        } else {
            rl_coupont_detail.setVisibility(View.GONE);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_coupont_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_use_rule.setCompoundDrawables(null, null, drawable, null);
        }
        helper.addOnClickListener(R.id.tv_use_rule);

    }
}
