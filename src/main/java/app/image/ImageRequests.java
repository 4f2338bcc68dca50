/*
 * Makes every request this manager starts an ImageRequest. as() is the only place a builder is
 * created. asBitmap, asDrawable and the load overloads reach it through RequestManager, which is
 * why their results can be cast. The short aliases map a() to asBitmap, a(x) to the load overload
 * with the same argument type, and b(options) to applyDefaultRequestOptions.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The request manager Glide's annotation processor generates beside GlideApp (GlideRequests),
 * under the name GlideApp uses: a real RequestManager whose requests are ImageRequest, with the
 * short member names callers chain on it.
 */
public class ImageRequests extends RequestManager {

    public ImageRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> ImageRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every builder is created here as an ImageRequest. Without this override, the casts in
        // the other methods would throw ClassCastException.
        return new ImageRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public ImageRequest<Bitmap> asBitmap() {
        return (ImageRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public ImageRequest<Drawable> asDrawable() {
        return (ImageRequest<Drawable>) super.asDrawable();
    }

    @Override
    public ImageRequest<Drawable> load(String string) {
        // In RequestManager, each load overload goes through asDrawable, so a load result is
        // always a Drawable request.
        return (ImageRequest<Drawable>) super.load(string);
    }

    @Override
    public ImageRequest<Drawable> load(Integer resourceId) {
        return (ImageRequest<Drawable>) super.load(resourceId);
    }

    @Override
    public ImageRequest<Drawable> load(Uri uri) {
        return (ImageRequest<Drawable>) super.load(uri);
    }

    @Override
    public ImageRequest<Drawable> load(File file) {
        return (ImageRequest<Drawable>) super.load(file);
    }

    @Override
    public ImageRequest<Drawable> load(Bitmap bitmap) {
        return (ImageRequest<Drawable>) super.load(bitmap);
    }

    @Override
    public ImageRequest<Drawable> load(Object model) {
        return (ImageRequest<Drawable>) super.load(model);
    }

    /** asBitmap() */
    public ImageRequest<Bitmap> a() {
        return asBitmap();
    }

    /** load(string) */
    public ImageRequest<Drawable> a(String string) {
        return load(string);
    }

    /** load(resourceId) */
    public ImageRequest<Drawable> a(Integer resourceId) {
        return load(resourceId);
    }

    /** load(uri) */
    public ImageRequest<Drawable> a(Uri uri) {
        return load(uri);
    }

    /** load(file) */
    public ImageRequest<Drawable> a(File file) {
        return load(file);
    }

    /** load(bitmap) */
    public ImageRequest<Drawable> a(Bitmap bitmap) {
        return load(bitmap);
    }

    /** load(model) */
    public ImageRequest<Drawable> a(Object model) {
        // a(Object) takes any model that matches none of the narrower overloads above. Choosing
        // among them depends on the static type at the call site.
        return load(model);
    }

    /** applyDefaultRequestOptions(options) */
    public ImageRequests b(RequestOptions options) {
        // applyDefaultRequestOptions returns this manager, so the cast holds. The options apply
        // only to requests started after the call.
        return (ImageRequests) applyDefaultRequestOptions(options);
    }
}
