// Stand-in for android.support.v7.app.AlertDialog under its short (obfuscated) name e.b.o.a.d_2:
// only its Builder (nested a) is used, a real AlertDialog.Builder with the short setter names.
package e.b.o.a;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public final class d_2 {

    private d_2() {
    }

    public static class a extends AlertDialog.Builder {

        public a(Context context) {
            super(context);
        }

        /** setTitle(title) */
        public a b(CharSequence title) {
            setTitle(title);
            return this;
        }

        /** setMessage(message) */
        public a a(CharSequence message) {
            setMessage(message);
            return this;
        }

        /** setNegativeButton(text, listener) */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        /** setPositiveButton(text, listener) */
        public a c(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        /** show() */
        public AlertDialog c() {
            return show();
        }
    }
}
