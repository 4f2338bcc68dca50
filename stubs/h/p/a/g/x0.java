// Stand-in for com.jakewharton.rxbinding2.widget.RxTextView under its short (obfuscated) name
// h.p.a.g.x0: hands on to the real RxBinding and returns the short-named Observable j.a.b0.
package h.p.a.g;

import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import j.a.b0;

public final class x0 {

    private x0() {
    }

    /** RxTextView.textChanges(view): the current text first, then every change. */
    public static b0<CharSequence> l(TextView view) {
        return b0.from(RxTextView.textChanges(view));
    }

    /** RxTextView.editorActions(view): the IME action id of each editor action. */
    public static b0<Integer> e(TextView view) {
        return b0.from(RxTextView.editorActions(view));
    }
}
