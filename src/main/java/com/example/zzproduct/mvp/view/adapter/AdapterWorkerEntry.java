/*
 * Lists income entries, one row per record. Each row shows the entry type, the store name, the
 * order time, the order number, the paid amount, the reward and the income time, along with a
 * status label, a copy button for the order number and a horizontal strip of the record's
 * pictures. The strip gets its own ItemAdapterOrders adapter on every bind, fed by processData.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.Adapter.orders.ItemAdapterOrders;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.EntryWorkerBean;

import app.base.AdapterItem;
import app.util2.AppUtil;
import app.ui.popup.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AdapterWorkerEntry extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {


    public AdapterWorkerEntry(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.adapter_worker_entry);
    }

    /**
     * Keeps the list order and wraps each picture bean unchanged as an AdapterItem of type 6; an
     * empty list gives an empty strip.
     */
    private List<AdapterItem> processData(List<EntryWorkerBean.DataBean.RecordsBean.PicListBean> url) {
        List<AdapterItem> list = new ArrayList<>();
        for (int i = 0; i < url.size(); i++) {
            list.add(new AdapterItem(6, url.get(i)));
        }
        return list;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()){
            case 1:
                EntryWorkerBean.DataBean.RecordsBean recordBean= (EntryWorkerBean.DataBean.RecordsBean) item.getData();
                // Extend types 1, 2 and 3 map to the promotion, invitation and region labels; any
                // other value writes nothing, so a recycled view keeps its earlier label.
                if (recordBean.getExtendTypeNum()==1){
                    helper.setText(R.id.tv_entry_status,"推广");
                }else if (recordBean.getExtendTypeNum()==2){
                    helper.setText(R.id.tv_entry_status,"邀请");
                }else if (recordBean.getExtendTypeNum()==3){
                    helper.setText(R.id.tv_entry_status,"区域");
                }
                helper.setText(R.id.tv_entyr_name,recordBean.getStoreName());
                helper.setText(R.id.tv_order_time,"下单时间："+recordBean.getCreateTime());
                helper.setText(R.id.tv_order_num,"订单编号："+recordBean.getPurchaseOrderSn());
                helper.setText(R.id.tv_real_money,"实付金额："+recordBean.getTotalMoney());
                helper.setText(R.id.tv_reward_money,"奖励金额："+recordBean.getExtendPrice());
                helper.setText(R.id.tv_order_pay_time,"入账时间："+recordBean.getIncomeTime());
                // Statuses 1, 2 and 3 read as being credited, credited and cancelled; the income
                // time line is shown only for status 2 and is hidden for every other value.
                if (recordBean.getRecordedAmountOfStatus() ==1){
                    helper.setText(R.id.tv_entyr_status,"入账中");
                }else if (recordBean.getRecordedAmountOfStatus()==2){
                    helper.setText(R.id.tv_entyr_status,"已入账");
                }else if (recordBean.getRecordedAmountOfStatus()==3){
                    helper.setText(R.id.tv_entyr_status,"已取消");
                }
                if (recordBean.getRecordedAmountOfStatus()==2){
                    helper.setVisible(R.id.tv_order_pay_time,true);
                }else {
                    helper.setVisible(R.id.tv_order_pay_time,false);
                }
                TextView tv_copy=helper.getView(R.id.tv_entry_copy);
                tv_copy.setOnClickListener(v -> AppUtil.copyTextWithToast(mContext, recordBean.getPurchaseOrderSn()));
                RecyclerView rv=helper.getView(R.id.rv_item_entry);
                // A new layout manager and a new adapter are set on every bind, so the nested list
                // always shows this record's pictures, even in a recycled row.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false);
                rv.setLayoutManager(linearLayoutManager);
                // The spacing decoration is added only once per RecyclerView; a recycled row
                // already has it, and adding it again would add a second gap.
                if (rv.getItemDecorationCount() == 0) {
                    int px = AppUtil.dpToPx2(mContext, 12.0f);
                    rv.addItemDecoration(new SpaceItemDecoration(px, 0));
                }
                List<AdapterItem> imageList = processData(recordBean.getPicList());
                ItemAdapterOrders adapter =new ItemAdapterOrders(imageList);
                rv.setAdapter(adapter);
                break;
        }

    }


}
