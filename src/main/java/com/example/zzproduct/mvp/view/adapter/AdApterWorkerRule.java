/*
 * Binds rows of worker rule content into a multi-type list, where each row's item type picks both
 * its layout and the bean class its data is cast to. Types 1 and 3 put text into a shared text
 * layout, and types 2 and 4 load an image URL into a shared image layout through GlideApp. Types 1
 * and 2 carry WorkerRuleBean content while types 3 and 4 carry WorkerBean salesman-rule content,
 * so callers must pair each type with the matching bean.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.WorkerBean;
import com.example.zzproduct.mvp.model.bean.WorkerRuleBean;

import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

public class AdApterWorkerRule  extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {



    /**
     * Two layouts serve four types: the odd types reuse the text layout and the even types reuse
     * the image layout.
     */
    public AdApterWorkerRule(List<AdapterItem> data) {
        super(data);

        addItemType(1,R.layout.adapter_worker_rule_text);
        addItemType(2,R.layout.adapter_worker_rule_img);
        addItemType(3,R.layout.adapter_worker_rule_text);
        addItemType(4,R.layout.adapter_worker_rule_img);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {

        // Each case casts getData() to the bean its type was created with; an item whose data is
        // another class fails the cast with a ClassCastException.
        switch (item.getItemType()){
            case 1:
                WorkerRuleBean.DataBean.ContentBean titleData = (WorkerRuleBean.DataBean.ContentBean) item.getData();
                helper.setText(R.id.tv_worker_rule,titleData.getContent());
                break;
            case 2:
                WorkerRuleBean.DataBean.ContentBean imgData = (WorkerRuleBean.DataBean.ContentBean) item.getData();
                GlideApp.with(mContext).load(imgData.getContent()).into((ImageView) helper.getView(R.id.iv_worker_rule));
                break;
            case 3:
                WorkerBean.DataBean.SysSalesmanRUlesVOBean.ContentBean titleData1 = (WorkerBean.DataBean.SysSalesmanRUlesVOBean.ContentBean) item.getData();
                helper.setText(R.id.tv_worker_rule,titleData1.getContent());
                break;
            case 4:
                WorkerBean.DataBean.SysSalesmanRUlesVOBean.ContentBean imgData1 = (WorkerBean.DataBean.SysSalesmanRUlesVOBean.ContentBean) item.getData();
                GlideApp.with(mContext).load(imgData1.getContent()).into((ImageView) helper.getView(R.id.iv_worker_rule));
                break;
        }

    }
}
