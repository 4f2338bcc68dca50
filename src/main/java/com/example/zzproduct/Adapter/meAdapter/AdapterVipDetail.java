/*
 * Binds one privilege row of a VIP detail list: Glide loads the icon named by the bean, the
 * privilege name fills the title, and the description appears only when it is non-empty.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.ChargeVipDetailBean;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

public class AdapterVipDetail extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterVipDetail(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_vip_detail);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {

        // Every item is cast to PrivilegeListBean without a type check.
        ChargeVipDetailBean.DataBean.PrivilegeListBean bean = (ChargeVipDetailBean.DataBean.PrivilegeListBean) item.getData();

        GlideApp.with(mContext).load(bean.getPrivilegeIcon()).into(((ImageView) helper.getView(R.id.iv_city_coupont)));

        helper.setText(R.id.tv_city_coupont_title, bean.getPrivilegeName());
        TextView tv_vip_description = (TextView) helper.getView(R.id.tv_vip_description);

        // getPrivilegeDescribe() must be non-null for equals. An empty description clears the text
        // and uses GONE, so the view takes no space and a recycled row shows nothing stale.
        if (!bean.getPrivilegeDescribe().equals("")) {
            tv_vip_description.setText(bean.getPrivilegeDescribe());
            tv_vip_description.setVisibility(View.VISIBLE);
        } else {
            tv_vip_description.setText("");
            tv_vip_description.setVisibility(View.GONE);
        }
    }
}
