/*
 * Re-declares the builder steps callers chain so each returns ImageRequest rather than a plain
 * RequestBuilder, and adds one- and two-letter aliases that simply call the readable method. A
 * chain such as a(url).e().a(imageView) therefore does the same as
 * load(url).centerCrop().into(imageView). The methods that end a chain (a(ImageView), b(target),
 * d()) return a target rather than the builder.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * The request builder Glide's annotation processor generates beside GlideApp (GlideRequest), under
 * the name the app uses: a real RequestBuilder with the short member names callers chain on it;
 * the readable members callers follow with short ones return ImageRequest.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private: ImageRequests.as builds requests through this constructor, passing its own
     * Glide and context.
     */
    ImageRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    ImageRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    public ImageRequest<TranscodeType> load(Object model) {
        return (ImageRequest<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequest<TranscodeType> load(String string) {
        return (ImageRequest<TranscodeType>) super.load(string);
    }

    @Override
    public ImageRequest<TranscodeType> load(Integer resourceId) {
        return (ImageRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    public ImageRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (ImageRequest<TranscodeType>) super.apply(options);
    }

    @Override
    public ImageRequest<TranscodeType> placeholder(int resourceId) {
        return (ImageRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public ImageRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequest<TranscodeType>) super.listener(requestListener);
    }

    /** apply(options) for the short-named RequestOptions stand-in. */
    public ImageRequest<TranscodeType> apply(h.f.a.x.g_2 options) {
        // Converts the argument with toRequestOptions and then goes through
        // apply(BaseRequestOptions), so it behaves like applying those options directly.
        return apply(options.toRequestOptions());
    }

    /** load(model) */
    public ImageRequest<TranscodeType> a(Object model) {
        // The a overloads are picked at compile time by the argument's static type. An ImageView
        // goes to into, a BaseRequestOptions to apply, a DiskCacheStrategy to diskCacheStrategy,
        // and anything else to load. An ImageView held in an Object variable would be loaded as a
        // model.
        return load(model);
    }

    /** apply(options) */
    public ImageRequest<TranscodeType> a(BaseRequestOptions<?> options) {
        return apply(options);
    }

    /** apply(options) */
    public ImageRequest<TranscodeType> a(h.f.a.x.g_2 options) {
        return apply(options);
    }

    /** diskCacheStrategy(strategy) */
    public ImageRequest<TranscodeType> a(DiskCacheStrategy strategy) {
        // The options methods return the plain RequestBuilder type, so the result is cast back to
        // keep the chain typed.
        return (ImageRequest<TranscodeType>) diskCacheStrategy(strategy);
    }

    /** placeholder(resourceId) */
    public ImageRequest<TranscodeType> e(int resourceId) {
        // The e overloads differ by argument count: e() is centerCrop, e(int) a placeholder
        // resource, and e(int, int) an override size. b(int) instead sets the error drawable.
        return placeholder(resourceId);
    }

    /** error(resourceId) */
    public ImageRequest<TranscodeType> b(int resourceId) {
        return (ImageRequest<TranscodeType>) error(resourceId);
    }

    /** override(width, height) */
    public ImageRequest<TranscodeType> e(int width, int height) {
        return (ImageRequest<TranscodeType>) override(width, height);
    }

    /** centerCrop() */
    public ImageRequest<TranscodeType> e() {
        return (ImageRequest<TranscodeType>) centerCrop();
    }

    /** fitCenter() */
    public ImageRequest<TranscodeType> f() {
        return (ImageRequest<TranscodeType>) fitCenter();
    }

    /** centerInside() */
    public ImageRequest<TranscodeType> k() {
        return (ImageRequest<TranscodeType>) centerInside();
    }

    /** into(view) */
    public ViewTarget<ImageView, TranscodeType> a(ImageView view) {
        // Starts the load into the view and returns its target, so nothing can be chained after
        // it.
        return into(view);
    }

    /** into(target) */
    public <Y extends Target<TranscodeType>> Y b(Y target) {
        return into(target);
    }

    /** submit() */
    public FutureTarget<TranscodeType> d() {
        // Returns a FutureTarget; its get() waits for the load, so it belongs off the main thread.
        return submit();
    }
}
