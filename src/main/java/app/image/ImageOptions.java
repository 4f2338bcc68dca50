/*
 * A subclass of h.f.a.x.g_2 that narrows every chained setter's return type to ImageOptions. Each
 * override calls the same super method and casts the result, so chains stay typed without casts at
 * the call site. The static with* factories each start from a new ImageOptions and apply one
 * override. Six no-argument factories build a shared instance on first call and keep it in a
 * public static field. The cast in each override throws ClassCastException if super returns an
 * object of another class.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;

import h.f.a.l_2;
import h.f.a.t.m_2;
import h.f.a.t.q.c.n_2;

public final class ImageOptions extends h.f.a.x.g_2 implements Cloneable {

    /**
     * Returns super.clone() narrowed to ImageOptions, so a copy can be chained further without a
     * cast.
     */
    @Override
    @CheckResult
    public final ImageOptions clone() {
        return (ImageOptions) super.clone();
    }

    // Shared instances, created on first use.
    public static ImageOptions centerInside;
    /**
     * These public, non-final fields are the cache. A null field makes the matching factory build
     * a fresh instance on its next call, and any code may overwrite them.
     */
    public static ImageOptions centerCrop;
    public static ImageOptions fitCenter;
    public static ImageOptions circleCrop;
    public static ImageOptions dontAnimate;
    public static ImageOptions dontTransform;

    @CheckResult
    public static ImageOptions dontAnimate() {
        // Example: the first dontAnimate() call sees null, builds new ImageOptions().f().a() and
        // stores it. A second call skips the build and returns the identical object.
        if (dontAnimate == null) {
            dontAnimate = new ImageOptions().f().a();
        }
        return dontAnimate;
    }

    @CheckResult
    public static ImageOptions dontTransform() {
        if (dontTransform == null) {
            // dontTransform uses g() where dontAnimate uses f(). Both end with a() before the
            // result is cached.
            dontTransform = new ImageOptions().g().a();
        }
        return dontTransform;
    }

    @CheckResult
    public static <T> ImageOptions withOption(@NonNull h.f.a.t.i_2<T> option, @NonNull T t){
        // The generic T ties the value to the option's type parameter, so an i_2<Integer> accepts
        // only an Integer here.
        return new ImageOptions().a(option,t);
    }

    @CheckResult
    public static ImageOptions withFrameTime(@IntRange(from = 0) long t){
        // Because t is a long, this reaches a(long) and not a(int), the overload withQuality uses.
        // For example, withFrameTime(5) widens 5 to 5L before the call.
        return new ImageOptions().a(t);
    }

    @CheckResult
    public static ImageOptions withTransformation(@NonNull m_2<Bitmap> transformation){
        // Calls b(m_2<Bitmap>) rather than the a(m_2<Bitmap>) override; no factory here calls the
        // latter.
        return new ImageOptions().b(transformation);
    }

    @CheckResult
    public static ImageOptions withCompressFormat(@NonNull Bitmap.CompressFormat format){
        return new ImageOptions().a(format);
    }

    @CheckResult
    public static ImageOptions withDownsample(@NonNull n_2 strategy){
        return new ImageOptions().a(strategy);
    }

    @CheckResult
    public static ImageOptions withDecodeFormat(@NonNull h.f.a.t.b format){
        // h.f.a.t.b, h.f.a.t.g_2 and Bitmap.CompressFormat are distinct types, so
        // withDecodeFormat, withOptionSet and withCompressFormat each bind to their own a
        // overload.
        return new ImageOptions().a(format);
    }

    @CheckResult
    public static ImageOptions withResourceClass(@NonNull Class<?> format){
        // Binds to the one-argument a(Class<?>), not to the two-argument a(Class<T>, m_2<T>).
        return new ImageOptions().a(format);
    }

    @CheckResult
    public static ImageOptions withQuality(@IntRange(from = 0,to = 100) int quality){
        // Example: withQuality(90) calls a(int) with 90. The @IntRange 0..100 is only a lint hint,
        // so this method itself does not check the value.
        return new ImageOptions().a(quality);
    }

    @CheckResult
    public static ImageOptions withDiskCacheStrategy(@NonNull h.f.a.t.o.i_2 cacheStrategy){
        return new ImageOptions().a(cacheStrategy);
    }

    @CheckResult
    public static ImageOptions withError(@Nullable Drawable errorDrawable){
        return new ImageOptions().a(errorDrawable);
    }

    @CheckResult
    public static ImageOptions withSkipMemoryCache(boolean isSkip){
        // withSkipMemoryCache uses b(boolean). a(boolean), c(boolean) and d(boolean) are separate
        // overrides.
        return new ImageOptions().b(isSkip);
    }

    @CheckResult
    public static ImageOptions withTimeout(@IntRange(from=0) int Millisecond){
        // withTimeout maps to d(int) and withRetryCount to f(int). d(boolean), d() and f() are
        // different overloads that share those letters.
        return new ImageOptions().d(Millisecond);
    }

    @CheckResult
    public static ImageOptions withTransition(@NonNull l_2 transition){
        return new ImageOptions().a(transition);
    }

    @CheckResult
    public static ImageOptions withThumbnail(@FloatRange(from = 0.0, to = 1.0) float thumbSizeMultiplier){
        return new ImageOptions().a(thumbSizeMultiplier);
    }

    @CheckResult
    public static ImageOptions withOptionSet(@NonNull h.f.a.t.g_2 options){
        // Takes h.f.a.t.g_2, a different class from the superclass h.f.a.x.g_2 accepted by
        // a(other), so these two a overloads never clash.
        return new ImageOptions().a(options);
    }

    @CheckResult
    public static ImageOptions withErrorId(@DrawableRes int err){
        // withErrorId uses b(int) and withPlaceholderId uses e(int). The Drawable factories use
        // a(Drawable) for withError and c(Drawable) for withPlaceholder.
        return new ImageOptions().b(err);
    }

    @CheckResult
    public static ImageOptions withSize(@IntRange(from = 0) int width,@IntRange(from = 0) int height){
        return new ImageOptions().a(width,height);
    }

    @CheckResult
    public static ImageOptions withRetryCount(@IntRange(from = 0) int retryCount){
        return new ImageOptions().f(retryCount);
    }

    @CheckResult
    public static ImageOptions withPlaceholder(@Nullable Drawable placeholder){
        return new ImageOptions().c(placeholder);
    }

    @CheckResult
    public static ImageOptions withPlaceholderId(@DrawableRes int placeholderId){
        return new ImageOptions().e(placeholderId);
    }

    @CheckResult
    public static ImageOptions circleCrop() {
        if (circleCrop == null) {
            // This follows the same caching pattern as dontAnimate. circleCrop, centerInside,
            // centerCrop and fitCenter apply h(), c(), b() and d() respectively, each followed by
            // a().
            circleCrop = new ImageOptions().h().a();
        }
        return circleCrop;
    }

    @CheckResult
    public static ImageOptions centerInside() {
        if (centerInside == null) {
            centerInside = new ImageOptions().c().a();
        }
        return centerInside;
    }

    @CheckResult
    public static ImageOptions centerCrop() {
        if (centerCrop == null) {
            centerCrop = new ImageOptions().b().a();
        }
        return centerCrop;
    }

    @CheckResult
    public static ImageOptions fitCenter() {
        if (fitCenter == null) {
            fitCenter = new ImageOptions().d().a();
        }
        return fitCenter;
    }

    @Override
    @NonNull
    public final ImageOptions M() {
        return (ImageOptions) super.M();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions N() {
        return (ImageOptions) super.N();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions O() {
        return (ImageOptions) super.O();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions P() {
        return (ImageOptions) super.P();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions Q() {
        return (ImageOptions) super.Q();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions f(@IntRange(from = 0) int value) {
        return (ImageOptions) super.f(value);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions g() {
        return (ImageOptions) super.g();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions h() {
        return (ImageOptions) super.h();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions f() {
        return (ImageOptions) super.f();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions d(boolean flag) {
        return (ImageOptions) super.d(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions e(@DrawableRes int resourceId) {
        return (ImageOptions) super.e(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions d(int value) {
        return (ImageOptions) super.d(value);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions e() {
        return (ImageOptions) super.e();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions c(boolean flag) {
        return (ImageOptions) super.c(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions d() {
        return (ImageOptions) super.d();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions c(@Nullable Drawable drawable) {
        return (ImageOptions) super.c(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions c(@DrawableRes int resourceId) {
        return (ImageOptions) super.c(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions c() {
        return (ImageOptions) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions b(@Nullable Drawable drawable) {
        return (ImageOptions) super.b(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions b(@DrawableRes int resourceId) {
        return (ImageOptions) super.b(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions b(boolean flag) {
        return (ImageOptions) super.b(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions b() {
        return (ImageOptions) super.b();
    }

    /**
     * withThumbnail reaches this float overload. An int literal such as 1 would pick a(int)
     * instead, because int is more specific than float during overload resolution.
     */
    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return (ImageOptions) super.a(multiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions b(@NonNull m_2<Bitmap> transformation) {
        return (ImageOptions) super.b(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(boolean flag) {
        return (ImageOptions) super.a(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> ImageOptions b(@NonNull Class<T> type, @NonNull m_2<T> transformation) {
        return (ImageOptions) super.b(type, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull h.f.a.t.o.i_2 cacheStrategy) {
        return (ImageOptions) super.a(cacheStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull l_2 transition) {
        return (ImageOptions) super.a(transition);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@Nullable Drawable drawable) {
        return (ImageOptions) super.a(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@Nullable Resources.Theme theme) {
        return (ImageOptions) super.a(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(int width, int height) {
        return (ImageOptions) super.a(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull h.f.a.t.g_2 options) {
        return (ImageOptions) super.a(options);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> ImageOptions a(@NonNull h.f.a.t.i_2<T> option, @NonNull T value) {
        return (ImageOptions) super.a(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull Class<?> resourceClass) {
        return (ImageOptions) super.a(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull Bitmap.CompressFormat format) {
        return (ImageOptions) super.a(format);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@IntRange(from = 0, to = 100) int quality) {
        return (ImageOptions) super.a(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@IntRange(from = 0) long frameTime) {
        return (ImageOptions) super.a(frameTime);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull h.f.a.t.b format) {
        return (ImageOptions) super.a(format);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull n_2 strategy) {
        return (ImageOptions) super.a(strategy);
    }

    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull m_2<Bitmap>... transformations) {
        return (ImageOptions) super.a(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull m_2<Bitmap> transformation) {
        return (ImageOptions) super.a(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> ImageOptions a(@NonNull Class<T> type, @NonNull m_2<T> transformation) {
        return (ImageOptions) super.a(type, transformation);
    }

    /**
     * Accepts any h.f.a.x.g_2, including a plain superclass instance, and still returns
     * ImageOptions.
     */
    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull h.f.a.x.g_2 other) {
        return (ImageOptions) super.a(other);
    }

    @Override
    @NonNull
    public final ImageOptions a() {
        return (ImageOptions) super.a();
    }
}
