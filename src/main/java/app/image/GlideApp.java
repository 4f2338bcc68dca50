package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import e.b.a.f0;
import e.b.a.g0;
import e.b.a.v0;
import android.support.v4.app.FragmentActivity;

import java.io.File;

/**
 * Static entry points that delegate to the image loading library.
 */
public final class GlideApp {

    /**
     * Each method forwards to a static on h.f.a.f_2 and adds no logic of its own.
     */
    @g0
    public static File getPhotoCacheDir(@f0 Context context) {
        return h.f.a.f_2.c(context);
    }

    @g0
    public static File getPhotoCacheDir(@f0 Context context, @f0 String cacheName) {
        return h.f.a.f_2.a(context, cacheName);
    }

    /**
     * The cast assumes f_2.f returns an ImageRequests, and any other type throws
     * ClassCastException here. The same holds for every with overload except with(Context).
     */
    @f0
    public static ImageRequests get(@f0 Context context) {
        return (ImageRequests) h.f.a.f_2.f(context);
    }

    /**
     * Unlike the other with overloads, this one returns f_2 itself with no cast.
     */
    @f0
    public static ImageRequests with(@f0 Context context) {
        return h.f.a.f_2.f(context);
    }

    @SuppressLint("VisibleForTests")
    @v0
    public static void tearDown() {
        h.f.a.f_2.k();
    }

    @SuppressLint("VisibleForTests")
    @v0
    public static void initialize(@f0 Context context, @f0 h.f.a.g_2 builder) {
        h.f.a.f_2.a(context, builder);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @v0
    public static void initialize(h.f.a.f_2 glide) {
        h.f.a.f_2.a(glide);
    }

    @f0
    public static ImageRequests with(@f0 Activity activity) {
        return (ImageRequests) h.f.a.f_2.a(activity);
    }

    @f0
    public static ImageRequests with(@f0 FragmentActivity activity) {
        return (ImageRequests) h.f.a.f_2.a(activity);
    }

    @f0
    public static ImageRequests with(@f0 Fragment fragment) {
        return (ImageRequests) h.f.a.f_2.a(fragment);
    }

    /**
     * The platform and support Fragment classes are unrelated types, so each needs its own
     * overload.
     */
    @f0
    public static ImageRequests with(@f0 android.support.v4.app.Fragment fragment) {
        return (ImageRequests) h.f.a.f_2.a(fragment);
    }

    @f0
    public static ImageRequests with(@f0 View view) {
        return (ImageRequests) h.f.a.f_2.a(view);
    }
}
