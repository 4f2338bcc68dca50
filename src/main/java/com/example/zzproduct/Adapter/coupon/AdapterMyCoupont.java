/*
 * Binds coupon records to one shared card layout for three item types. Type 1 holds a CoupontBean
 * record whose coupon details sit under getCoupon(), while types 2 and 3 hold CoupontCenterModel
 * records that are read directly. Each branch of convert fills the same views in about the same
 * order: the value label with its RMB or discount suffix, the threshold text, name, scope text,
 * date line, remark, status ribbon, and the arrow and visibility of the rule panel. Types 2 and 3
 * also write a status code back onto the AdapterItem. For every type, the rule and use buttons are
 * registered as child clicks, so taps reach the adapter's child click listener.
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
import com.example.zzproduct.mvp.model.bean.CoupontCenterModel;
import com.example.zzproduct.views.RotateTextView;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.AppUtil;
import app.util2.DateUtils;
import app.util2.DateUtils2;

import java.util.List;

public class AdapterMyCoupont extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public boolean selectMode = false;

    /**
     * All three item types map to the same layout, so only the data cast and the texts differ
     * between them. An item type other than 1, 2 or 3 has no layout registered here.
     */
    public AdapterMyCoupont(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_my_coupont);
        addItemType(2, R.layout.adapter_my_coupont);
        addItemType(3, R.layout.adapter_my_coupont);
    }

    /**
     * Looks up the shared views once, then switches on the item type. Each branch sets the ribbon
     * and the detail panel visibility itself, so a recycled row does not keep the previous row's
     * state.
     */
    @Override
    public void convert(@NonNull final BaseViewHolder helper, AdapterItem item) {
        TextView tv_label_value = (TextView) helper.getView(R.id.tv_label_value);
        TextView tv_label_RMB = (TextView) helper.getView(R.id.tv_label_RMB);
        TextView tv_label_discount = (TextView) helper.getView(R.id.tv_label_discount);
        RelativeLayout rl_coupont_detail = (RelativeLayout) helper.getView(R.id.rl_coupont_detail);
        TextView tv_use_rule = (TextView) helper.getView(R.id.tv_use_rule);
        TextView rtv_coupont_status = (RotateTextView) helper.getView(R.id.rtv_coupont_status);

        // Both ids are registered before the switch, so the rule and use buttons report child
        // clicks whatever kind of record the row holds.
        helper.addOnClickListener(R.id.tv_use_rule);
        helper.addOnClickListener(R.id.tv_coupont_use);

        switch (item.getItemType()) {
            case 1:
                // The cast requires type 1 items to carry a CoupontBean.DataBean.Records; any
                // other data makes it throw ClassCastException.
                CoupontBean.DataBean.Records coupont_getModel = (CoupontBean.DataBean.Records) item.getData();
                // Coupon type 1 shows usedAmount with the RMB suffix. Type 2 shows usedDiscount
                // passed through AppUtil.divide with "10", and uses the discount suffix instead.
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
                // A withAmount of exactly "0" selects the no-threshold text. Any other value is
                // wrapped, so "200" becomes "满200可用". equals is called on the value, so it must
                // not be null.
                if (coupont_getModel.getCoupon().getWithAmount().equals("0")) {
                    helper.setText(R.id.tv_coupont_detail, "无门槛");
                } else {
                    helper.setText(R.id.tv_coupont_detail, "满" + coupont_getModel.getCoupon().getWithAmount() + "可用");
                }
                helper.setText(R.id.tv_coupont_name, coupont_getModel.getCoupon().getName());
                // Scope codes 10, 20 and 30 each pick a text, and code 30 embeds the category:
                // category "A" gives "仅A可以". Any other code leaves content null, which is then
                // passed to setText.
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

                // Owned coupons show their concrete validity window, with the start and end each
                // formatted by DateUtils.formatDate.
                helper.setText(R.id.tv_coupont_date, DateUtils.formatDate(coupont_getModel.getValidStartTime()) + "-" + DateUtils.formatDate(coupont_getModel.getValidEndTime()));
                helper.setText(R.id.tv_context, coupont_getModel.getCoupon().getRemark());
                // The ribbon starts at the in-effect label and is then overridden in order. An end
                // date matching today's date string gives the expiring label, and a start time
                // after now gives the not-yet-valid label. Because the start check runs last, a
                // coupon that ends today but has not started shows not-yet-valid.
                rtv_coupont_status.setVisibility(View.VISIBLE);
                rtv_coupont_status.setText("已生效");
                // This compares formatted date strings, so any end time on the current day
                // matches, whatever its hour.
                if(DateUtils.getTodayDate().equals(DateUtils.formatDate(coupont_getModel.getValidEndTime()))){
                    String today = DateUtils.getTodayDate();
                    String next_day = today+DateUtils.formatDate(coupont_getModel.getValidEndTime());
                    rtv_coupont_status.setText("快过期");
                }
                 if(DateUtils.isAfter(DateUtils.parseDate(coupont_getModel.getValidStartTime()),DateUtils.getNowDate())){
                     rtv_coupont_status.setText("未生效");
                 }
                // isOpen decides whether the rule panel is shown, with an up arrow when open and a
                // down arrow when closed. setBounds comes first because setCompoundDrawables draws
                // the drawable with its current bounds, and they would otherwise be empty.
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
                break;
            case 2:
                // A type 2 item always gets the claim label, status 0 and a hidden ribbon.
                CoupontCenterModel.DataBean.Records coupont_list_Model = (CoupontCenterModel.DataBean.Records) item.getData();

                helper.setText(R.id.tv_coupont_use, "点击领取");
                item.setStatus(0);
                if (coupont_list_Model.getType() == 1) {
                    tv_label_RMB.setVisibility(View.VISIBLE);
                    tv_label_discount.setVisibility(View.GONE);
                    tv_label_value.setText(coupont_list_Model.getUsedAmount());
                }
                if (coupont_list_Model.getType() == 2) {
                    tv_label_RMB.setVisibility(View.GONE);
                    tv_label_discount.setVisibility(View.VISIBLE);
                    tv_label_value.setText(AppUtil.divide(coupont_list_Model.getUsedDiscount(), "10"));
                }
                if (coupont_list_Model.getWithAmount().equals("0")) {
                    helper.setText(R.id.tv_coupont_detail, "无门槛");
                } else {
                    helper.setText(R.id.tv_coupont_detail, "满" + coupont_list_Model.getWithAmount() + "可用");
                }
                helper.setText(R.id.tv_coupont_name, coupont_list_Model.getName());
                String content2 = null;
                if (coupont_list_Model.getUsed() == 10) {
                    content2 = "全部商品可用";
                }
                if (coupont_list_Model.getUsed() == 20) {
                    content2 = "仅限部分商品可用";
                }
                if (coupont_list_Model.getUsed() == 30) {
                    content2 = "仅" + coupont_list_Model.getCategoryName() + "可以";
                }
                helper.setText(R.id.tv_coupont_type, content2);

                // validType 1 shows the take window from takeStartTime to takeEndTime. validType 2
                // shows a relative window, so validDays 7 gives "领取后7天内有效". Any other value leaves
                // the date text unchanged.
                if (coupont_list_Model.getValidType() == 1) {
                    helper.setText(R.id.tv_coupont_date, DateUtils.formatDate(coupont_list_Model.getTakeStartTime()) + "-" + DateUtils.formatDate(coupont_list_Model.getTakeEndTime()));
                } else if (coupont_list_Model.getValidType() == 2) {
                    helper.setText(R.id.tv_coupont_date, "领取后" + coupont_list_Model.getValidDays() + "天内有效");
                }
                helper.setText(R.id.tv_context, coupont_list_Model.getRemark());
                rtv_coupont_status.setVisibility(View.GONE);
                if (coupont_list_Model.isOpen()) {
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

                break;
            case 3:
                // For a type 2 item, the use-button text and the item status depend on validity.
                // Relative validity (validType 2) is usable at once. For fixed validity, the code
                // checks whether the start date is today and whether the start lies ahead of now,
                // which gives either a countdown text with status 3 or the use-now text.
                CoupontCenterModel.DataBean.Records specify_list_Model = (CoupontCenterModel.DataBean.Records) item.getData();

                if (specify_list_Model.getValidType() == 2) {            //相对时间
                    helper.setText(R.id.tv_coupont_use, "立即使用");
                    if (specify_list_Model.getUsed() == 10) {
                        // Status 1 marks a usable coupon with scope 10, and status 2 marks a
                        // usable coupon with any other scope.
                        item.setStatus(1);
                    } else {
                        item.setStatus(2);
                    }
                } else {  //固定时间
                    // Same-day is decided on the start time parsed with the pattern yyyy-MM-dd. A
                    // compareWithNow result of 1 is treated as a start still in the future, so the
                    // hour and minute of the start are shown.
                    if (DateUtils2.isToday(DateUtils2.parseDate(specify_list_Model.getValidStartTime(), "yyyy-MM-dd"))) {
                        if (DateUtils2.compareWithNow(specify_list_Model.getValidStartTime()) == 1) {
                            helper.setText(R.id.tv_coupont_use, DateUtils2.formatHourMinute(specify_list_Model.getValidStartTime()) + "后可用");
                            item.setStatus(3);
                        } else {
                            helper.setText(R.id.tv_coupont_use, "立即使用");
                            if (specify_list_Model.getUsed() == 10) {
                                item.setStatus(1);
                            } else {
                                item.setStatus(2);
                            }
                        }
                    } else {
                        if (DateUtils2.compareWithNow(specify_list_Model.getValidStartTime()) == 1) {
                            // When the start is on a later day, the text shows the day count
                            // returned by daysFromToday, so 3 gives "3天后可用".
                            helper.setText(R.id.tv_coupont_use, DateUtils2.daysFromToday(specify_list_Model.getValidStartTime()) + "天后可用");
                            item.setStatus(3);
                        } else if (DateUtils2.compareWithNow(specify_list_Model.getValidStartTime()) == -1) {
                            helper.setText(R.id.tv_coupont_use, "立即使用");
                            if (specify_list_Model.getUsed() == 10) {
                                item.setStatus(1);
                            } else {
                                item.setStatus(2);
                            }
                        }
                    }
                }

                // From here on, the card is bound the same way as for type 2, except that the
                // use-button text was set above.
                if (specify_list_Model.getType() == 1) {
                    tv_label_RMB.setVisibility(View.VISIBLE);
                    tv_label_discount.setVisibility(View.GONE);
                    tv_label_value.setText(specify_list_Model.getUsedAmount());
                }
                if (specify_list_Model.getType() == 2) {
                    tv_label_RMB.setVisibility(View.GONE);
                    tv_label_discount.setVisibility(View.VISIBLE);
                    tv_label_value.setText(AppUtil.divide(specify_list_Model.getUsedDiscount(), "10"));
                }
                if (specify_list_Model.getWithAmount().equals("0")) {
                    helper.setText(R.id.tv_coupont_detail, "无门槛");
                } else {
                    helper.setText(R.id.tv_coupont_detail, "满" + specify_list_Model.getWithAmount() + "可用");
                }
                helper.setText(R.id.tv_coupont_name, specify_list_Model.getName());
                String content3 = null;
                if (specify_list_Model.getUsed() == 10) {
                    content3 = "全部商品可用";
                }
                if (specify_list_Model.getUsed() == 20) {
                    content3 = "仅限部分商品可用";
                }
                if (specify_list_Model.getUsed() == 30) {
                    content3 = "仅" + specify_list_Model.getCategoryName() + "可以";
                }
                helper.setText(R.id.tv_coupont_type, content3);

                // This date line follows the same validType rule as type 2, reading the take
                // window for fixed validity.
                if (specify_list_Model.getValidType() == 1) {
                    helper.setText(R.id.tv_coupont_date, DateUtils.formatDate(specify_list_Model.getTakeStartTime()) + "-" + DateUtils.formatDate(specify_list_Model.getTakeEndTime()));
                } else if (specify_list_Model.getValidType() == 2) {
                    helper.setText(R.id.tv_coupont_date, "领取后" + specify_list_Model.getValidDays() + "天内有效");
                }
                helper.setText(R.id.tv_context, specify_list_Model.getRemark());
                rtv_coupont_status.setVisibility(View.GONE);
                // Same arrow and panel toggle as the other types, driven by the record's own
                // isOpen flag.
                if (specify_list_Model.isOpen()) {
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
                break;
        }
    }
}
