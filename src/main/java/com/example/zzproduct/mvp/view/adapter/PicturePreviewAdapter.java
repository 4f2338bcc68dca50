/*
 * Pages through a list of image sources. A page with one image view is inflated only when the
 * pager asks for that position and removed when the pager destroys it. The inflated view is itself
 * the key object, which is why isViewFromObject compares by identity.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zzproduct.R;
import app.image.GlideApp;

import java.util.List;

public class PicturePreviewAdapter extends PagerAdapter {
    public Context mContext;
    /**
     * Kept by reference, so getCount reflects later changes to the list once the pager is
     * notified.
     */
    public List<String> mData;

    public PicturePreviewAdapter(Context mContext, List<String> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_picture_vp, null);
        ImageView imageView = view.findViewById(R.id.item_picture_ziv);
        GlideApp.with(mContext).load(mData.get(position))
                .e(R.mipmap.bg_empty_img)
                .into(imageView);
        // The page is added to the container before it is returned.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
