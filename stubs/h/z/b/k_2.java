// Stand-in for a bank-card recognition / lookup helper (library not identifiable, a device SDK
// that can't be had): a(bitmap) reads the card number from a photo, b(cardNo) looks up the bank.
// It recognises nothing: a(..) answers "" (no number read) and b(..) a bank info with no name.
package h.z.b;

import android.graphics.Bitmap;

import h.z.a.a;

public class k_2 {

    /** Card number read from the photo: "" when none is recognised (always, here). */
    public String a(Bitmap bitmap) {
        return "";
    }

    /** Bank of the card number: no bank is known here, so the name is "". */
    public a b(String cardNo) {
        return new a();
    }
}
