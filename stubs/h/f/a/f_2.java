// Stand-in for com.bumptech.glide.Glide under its short (obfuscated) name h.f.a.f_2: the static
// entry points hand on to the real Glide. The request managers it hands out are the app's
// app.image.ImageRequests (Glide builds them through GeneratedAppGlideModuleImpl), which carry the
// short request members callers chain on them.
package h.f.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

import app.image.ImageRequests;

public final class f_2 {

    final Glide glide;

    private f_2(Glide glide) {
        this.glide = glide;
    }

    /** getPhotoCacheDir(context) */
    public static File c(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /** getPhotoCacheDir(context, cacheName) */
    public static File a(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /** with(context) */
    public static ImageRequests f(Context context) {
        return (ImageRequests) Glide.with(context);
    }

    /** tearDown() */
    public static void k() {
        Glide.tearDown();
    }

    /** init(context, builder) */
    @SuppressWarnings("deprecation")
    public static void a(Context context, g_2 builder) {
        Glide.init(context, builder.builder);
    }

    /** init(glide) */
    @SuppressWarnings("deprecation")
    public static void a(f_2 glide) {
        Glide.init(glide.glide);
    }

    /** with(activity) */
    public static ImageRequests a(Activity activity) {
        return (ImageRequests) Glide.with(activity);
    }

    /** with(activity) */
    public static ImageRequests a(FragmentActivity activity) {
        return (ImageRequests) Glide.with(activity);
    }

    /** with(fragment) */
    @SuppressWarnings("deprecation")
    public static ImageRequests a(Fragment fragment) {
        return (ImageRequests) Glide.with(fragment);
    }

    /** with(fragment) */
    public static ImageRequests a(android.support.v4.app.Fragment fragment) {
        return (ImageRequests) Glide.with(fragment);
    }

    /** with(view) */
    public static ImageRequests a(View view) {
        return (ImageRequests) Glide.with(view);
    }
}
