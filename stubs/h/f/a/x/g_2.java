// Stand-in for com.bumptech.glide.request.RequestOptions under its short (obfuscated) name
// h.f.a.x.g_2: it carries a real RequestOptions and its short members hand on to the real option
// setters. A setter that changes the options in place returns this object; one that yields another
// RequestOptions (auto-clone is on) returns a copy of this object (same runtime class) holding it.
// Subclasses (app.image.ImageOptions) re-declare the short members with their own return type.
// It holds a RequestOptions rather than extending it because ImageOptions declares static
// centerCrop()/fitCenter()/... that would clash with RequestOptions' instance methods of those
// names. The request builder app.image.ImageRequest applies it through toRequestOptions().
package h.f.a.x;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import h.f.a.l_2;
import h.f.a.t.b;
import h.f.a.t.i_2;
import h.f.a.t.m_2;
import h.f.a.t.q.c.n_2;

public class g_2 implements Cloneable {

    private RequestOptions requestOptions = new RequestOptions();

    /** The real options this stands for. */
    public RequestOptions toRequestOptions() {
        return requestOptions;
    }

    private g_2 with(RequestOptions result) {
        if (result == requestOptions) {
            return this;
        }
        g_2 copy = clone();
        copy.requestOptions = result;
        return copy;
    }

