/*
 * Binds bank cards in two layouts. Type 1 shows the icon, the bank name and the last four digits;
 * type 2 adds a checkbox that mirrors the item's selected flag and shows the digits in brackets
 * after the name. The icon URL is built on each bind from AppUtil.getBankIcon for the bank name.
 * Every row reports taps on rl_bankcard_list as child clicks, and type 2 also reports taps on its
 * checkbox and on ll_bankcar_list.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BankcardList;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.AppUtil;
import app.image.GlideApp;

import java.util.List;

public class AdapterBancardList extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterBancardList(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_bandcar_list);
        addItemType(2, R.layout.adapter_bandcar_list2);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        BankcardList.DataBean.RecordsBean data = (BankcardList.DataBean.RecordsBean) item.getData();

        String bankIconUrl = String.format("http://assets.example/bankIcon/%s@3x.png", AppUtil.getBankIcon(mContext, data.getBankName()));

        switch (item.getItemType()) {
            case 1:
                GlideApp.with(mContext).a(bankIconUrl).a((ImageView) helper.getView(R.id.iv_icon_bancard));
                helper.setText(R.id.tv_title, data.getBankName());
                // The card number needs at least four characters, or substring throws; for
                // example, "6222001234567890" shows "尾号7890".
                helper.setText(R.id.tv_bancard_num, "尾号" + data.getCardNumber().substring(data.getCardNumber().length() - 4, data.getCardNumber().length()));
                break;
            case 2:
                CheckBox cbBankcar = helper.getView(R.id.cb_bankcard);

                // The box is set in both branches so a recycled row does not keep the previous
                // card's check state.
                if (item.isSelected()) { // 如果被选中 checkbox 选中
                    cbBankcar.setChecked(true);
                } else {
                    cbBankcar.setChecked(false);
                }
                GlideApp.with(mContext).a(bankIconUrl).a((ImageView) helper.getView(R.id.iv_icon_bancard));
                helper.setText(R.id.tv_title, data.getBankName()
                        + "(" + data.getCardNumber().substring(
                        data.getCardNumber().length() - 4, data.getCardNumber().length()) + ")");
                helper.addOnClickListener(R.id.cb_bankcard);
                helper.addOnClickListener(R.id.ll_bankcar_list);
                break;
        }

        // Registered after the switch, so it applies to both types and to any other type that
        // reaches convert.
        helper.addOnClickListener(R.id.rl_bankcard_list);
    }

}
