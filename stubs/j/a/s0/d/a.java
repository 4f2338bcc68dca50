// Stand-in for io.reactivex.android.schedulers.AndroidSchedulers (a final class) under its short
// (obfuscated) name j.a.s0.d.a.
package j.a.s0.d;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a {

    private a() {
    }

    /** AndroidSchedulers.mainThread() */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
