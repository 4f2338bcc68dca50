/*
 * Binds advertisement tiles for a homepage list. Each type-1 item carries an AdvertInfos bean
 * whose picture is loaded with rounded corners into the tile image. Taps on that image go to the
 * host's item-child click listener instead of being handled here.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.HomepageColumnBean;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

public class AdapterAd8 extends BaseMultiItemQuickAdapter<AdapterItem,BaseViewHolder> {

    public Context context;

    public AdapterAd8(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;

        // Only type 1 is registered, so convert binds nothing for any other type.
        addItemType(1,R.layout.adapter_ad8);
    }

    @Override
    public void convert(BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()){
            case 1:
                HomepageColumnBean.DataBean.Content.AdvertInfos advertInfos = (HomepageColumnBean.DataBean.Content.AdvertInfos)item.getData();

                // The picture loads through the application context rather than the stored context
                // field, and Glide's RoundedCorners(8) clips the image to an 8-pixel radius.
                GlideApp.with(AppApplication.appContext).load(advertInfos.getPicUrl()).apply(
                        new RequestOptions().transform(new Transformation[]{new RoundedCorners(8)}))
                        .into((ImageView) helper.getView(R.id.iv_ad8_child));
                helper.addOnClickListener(R.id.iv_ad8_child);

                break;
        }
    }
}
