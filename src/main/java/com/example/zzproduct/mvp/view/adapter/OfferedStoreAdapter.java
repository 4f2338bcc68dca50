/*
 * Binds a store row: the avatar is loaded with rounded corners and a default person image, and the
 * store name is shortened to at most ten characters plus an ellipsis. The create time is
 * reformatted for display.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.R;
import app.image.GlideApp;
import com.example.zzproduct.mvp.model.bean.StoreInfoBean;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;
import app.util.DateUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class OfferedStoreAdapter extends BaseListAdapter2<StoreInfoBean> {

    public OfferedStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_offered_store;
    }

    @Override
    public void onBind(ViewHolder holder, int position, StoreInfoBean entry) {
        ImageView imgHead = holder.getImageView(R.id.item_store_iv_head);

        // RoundedCorners takes its radius in pixels, here 50.
        GlideApp.with(mContext).load(entry.getImg())
                .e()
                .e(R.mipmap.icon_default_person)
                .apply(new RequestOptions().bitmapTransform(new RoundedCorners(50)))
                .into(imgHead);

        TextView tvName = holder.getTextView(R.id.item_store_tv_name);
        String storeName = entry.getStoreName();
        // Null or empty names pass through unchanged. A 12-character name keeps its first 10
        // characters and becomes 13 with the "...".
        if (!TextUtils.isEmpty(storeName) && storeName.length() > 10){
            storeName = storeName.substring(0,10).concat("...");
        }
        tvName.setText(storeName);

        TextView tvTime = holder.getTextView(R.id.item_store_tv_time);
        // An empty create time clears the time view. Otherwise the time is shown in the
        // form yyyy.MM.dd HH:mm.
        if (!TextUtils.isEmpty(entry.getCreateTime())){
            long milliSeconds= DateUtils.parseMillisDefault(entry.getCreateTime());
            String   time=DateUtils.formatMillis(milliSeconds, "yyyy.MM.dd HH:mm");
            tvTime.setText(time);
        } else {
            // Writing an empty string clears any time left on a recycled row.
            tvTime.setText("");
        }
    }
}
