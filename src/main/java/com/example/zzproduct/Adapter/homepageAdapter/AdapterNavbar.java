/*
 * Binds homepage navigation entries of type 2. Each NavigationInfos bean supplies a circle-cropped
 * icon, a title and an optional badge label. Taps on the icon go to the host's item-child click
 * listener.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.HomepageColumnBean;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.base.AdapterItem;
import app.image.GlideApp;

import java.util.List;

import app.util.StringUtils;

public class AdapterNavbar extends BaseMultiItemQuickAdapter<AdapterItem,BaseViewHolder> {

    public Context context;

    public AdapterNavbar(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;

        addItemType(2,R.layout.adapter_navbar);
    }

    @Override
    public void convert(BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()){
            case 2:
                HomepageColumnBean.DataBean.Content.NavigationInfos navigationInfos = (HomepageColumnBean.DataBean.Content.NavigationInfos)item.getData();
                GlideApp.with(AppApplication.appContext).load(navigationInfos.getPicUrl()).apply(
                        new RequestOptions().transform(new Transformation[]{new CircleCrop()}))
                        .into((ImageView) helper.getView(R.id.iv_navbar));

                // Both branches set text and background because views are reused. Clearing them
                // for an empty label keeps a badge from an earlier entry off this one.
                TextView tvTip = helper.getView(R.id.tv_navbar_tip);
                if (StringUtils.isEmpty(navigationInfos.getLabel())) {
                    tvTip.setText("");
                    tvTip.setBackground(null);
                } else {
                    helper.setText(R.id.tv_navbar_tip,navigationInfos.getLabel());
                    // The badge drawable is applied only when a label exists, so entries without a
                    // label show no empty badge shape.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.round_red_6_2_5dp);
                    tvTip.setBackground(drawable);
                }
                helper.setText(R.id.tv_navbar,navigationInfos.getTitle());
                // Only the icon is registered for child clicks; taps on the title are not
                // reported.
                helper.addOnClickListener(R.id.iv_navbar);

                break;
        }
    }
}
