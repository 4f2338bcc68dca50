/*
 * Shows type-1 wallet history rows with the entry's type label, its time, a signed amount and the
 * balance left after the entry.
 */
package com.example.zzproduct.Adapter.meAdapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.WalletDetailBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.AppUtil;

import java.util.List;

public class AdaperWalletDetail extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {
    public AdaperWalletDetail(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.item_wallet_detail);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        if (item.getItemType() == 1) {
            WalletDetailBean.DataBean.RecordsBean data = (WalletDetailBean.DataBean.RecordsBean) item.getData();
            helper.setText(R.id.tv_cash_type, data.getCashTypeValue());
            helper.setText(R.id.tv_cash_create_time, data.getCreateTime());
            // Amounts arrive in hundredths and are divided by 100.0 before
            // AppUtil.formatMoneyString; for example, 12345 becomes "123.45" before formatting.
            helper.setText(R.id.tv_amount_left, AppUtil.formatMoneyString(String.valueOf(data.getAmountLeft() / 100.0)));
            // Only inoutType 1 gets "+"; every other value is shown with "-". For example, amount
            // 500 with type 2 becomes "-" followed by the formatted "5.0".
            if (data.getInoutType() == 1) {
                helper.setText(R.id.tv_amount, "+" + AppUtil.formatMoneyString(String.valueOf(data.getAmount() / 100.0)));
            } else {
                helper.setText(R.id.tv_amount, "-" + AppUtil.formatMoneyString(String.valueOf(data.getAmount() / 100.0)));
            }
        }
    }
}
