// Stand-in for com.jakewharton.rxbinding2.widget.RxCompoundButton under its short (obfuscated)
// name h.p.a.g.p0: hands on to the real RxBinding and returns the short-named Observable j.a.b0.
package h.p.a.g;

import android.widget.CompoundButton;

import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import j.a.b0;

public final class p0 {

    private p0() {
    }

    /** RxCompoundButton.checkedChanges(view): the current state first, then every change. */
    public static b0<Boolean> b(CompoundButton view) {
        return b0.from(RxCompoundButton.checkedChanges(view));
    }
}
