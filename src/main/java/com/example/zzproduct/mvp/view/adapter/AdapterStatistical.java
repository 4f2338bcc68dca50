/*
 * Shows one row per statistics record: its creation time, its salesman and order counts, and its
 * estimated and received income, each prefixed with a yuan sign. Only type 1 is bound, and other
 * types fall through to the empty default.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.StatisticalBean;

import app.base.AdapterItem;

import java.util.List;

public class AdapterStatistical extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {


    public AdapterStatistical(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_worker_statistical);


    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()) {

            case 1:
                StatisticalBean.DataBean dataBean = (StatisticalBean.DataBean) item.getData();
                helper.setText(R.id.tv_statistical_time,dataBean.getCreateTime());
                helper.setText(R.id.tv_saler_num,dataBean.getSalesmanNum());
                helper.setText(R.id.tv_orders_num,dataBean.getOrderNum());
                // The amount is concatenated as it is after "￥", with no rounding or formatting
                // here, so a value of 12.5 shows as "￥12.5".
                helper.setText(R.id.tv_future_income,"￥"+dataBean.getEstimatedAmount());
                helper.setText(R.id.tv_finish_income,"￥"+dataBean.getIncomeAmount());



                break;
            default:
                break;


        }
    }
}
