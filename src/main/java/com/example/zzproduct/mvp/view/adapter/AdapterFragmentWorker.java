/*
 * Renders two kinds of team rows in one shared layout: type 1 holds a MyTeamWorkerBean record and
 * type 2 a MySalerBean record. For each row, convert loads the avatar, fills in the name, the time
 * and a masked phone, and wires a row click that opens the matching detail activity with the
 * record's fields as extras. It also sets a status badge, which type 1 takes from the record's
 * audit status and type 2 takes from the item's index. Only type 2 shows the salesman label.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.MySalerBean;
import com.example.zzproduct.mvp.model.bean.MyTeamWorkerBean;
import com.example.zzproduct.mvp.view.activity.workercenter.SalerDetailActivity;
import com.example.zzproduct.mvp.view.activity.workercenter.WoerkerDetailActivity;

import app.base.AdapterItem;
import app.image.GlideApp;
import app.image.ImageRequest;
import app.util2.RoundedBitmapTarget;

import java.util.List;

import app.util.StringUtils;

public class AdapterFragmentWorker extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {



    public AdapterFragmentWorker(List<AdapterItem> data) {
        super(data);

        addItemType(1, R.layout.adapter_fragment_worker);
        addItemType(2, R.layout.adapter_fragment_worker);


    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // Sets the badge background's alpha to 127 of 255, which makes it half transparent; this
        // runs on every bind, before the type switch.
        TextView tv_status = helper.getView(R.id.tv_status);
        tv_status.getBackground().setAlpha(127);

        ImageRequest<Bitmap> requestBitmap = GlideApp.with(mContext).asBitmap();
        // Stays null unless the current record has a non-empty phone, and whatever it holds is
        // what the final setText writes.
        String PhoneMiddle = null;
        switch (item.getItemType()) {
            case 1:
                MyTeamWorkerBean.DataBean.RecordsBean recordsBean = (MyTeamWorkerBean.DataBean.RecordsBean) item.getData();
                ImageView imageView = helper.getView(R.id.iv_worker_head);
                requestBitmap.load(recordsBean.getAvatar()).b(R.mipmap.bg_empty_img).apply(RequestOptions.centerCropTransform()).into(new RoundedBitmapTarget(imageView));
                helper.setText(R.id.tv_worker_name, recordsBean.getSalesmanName());
                helper.setText(R.id.tv_worker_time, recordsBean.getApplyTime());
                if (!StringUtils.isEmpty(recordsBean.getLinkPhone())) {
                    // Keeps the first three characters and everything from index 7 onward, and
                    // puts four asterisks in place of indices 3 to 6, so "12345678901" becomes
                    // "123****8901".
                    PhoneMiddle = recordsBean.getLinkPhone().substring(0,3) + "****" +
                            recordsBean.getLinkPhone().substring(7, recordsBean.getLinkPhone().length());
                }


                RelativeLayout rl_worker_item = helper.getView(R.id.rl_worker_item);
                // The listener captures this row's record, so a click on a recycled view opens the
                // record that was last bound to it; the store id travels under the "id" key.
                rl_worker_item.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, WoerkerDetailActivity.class);
                    intent.putExtra("id", recordsBean.getStoreId());
                    intent.putExtra("avatar", recordsBean.getAvatar());
                    intent.putExtra("salesmanname", recordsBean.getSalesmanName());
                    intent.putExtra("linkphone", recordsBean.getLinkPhone());
                    intent.putExtra("applytime", recordsBean.getApplyTime());

                    mContext.startActivity(intent);
                });

                // Audit status 1 hides the badge, 0 shows it with the "under review" text and 2
                // shows it with the "invalid" text; any other value leaves the badge's text and
                // visibility as the recycled view last had them.
                if (recordsBean.getAuditStatus() == 1) {
                    tv_status.setVisibility(View.GONE);
                } else if (recordsBean.getAuditStatus() == 0) {
                    tv_status.setText("审核中...");
                    tv_status.setVisibility(View.VISIBLE);
                } else if (recordsBean.getAuditStatus() == 2) {
                    tv_status.setText("无效");
                    tv_status.setVisibility(View.VISIBLE);
                }


                break;
            case 2:
                MySalerBean.DataBean.RecordsBean recordsBean2 = (MySalerBean.DataBean.RecordsBean) item.getData();
                ImageView imageView2 = helper.getView(R.id.iv_worker_head);
                requestBitmap.load(recordsBean2.getAvatar()).b(R.mipmap.bg_empty_img).apply(RequestOptions.centerCropTransform()).into(new RoundedBitmapTarget(imageView2));
                helper.setText(R.id.tv_worker_name, recordsBean2.getStoreName());
                helper.setText(R.id.tv_worker_time, recordsBean2.getCreateTime());
                if (!StringUtils.isEmpty(recordsBean2.getRegisterPhone())) {
                    PhoneMiddle =  recordsBean2.getRegisterPhone().substring(0,3) + "****" +
                            recordsBean2.getRegisterPhone().substring(7, recordsBean2.getRegisterPhone().length());
                }
                RelativeLayout rl_worker_item2 = helper.getView(R.id.rl_worker_item);
                rl_worker_item2.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, SalerDetailActivity.class);
                    intent.putExtra("id", recordsBean2.getStoreId());
                    intent.putExtra("avatar", recordsBean2.getAvatar());
                    // The store name and the register phone are sent under the same keys that type
                    // 1 uses for the salesman name and the link phone.
                    intent.putExtra("salesmanname", recordsBean2.getStoreName());
                    intent.putExtra("linkphone", recordsBean2.getRegisterPhone());
                    intent.putExtra("applytime", recordsBean2.getCreateTime());
                    intent.putExtra("IsSalesman",recordsBean2.getIsSalesman());
                    mContext.startActivity(intent);
                });
                // Here the badge follows the item's index rather than a field of the record, using
                // the same mapping of 1, 0 and 2 as type 1.
                if (item.getIndex()==1){
                    tv_status.setVisibility(View.GONE);
                }else if (item.getIndex()==0){
                    tv_status.setText("审核中...");
                    tv_status.setVisibility(View.VISIBLE);
                }else if (item.getIndex()==2){
                    tv_status.setText("无效");
                    tv_status.setVisibility(View.VISIBLE);
                }

                TextView tv_shenfen =helper.getView(R.id.shenfen);
                // equals is called on the record's value, so the label shows only when IsSalesman
                // is exactly the string "1".
                if(recordsBean2.getIsSalesman().equals("1")){
                    tv_shenfen.setVisibility(View.VISIBLE);
                    tv_shenfen.setText("业务员");
                }else {
                    tv_shenfen.setVisibility(View.GONE);

                }
                break;
                default:
                    break;
        }

        // Runs after either case, so for a record without a phone this writes the null
        // PhoneMiddle.
        helper.setText(R.id.tv_worker_phone, PhoneMiddle);



    }
}
