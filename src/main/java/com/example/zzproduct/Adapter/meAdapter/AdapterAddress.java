/*
 * Lists saved addresses with name, phone and the joined address text, in one of two modes chosen
 * by the constructor's addressId. With a null id it is a plain list. With an id, every row shows a
 * checkbox that is checked only on the address whose id matches, and taps on the box go to the
 * adapter's child-click listener. The default address gets a red [默认] prefix rendered from HTML,
 * and each row's change link opens actvityChangeAddress for that address id.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.ui.activity.Me.actvityChangeAddress;

import android.support.annotation.NonNull;

import app.base.AdapterItem;

import java.util.List;

public class AdapterAddress extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder>{

    /**
     * Set by the constructor and read on every bind; it is public, so a new value takes effect as
     * rows are bound again.
     */
    public String addressId = null;

    public AdapterAddress(String addressId, List<AdapterItem> data) {
        super(data);
        this.addressId = addressId;
        addItemType(1, R.layout.item_me_address);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // Every item is cast to an address record whatever its type; only type 1 has a layout.
        BizuseraddressListBean.DataBean.RecordsBean data = (BizuseraddressListBean.DataBean.RecordsBean) item.getData();

        CheckBox cbAddress = helper.getView(R.id.cb_address);
        // addressId is the receiver of equals, so a record with a null id simply leaves the box
        // unchecked.
        if (addressId == null) {
            cbAddress.setVisibility(View.GONE);
        } else {
            cbAddress.setVisibility(View.VISIBLE);
            if (addressId.equals(data.getId())) {
                cbAddress.setChecked(true);
            } else {
                cbAddress.setChecked(false);
            }
            helper.addOnClickListener(R.id.cb_address);

        }
        helper.setText(R.id.tv_address_name, data.getName());
        helper.setText(R.id.tv_address_phone, data.getPhone());
        // Non-default rows set the joined text directly and need no escaping; only the default row
        // goes through Html.fromHtml.
        if (data.isDefault()) {
            // 默认地址前加红色 [默认] 标签
            Spanned spanned;
            String detail = TextUtils.htmlEncode(data.getProvince() + data.getCity() + data.getArea() + data.getStreet() + data.getAddress());
            // Html.fromHtml with a flags argument exists from API 24 (N); older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The address parts are joined with no separator and escaped before being parsed
                // as HTML, so markup characters in them show as plain text in every row.
                spanned = Html.fromHtml("<font color ='#FF4440'>[默认]</font>" + detail, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml("<font color ='#FF4440'>[默认]</font>" + detail);
            }
            helper.setText(R.id.tv_address_detail, spanned);
        } else {
            helper.setText(R.id.tv_address_detail, data.getProvince() + data.getCity() + data.getArea() + data.getStreet() + data.getAddress());
        }

        TextView tvChangeAddress = helper.getView(R.id.tv_change_address);
        tvChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actvityChangeAddress.start(mContext, data.getId());
            }
        });

    }
}
