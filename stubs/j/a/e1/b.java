// Stand-in for io.reactivex.schedulers.Schedulers (a final class) under its short (obfuscated)
// name j.a.e1.b.
package j.a.e1;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b {

    private b() {
    }

    /** Schedulers.io() */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
