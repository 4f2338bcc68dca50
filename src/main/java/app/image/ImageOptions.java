package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import e.b.a.f0;
import e.b.a.g0;
import e.b.a.j_2;
import e.b.a.p_2;
import e.b.a.q_2;
import e.b.a.x;

import h.f.a.l_2;
import h.f.a.t.m_2;
import h.f.a.t.q.c.n_2;

/**
 * Re-declares the base builder methods so each returns ImageOptions and chained calls keep this
 * type. Every override is a bare cast of super's result, so it relies on super returning this
 * object or another ImageOptions.
 */
public final class ImageOptions extends h.f.a.x.g_2 implements Cloneable {

    @Override
    @j_2
    public final ImageOptions clone() {
        // This also relies on super.clone() keeping the runtime class ImageOptions.
        return (ImageOptions) super.clone();
    }

    // Shared instances, created on first use.
    public static ImageOptions centerInside;
    /**
     * Each shared field is built on the first call, and the same object goes to every later
     * caller. A change made to it is therefore seen by all of them, and clone() gives a separate
     * copy.
     */
    public static ImageOptions centerCrop;
    public static ImageOptions fitCenter;
    public static ImageOptions circleCrop;
    public static ImageOptions dontAnimate;
    public static ImageOptions dontTransform;

    @j_2
    public static ImageOptions dontAnimate() {
        if (dontAnimate == null) {
            // All six shared instances end with .a() before being stored.
            dontAnimate = new ImageOptions().f().a();
        }
        return dontAnimate;
    }

    @j_2
    public static ImageOptions dontTransform() {
        if (dontTransform == null) {
            dontTransform = new ImageOptions().g().a();
        }
        return dontTransform;
    }

    /**
     * The with* factories below build a new ImageOptions on every call, so, unlike the shared
     * ones, their results are never handed to two callers.
     */
    @j_2
    public static <T> ImageOptions withOption(@f0 h.f.a.t.i_2<T> option, @f0 T t){
        return new ImageOptions().a(option,t);
    }

    @j_2
    public static ImageOptions withFrameTime(@x(from = 0) long t){
        return new ImageOptions().a(t);
    }

    @j_2
    public static ImageOptions withTransformation(@f0 m_2<Bitmap> transformation){
        return new ImageOptions().b(transformation);
    }

    @j_2
    public static ImageOptions withCompressFormat(@f0 Bitmap.CompressFormat format){
        return new ImageOptions().a(format);
    }

    @j_2
    public static ImageOptions withDownsample(@f0 n_2 strategy){
        return new ImageOptions().a(strategy);
    }

    @j_2
    public static ImageOptions withDecodeFormat(@f0 h.f.a.t.b format){
        return new ImageOptions().a(format);
    }

    @j_2
    public static ImageOptions withResourceClass(@f0 Class<?> format){
        return new ImageOptions().a(format);
    }

    /**
     * The declared range is 0 to 100.
     */
    @j_2
    public static ImageOptions withQuality(@x(from = 0,to = 100) int quality){
        return new ImageOptions().a(quality);
    }

    @j_2
    public static ImageOptions withDiskCacheStrategy(@f0 h.f.a.t.o.i_2 cacheStrategy){
        return new ImageOptions().a(cacheStrategy);
    }

    @j_2
    public static ImageOptions withError(@g0 Drawable errorDrawable){
        return new ImageOptions().a(errorDrawable);
    }

    @j_2
    public static ImageOptions withSkipMemoryCache(boolean isSkip){
        return new ImageOptions().b(isSkip);
    }

    @j_2
    public static ImageOptions withTimeout(@x(from=0) int Millisecond){
        return new ImageOptions().d(Millisecond);
    }

    @j_2
    public static ImageOptions withTransition(@f0 l_2 transition){
        return new ImageOptions().a(transition);
    }

    /**
     * The declared range is 0.0 to 1.0.
     */
    @j_2
    public static ImageOptions withThumbnail(@q_2(from = 0.0, to = 1.0) float thumbSizeMultiplier){
        return new ImageOptions().a(thumbSizeMultiplier);
    }

    @j_2
    public static ImageOptions withOptionSet(@f0 h.f.a.t.g_2 options){
        return new ImageOptions().a(options);
    }

    @j_2
    public static ImageOptions withErrorId(@p_2 int err){
        return new ImageOptions().b(err);
    }

    /**
     * Width and height are each declared from 0.
     */
    @j_2
    public static ImageOptions withSize(@x(from = 0) int width,@x(from = 0) int height){
        return new ImageOptions().a(width,height);
    }

    @j_2
    public static ImageOptions withRetryCount(@x(from = 0) int retryCount){
        return new ImageOptions().f(retryCount);
    }

    @j_2
    public static ImageOptions withPlaceholder(@g0 Drawable placeholder){
        return new ImageOptions().c(placeholder);
    }

    @j_2
    public static ImageOptions withPlaceholderId(@p_2 int placeholderId){
        return new ImageOptions().e(placeholderId);
    }

    @j_2
    public static ImageOptions circleCrop() {
        if (circleCrop == null) {
            circleCrop = new ImageOptions().h().a();
        }
        return circleCrop;
    }

    @j_2
    public static ImageOptions centerInside() {
        if (centerInside == null) {
            centerInside = new ImageOptions().c().a();
        }
        return centerInside;
    }

    @j_2
    public static ImageOptions centerCrop() {
        if (centerCrop == null) {
            centerCrop = new ImageOptions().b().a();
        }
        return centerCrop;
    }

    @j_2
    public static ImageOptions fitCenter() {
        if (fitCenter == null) {
            fitCenter = new ImageOptions().d().a();
        }
        return fitCenter;
    }

    @Override
    @f0
    public final ImageOptions M() {
        return (ImageOptions) super.M();
    }

