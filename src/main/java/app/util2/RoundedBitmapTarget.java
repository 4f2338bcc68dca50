package app.util2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import e.b.a.g0;
import e.b.n.e.n.c_2;
import e.b.n.e.n.d_2;

import h.f.a.x.k.h_2;

/*
*
* 圆形图片
* */
public class RoundedBitmapTarget extends h_2<Bitmap> {
    /**
     * Shows each loaded bitmap through setRoundedBitmap; an error drawable gets the same treatment
     * only when it wraps a bitmap.
     */
    public RoundedBitmapTarget(ImageView imageView) {
        super(imageView);
    }

    private void setRoundedBitmap(Bitmap bitmap) {
        Resources res = a.getContext().getResources();
        c_2 circularDrawable = d_2.a(res, bitmap);
        circularDrawable.b(true);
        a.setImageDrawable(circularDrawable);
    }

    @Override
    public void a(@g0 Bitmap resource) {
        setRoundedBitmap(resource);
    }

    @Override
    public void a_5(Drawable errorDrawable) {
        // Other drawable kinds expose no bitmap to reshape, so they are shown unchanged.
        if (errorDrawable instanceof BitmapDrawable) {
            setRoundedBitmap(((BitmapDrawable) errorDrawable).getBitmap());
        } else {
            a.setImageDrawable(errorDrawable);
        }
    }
}
