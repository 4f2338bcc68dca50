/*
 * Binds the rows of a logistics screen in two types. Type 1 loads a goods picture with rounded
 * corners. Type 2 shows a tracking entry whose icon, depending on messageType, either copies the
 * tracking text or posts an EventCalltoOrders event.
 */
package com.example.zzproduct.Adapter.orders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.LogisticsBean;
import com.example.zzproduct.data.sent.EventCalltoOrders;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.AdapterItem;
import app.image.GlideApp;
import app.util2.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdapterItemLogisticsShop extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {


    public AdapterItemLogisticsShop(List<AdapterItem> data) {
        super(data);
        addItemType(1, R.layout.item_logistics_shop);
        addItemType(2, R.layout.item_logistics_infomation);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()) {
            case 1:
                // Type 1 carries the same DataBean as type 2, but only its picture URL is used,
                // with no placeholder image.
                LogisticsBean.DataBean picture = (LogisticsBean.DataBean) item.getData();
                ImageView pic = helper.getView(R.id.iv_logistics_goods);
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
                GlideApp.with(mContext)
                        .load(picture.getPicUrl())
                        .apply(options)
                        .into(pic);
                break;
            case 2:
                LogisticsBean.DataBean info = (LogisticsBean.DataBean) item.getData();
                ImageView call = helper.getView(R.id.iv_copy);
                // messageType "1" labels the row "单号" plus the item's index, and a tap copies the
                // information text to the clipboard with a "copied" toast. Any other value shows
                // the logistics name, and a tap hands the information to EventBus subscribers
                // through EventCalltoOrders.
                if (info.getMessageType().equals("1")) {
                    helper.setText(R.id.tv_order_num, "单号" + item.getIndex());
                    call.setImageResource(R.mipmap.icon_copy);
                    call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("label", info.getInformation());
                            clipboard.setPrimaryClip(clip);
                            ToastUtils.showShortToast("复制成功");
                        }
                    });
                } else {
                    call.setImageResource(R.mipmap.icon_logistics_call);
                    call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new EventCalltoOrders(info.getInformation()));
                        }
                    });
                    helper.setText(R.id.tv_order_num, info.getLogisticsName());
                }
                // The information text is shown in both cases, so the copied or posted value
                // matches what the row displays.
                helper.setText(R.id.tv_order_num_value, info.getInformation());
                break;
        }

    }
}