    @Override
    @f0
    @j_2
    public final ImageOptions N() {
        return (ImageOptions) super.N();
    }

    @Override
    @f0
    @j_2
    public final ImageOptions O() {
        return (ImageOptions) super.O();
    }

    @Override
    @f0
    @j_2
    public final ImageOptions P() {
        return (ImageOptions) super.P();
    }

    @Override
    @f0
    @j_2
    public final ImageOptions Q() {
        return (ImageOptions) super.Q();
    }

    /**
     * f(int) and f() are separate overloads, and withRetryCount goes through f(int).
     */
    @Override
    @f0
    @j_2
    public final ImageOptions f(@x(from = 0) int value) {
        return (ImageOptions) super.f(value);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions g() {
        return (ImageOptions) super.g();
    }

    @Override
    @f0
    @j_2
    public final ImageOptions h() {
        return (ImageOptions) super.h();
    }

    @Override
    @f0
    @j_2
    public final ImageOptions f() {
        return (ImageOptions) super.f();
    }

    @Override
    @f0
    @j_2
    public final ImageOptions d(boolean flag) {
        return (ImageOptions) super.d(flag);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions e(@p_2 int resourceId) {
        return (ImageOptions) super.e(resourceId);
    }

    /**
     * d(int) sits beside d(boolean) and d(). An int argument picks this one, as withTimeout does.
     */
    @Override
    @f0
    @j_2
    public final ImageOptions d(int value) {
        return (ImageOptions) super.d(value);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions e() {
        return (ImageOptions) super.e();
    }

    @Override
    @f0
    @j_2
    public final ImageOptions c(boolean flag) {
        return (ImageOptions) super.c(flag);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions d() {
        return (ImageOptions) super.d();
    }

    @Override
    @f0
    @j_2
    public final ImageOptions c(@g0 Drawable drawable) {
        return (ImageOptions) super.c(drawable);
    }

    /**
     * c(int) takes a resource id, so an int argument picks it over c(Drawable) and c(boolean).
     */
    @Override
    @f0
    @j_2
    public final ImageOptions c(@p_2 int resourceId) {
        return (ImageOptions) super.c(resourceId);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions c() {
        return (ImageOptions) super.c();
    }

    @Override
    @f0
    @j_2
    public final ImageOptions b(@g0 Drawable drawable) {
        return (ImageOptions) super.b(drawable);
    }

    /**
     * b has overloads for an int resource id, a boolean, a Drawable, a Bitmap transformation and
     * no argument. The argument's static type decides which one runs.
     */
    @Override
    @f0
    @j_2
    public final ImageOptions b(@p_2 int resourceId) {
        return (ImageOptions) super.b(resourceId);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions b(boolean flag) {
        return (ImageOptions) super.b(flag);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions b() {
        return (ImageOptions) super.b();
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@q_2(from = 0.0, to = 1.0) float multiplier) {
        return (ImageOptions) super.a(multiplier);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions b(@f0 m_2<Bitmap> transformation) {
        return (ImageOptions) super.b(transformation);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(boolean flag) {
        return (ImageOptions) super.a(flag);
    }

    @Override
    @f0
    @j_2
    public final <T> ImageOptions b(@f0 Class<T> type, @f0 m_2<T> transformation) {
        return (ImageOptions) super.b(type, transformation);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@f0 h.f.a.t.o.i_2 cacheStrategy) {
        return (ImageOptions) super.a(cacheStrategy);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@f0 l_2 transition) {
        return (ImageOptions) super.a(transition);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@g0 Drawable drawable) {
        return (ImageOptions) super.a(drawable);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@g0 Resources.Theme theme) {
        return (ImageOptions) super.a(theme);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(int width, int height) {
        return (ImageOptions) super.a(width, height);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@f0 h.f.a.t.g_2 options) {
        return (ImageOptions) super.a(options);
    }

    @Override
    @f0
    @j_2
    public final <T> ImageOptions a(@f0 h.f.a.t.i_2<T> option, @f0 T value) {
        return (ImageOptions) super.a(option, value);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@f0 Class<?> resourceClass) {
        return (ImageOptions) super.a(resourceClass);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@f0 Bitmap.CompressFormat format) {
        return (ImageOptions) super.a(format);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@x(from = 0, to = 100) int quality) {
        return (ImageOptions) super.a(quality);
    }

    /**
     * The declared range is from 0. withFrameTime forwards here.
     */
    @Override
    @f0
    @j_2
    public final ImageOptions a(@x(from = 0) long frameTime) {
        return (ImageOptions) super.a(frameTime);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@f0 h.f.a.t.b format) {
        return (ImageOptions) super.a(format);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@f0 n_2 strategy) {
        return (ImageOptions) super.a(strategy);
    }

    @Override
    @SafeVarargs
    @f0
    @j_2
    public final ImageOptions a(@f0 m_2<Bitmap>... transformations) {
        return (ImageOptions) super.a(transformations);
    }

    @Override
    @f0
    @j_2
    public final ImageOptions a(@f0 m_2<Bitmap> transformation) {
        return (ImageOptions) super.a(transformation);
    }

    @Override
    @f0
    @j_2
    public final <T> ImageOptions a(@f0 Class<T> type, @f0 m_2<T> transformation) {
        return (ImageOptions) super.a(type, transformation);
    }

    /**
     * This accepts the base type, so any h.f.a.x.g_2 can be passed, not just an ImageOptions. The
     * result is still cast.
     */
    @Override
    @f0
    @j_2
    public final ImageOptions a(@f0 h.f.a.x.g_2 other) {
        return (ImageOptions) super.a(other);
    }

    @Override
    @f0
    public final ImageOptions a() {
        return (ImageOptions) super.a();
    }
}
