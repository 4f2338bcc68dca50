/*
 * Builds a promotion poster for each style row. It loads the style's background image at its
 * stated size with rounded corners, then renders a QR code for a registration link and draws it
 * onto a copy of the background at the style's offsets. The finished bitmap is shown in the row's
 * image view, and that view is recorded in sharePic under the adapter position, so callers can
 * fetch the composed row by position through getSharePic. A tag on the image view ties each
 * asynchronous result to the data last bound there.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.SparseArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.SpreadWorkerBean;

import app.base.AdapterItem;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.util2.AppUtil;
import com.shop.app.util.QrCodeUtils;
import app.util2.SpUtils;

import java.util.List;

public class AdaterSpread extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {
    public BaseActivity activity;
   /**
    * The row view at each adapter position, recorded once its poster has been composed.
    */
   public SparseArray<View> sharePic=new SparseArray<>();

    public  AdaterSpread(List<AdapterItem> data, BaseActivity activity) {
        super(data);
        this.activity=activity;
        addItemType(1, R.layout.adapter_worker_spread);
    }

    /**
     * Null while the poster at this position has not finished compositing.
     */
    public View getSharePic(int position) {
        return sharePic.get(position);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {

        switch (item.getItemType()) {
            case 1:
                SpreadWorkerBean.DataBean.StyleBean spreadData = (SpreadWorkerBean.DataBean.StyleBean) item.getData();
                ImageView imageView = helper.getView(R.id.iv_worker_spread);
                // Read at bind time and used as the sharePic key once the poster finishes.
                int position = helper.getAdapterPosition();
                // A recycled view no longer shows the position it was recorded under, and a late
                // poster of the item it showed before is dropped (see the tag check below).
                int recorded = sharePic.indexOfValue(imageView);
                if (recorded >= 0) sharePic.removeAt(recorded);
                // The bound style object itself is the tag, and it is compared by identity when
                // the QR callback fires.
                imageView.setTag(R.id.iv_worker_spread, spreadData);

                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(AppUtil.dpToPx2(mContext, 5f)));
                StringBuffer qrUrl = new StringBuffer();
                // The link's query carries the tenant code and the URL-encoded worker id, app name
                // and company name, all read from SpUtils; the tenant code is appended without
                // encoding.
                qrUrl.append("https://h5.app.example/agentRegister"+"?tenantCode=" + SpUtils.getString("Tenant-Code") + "&salesmanId=" + Uri.encode(SpUtils
                        .getString("WORKER_ID"))+"&app_name="+Uri.encode(SpUtils
                        .getString("APP_NAME"))+"&company="+Uri.encode(SpUtils
                        .getString("COMPANY_NAME")));
                // The QR request starts only after the background bitmap is ready, so the two
                // loads run in sequence and the overlay always has a base to draw on.
                GlideApp.with(mContext).asBitmap().load(spreadData.getBackgroundImg()).apply(options).override((int) spreadData.getBackgroundImageWidth(), (int) spreadData.getBackgroundImageHeight()).into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,  @Nullable Transition<? super Bitmap> transition) {

                        GlideApp.with(mContext).asBitmap().load(QrCodeUtils.createQrCode(qrUrl.toString(), (int) spreadData.getQrCodeWidth(), (int) spreadData.getQrCodeHeight())).override((int) spreadData.getQrCodeWidth(), (int) spreadData.getQrCodeHeight()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap qrCode, @Nullable Transition<? super Bitmap> transition) {
                                if (imageView.getTag(R.id.iv_worker_spread) != spreadData) return;
                                // Draws onto a fresh bitmap of the style's background size, using
                                // the loaded bitmap's config, with the background at the origin
                                // under an identity matrix and the QR code at its left and top
                                // offsets; for example, a 200×200 code at left 50 and top 300
                                // covers x 50 to 250 and y 300 to 500.
                                Bitmap backGroundImg = Bitmap.createBitmap((int)spreadData.getBackgroundImageWidth(), (int)spreadData.getBackgroundImageHeight(), resource.getConfig());
                                Canvas canvas = new Canvas(backGroundImg);
                                Matrix matrix = new Matrix();
                                canvas.drawBitmap(resource, matrix, null);
                                canvas.drawBitmap(qrCode, (int) spreadData.getQrCodeLeft(), (int) spreadData.getQrCodeTop(), null);
                                GlideApp.with(mContext).load(backGroundImg).into(imageView);
                                sharePic.put(position, imageView);

                            }


                        });



                    }});




                break;
        }

    }
}
