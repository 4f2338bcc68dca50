// Stand-in for ImgSel (not served by any registry): short name of its file utils; b(Context) gives
// the application id that prefixes the picker's FileProvider authority.
package h.f0.b.b.h;

import android.content.Context;

public class b {

    public static String b(Context context) {
        return context.getPackageName();
    }
}
