/*
 * A static facade over h.f.a.f_2. Every method forwards its arguments to one static f_2 method and
 * returns the result. The with and get overloads cast that result to ImageRequests, except
 * with(Context). The with overloads differ only in what they pass on (a context, an activity, a
 * fragment or a view).
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;

import java.io.File;

/**
 * Static entry points that delegate to the image loading library.
 */
public final class GlideApp {

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return h.f.a.f_2.c(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return h.f.a.f_2.a(context, cacheName);
    }

    @NonNull
    public static ImageRequests get(@NonNull Context context) {
        // get casts the result, while with(Context) returns it uncast. Since that compiles,
        // f_2.f's declared type is already assignable to ImageRequests.
        return (ImageRequests) h.f.a.f_2.f(context);
    }

    @NonNull
    public static ImageRequests with(@NonNull Context context) {
        return h.f.a.f_2.f(context);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        h.f.a.f_2.k();
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initialize(@NonNull Context context, @NonNull h.f.a.g_2 builder) {
        h.f.a.f_2.a(context, builder);
    }

    /**
     * This deprecated variant passes an existing f_2 instance to f_2.a, instead of a context and a
     * builder.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initialize(h.f.a.f_2 glide) {
        h.f.a.f_2.a(glide);
    }

    @NonNull
    public static ImageRequests with(@NonNull Activity activity) {
        return (ImageRequests) h.f.a.f_2.a(activity);
    }

    /**
     * Java picks this overload over with(Activity) for any argument whose static type is
     * FragmentActivity, because it is the more specific type.
     */
    @NonNull
    public static ImageRequests with(@NonNull FragmentActivity activity) {
        return (ImageRequests) h.f.a.f_2.a(activity);
    }

    @NonNull
    public static ImageRequests with(@NonNull Fragment fragment) {
        return (ImageRequests) h.f.a.f_2.a(fragment);
    }

    @NonNull
    public static ImageRequests with(@NonNull android.support.v4.app.Fragment fragment) {
        return (ImageRequests) h.f.a.f_2.a(fragment);
    }

    @NonNull
    public static ImageRequests with(@NonNull View view) {
        return (ImageRequests) h.f.a.f_2.a(view);
    }
}
