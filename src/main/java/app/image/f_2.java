package app.image;

import android.content.Context;

/**
 * GlideApp under its short name: c(context) is GlideApp.with(context).
 */
public final class f_2 {

    private f_2() {
    }

    /** with(context) */
    public static ImageRequests c(Context context) {
        return h.f.a.f_2.f(context);
    }
}
