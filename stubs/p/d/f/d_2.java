// Stand-in for a string helper under the short (obfuscated) name p.d.f.d_2 (library not
// identifiable): a() says whether a text is null or has no characters.
package p.d.f;

import android.text.TextUtils;

public final class d_2 {

    private d_2() {
    }

    /** isEmpty(text): true for null or "". */
    public static boolean a(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
