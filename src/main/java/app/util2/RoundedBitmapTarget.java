/*
 * Shows bitmaps cropped to a circle. a(Bitmap) and a_5(Drawable) route bitmaps through
 * setRoundedBitmap, which wraps them in a circular RoundedBitmapDrawable and sets it on a. A
 * drawable that is not a BitmapDrawable is set on a unchanged, since there is no bitmap to round.
 */
package app.util2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import h.f.a.x.k.h_2;

/*
*
* 圆形图片
* */
public class RoundedBitmapTarget extends h_2<Bitmap> {
    public RoundedBitmapTarget(ImageView imageView) {
        super(imageView);
    }

    private void setRoundedBitmap(Bitmap bitmap) {
        // The Resources from a's context let the factory match the drawable's density to the
        // display.
        Resources res = a.getContext().getResources();
        RoundedBitmapDrawable circularDrawable = RoundedBitmapDrawableFactory.create(res, bitmap);
        // setCircular replaces any corner radius so that the drawable is clipped to a full circle.
        circularDrawable.setCircular(true);
        a.setImageDrawable(circularDrawable);
    }

    @Override
    public void a(@Nullable Bitmap resource) {
        setRoundedBitmap(resource);
    }

    @Override
    public void a_5(Drawable errorDrawable) {
        if (errorDrawable instanceof BitmapDrawable) {
            setRoundedBitmap(((BitmapDrawable) errorDrawable).getBitmap());
        } else {
            a.setImageDrawable(errorDrawable);
        }
    }
}