    /** clone(): a copy with its own copy of the options. */
    @Override
    public g_2 clone() {
        try {
            g_2 copy = (g_2) super.clone();
            copy.requestOptions = requestOptions.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** bitmapTransform(transformation) */
    public static g_2 c(Transformation<Bitmap> transformation) {
        g_2 options = new g_2();
        return options.with(options.requestOptions.transform(transformation));
    }

    /** centerCropTransform() */
    public static g_2 T() {
        g_2 options = new g_2();
        return options.with(options.requestOptions.centerCrop()).a();
    }

    /** optionalCenterCrop() */
    public g_2 M() {
        return with(requestOptions.optionalCenterCrop());
    }

    /** optionalCenterInside() */
    public g_2 N() {
        return with(requestOptions.optionalCenterInside());
    }

    /** optionalCircleCrop() */
    public g_2 O() {
        return with(requestOptions.optionalCircleCrop());
    }

    /** optionalFitCenter() */
    public g_2 P() {
        return with(requestOptions.optionalFitCenter());
    }

    /** disallowHardwareConfig() */
    public g_2 Q() {
        return with(requestOptions.disallowHardwareConfig());
    }

    /** autoClone() */
    public g_2 a() {
        return with(requestOptions.autoClone());
    }

    /** centerCrop() */
    public g_2 b() {
        return with(requestOptions.centerCrop());
    }

    /** centerInside() */
    public g_2 c() {
        return with(requestOptions.centerInside());
    }

    /** fitCenter() */
    public g_2 d() {
        return with(requestOptions.fitCenter());
    }

    /** lock() */
    public g_2 e() {
        return with(requestOptions.lock());
    }

    /** dontAnimate() */
    public g_2 f() {
        return with(requestOptions.dontAnimate());
    }

    /** dontTransform() */
    public g_2 g() {
        return with(requestOptions.dontTransform());
    }

    /** circleCrop() */
    public g_2 h() {
        return with(requestOptions.circleCrop());
    }

    /** onlyRetrieveFromCache(flag) */
    public g_2 a(boolean flag) {
        return with(requestOptions.onlyRetrieveFromCache(flag));
    }

    /** skipMemoryCache(flag) */
    public g_2 b(boolean flag) {
        return with(requestOptions.skipMemoryCache(flag));
    }

    /** useAnimationPool(flag) */
    public g_2 c(boolean flag) {
        return with(requestOptions.useAnimationPool(flag));
    }

    /** useUnlimitedSourceGeneratorsPool(flag) */
    public g_2 d(boolean flag) {
        return with(requestOptions.useUnlimitedSourceGeneratorsPool(flag));
    }

    /** encodeQuality(quality) */
    public g_2 a(int quality) {
        return with(requestOptions.encodeQuality(quality));
    }

    /** error(resourceId) */
    public g_2 b(int resourceId) {
        return with(requestOptions.error(resourceId));
    }

    /** fallback(resourceId) */
    public g_2 c(int resourceId) {
        return with(requestOptions.fallback(resourceId));
    }

    /** timeout(milliseconds) */
    public g_2 d(int timeoutMs) {
        return with(requestOptions.timeout(timeoutMs));
    }

    /** placeholder(resourceId) */
    public g_2 e(int resourceId) {
        return with(requestOptions.placeholder(resourceId));
    }

    /** override(size) */
    public g_2 f(int size) {
        return with(requestOptions.override(size));
    }

    /** error(drawable) */
    public g_2 a(Drawable drawable) {
        return with(requestOptions.error(drawable));
    }

    /** fallback(drawable) */
    public g_2 b(Drawable drawable) {
        return with(requestOptions.fallback(drawable));
    }

    /** placeholder(drawable) */
    public g_2 c(Drawable drawable) {
        return with(requestOptions.placeholder(drawable));
    }

    /** override(width, height) */
    public g_2 a(int width, int height) {
        return with(requestOptions.override(width, height));
    }

    /** sizeMultiplier(multiplier) */
    public g_2 a(float multiplier) {
        return with(requestOptions.sizeMultiplier(multiplier));
    }

    /** frame(frameTimeMicros) */
    public g_2 a(long frameTime) {
        return with(requestOptions.frame(frameTime));
    }

    /** theme(theme) */
    public g_2 a(Resources.Theme theme) {
        return with(requestOptions.theme(theme));
    }

    /** decode(resourceClass) */
    public g_2 a(Class<?> resourceClass) {
        return with(requestOptions.decode(resourceClass));
    }

    /** encodeFormat(format) */
    public g_2 a(Bitmap.CompressFormat format) {
        return with(requestOptions.encodeFormat(format));
    }

    /** format(decodeFormat) */
    public g_2 a(b format) {
        return with(requestOptions.format(DecodeFormat.valueOf(format.name())));
    }

    /** downsample(strategy) */
    public g_2 a(n_2 strategy) {
        return with(requestOptions.downsample(strategy));
    }

    /** diskCacheStrategy(strategy) */
    public g_2 a(h.f.a.t.o.i_2 strategy) {
        return with(requestOptions.diskCacheStrategy(strategy));
    }

    /** priority(priority) */
    public g_2 a(l_2 priority) {
        return with(requestOptions.priority(Priority.valueOf(priority.name())));
    }

    /** signature(key) */
    public g_2 a(h.f.a.t.g_2 key) {
        return with(requestOptions.signature(key));
    }

    /** set(option, value) */
    public <T> g_2 a(i_2<T> option, T value) {
        return with(requestOptions.set(option.a, value));
    }

    /** transform(transformation) */
    public g_2 b(m_2<Bitmap> transformation) {
        return with(requestOptions.transform(transformation));
    }

    /** optionalTransform(transformation) */
    public g_2 a(m_2<Bitmap> transformation) {
        return with(requestOptions.optionalTransform(transformation));
    }

    /** transforms(transformations...) */
    @SuppressWarnings("unchecked")
    public g_2 a(m_2<Bitmap>... transformations) {
        return with(requestOptions.transforms(transformations));
    }

    /** transform(resourceClass, transformation) */
    public <T> g_2 b(Class<T> resourceClass, m_2<T> transformation) {
        return with(requestOptions.transform(resourceClass, transformation));
    }

    /** optionalTransform(resourceClass, transformation) */
    public <T> g_2 a(Class<T> resourceClass, m_2<T> transformation) {
        return with(requestOptions.optionalTransform(resourceClass, transformation));
    }

    /** apply(other) */
    public g_2 a(g_2 other) {
        return with(requestOptions.apply(other.requestOptions));
    }
}
