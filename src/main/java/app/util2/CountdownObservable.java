package app.util2;

import j.a.b0;
import j.a.s0.d.a;

import java.util.concurrent.TimeUnit;

public class CountdownObservable {
    public static b0<Integer> countdown(int time) {

        // Negative times are clamped to 0.
        if (time < 0) time = 0;

        final int countTime = time;
        return b0.d(0L, 1L, TimeUnit.SECONDS)
                .c(a.a())
                .a(a.a())
                .v(increaseTime -> countTime - increaseTime.intValue())
                .f((long) (countTime + 1))
                ;
    }
}
