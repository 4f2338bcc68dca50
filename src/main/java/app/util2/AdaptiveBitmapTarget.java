/*
 * Sets a bitmap on the inherited a and resizes a's layout params so that its height keeps the
 * bitmap's aspect ratio at the current width. A null bitmap leaves everything unchanged.
 */
package app.util2;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import h.f.a.x.k.h_2;

public class AdaptiveBitmapTarget extends h_2<Bitmap> {
    public ImageView imageView;

    public AdaptiveBitmapTarget(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    @Override
    public void a(Bitmap resource) {
        if (resource == null) {
            return;
        }
        a.setImageBitmap(resource);
        int originWidth = resource.getWidth();
        int originHeight = resource.getHeight();
        int viewWidth = a.getMeasuredWidth();
        // The width is the measured width when it is positive, otherwise the layout param width.
        // The height then scales by that width over the bitmap width: a 1000x500 bitmap at width
        // 360 gets height 500 * 36.0 / 100.0 = 180.
        ViewGroup.LayoutParams params = a.getLayoutParams();
        //按视图宽度等比计算图片的高度
        int actualHeight = (int) (originHeight * ((float) ((viewWidth > 0 ? viewWidth : params.width) * 0.1) / (float) (originWidth * 0.1)));
        params.height = actualHeight;
        params.width = viewWidth > 0 ? viewWidth : params.width;
        a.setLayoutParams(params);


    }
}
