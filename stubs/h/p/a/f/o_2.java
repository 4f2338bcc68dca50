// Stand-in for com.jakewharton.rxbinding2.view.RxView under its short (obfuscated) name
// h.p.a.f.o_2: hands on to the real RxBinding and returns the short-named Observable j.a.b0, so
// chains like o_2.e(v).k(1, SECONDS).i(...) keep working.
package h.p.a.f;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import j.a.b0;

public final class o_2 {

    private o_2() {
    }

    /** RxView.clicks(view) */
    public static b0<Object> e(View view) {
        return b0.from(RxView.clicks(view));
    }
}
