/*
 * Builds a countdown stream using the main-thread scheduler: negative time is clamped to zero, and
 * each index maps to countTime minus it, so with time 3 the indices 0 through 3 map to 3, 2, 1, 0.
 */
package app.util2;

import j.a.b0;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class CountdownObservable {
    public static b0<Integer> countdown(int time) {

        if (time < 0) time = 0;

        final int countTime = time;
        return b0.d(0L, 1L, TimeUnit.SECONDS)
                .c(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .v(increaseTime -> countTime - increaseTime.intValue())
                .f((long) (countTime + 1))
                ;
    }
}
