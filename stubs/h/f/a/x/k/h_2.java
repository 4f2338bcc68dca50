// Stand-in for com.bumptech.glide.request.target.ImageViewTarget under its short (obfuscated) name
// h.f.a.x.k.h_2: a real ImageViewTarget. Subclasses show the resource in a(resource) (setResource)
// and may handle a failed load in a_5(errorDrawable) (onLoadFailed); field a is the target view.
package h.f.a.x.k;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public abstract class h_2<Z> extends ImageViewTarget<Z> {

    /** The view the resource is shown in. */
    protected final ImageView a;

    public h_2(ImageView view) {
        super(view);
        this.a = view;
    }

    /** setResource(resource) */
    public abstract void a(Z resource);

    /** onLoadFailed(errorDrawable): by default the error drawable is shown as ImageViewTarget does. */
    public void a_5(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }

    @Override
    protected final void setResource(Z resource) {
        a(resource);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        a_5(errorDrawable);
    }
}
