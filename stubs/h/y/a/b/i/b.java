// Stand-in for SmartRefreshLayout 1.x (not served by any registry): short name of DensityUtil.
package h.y.a.b.i;

import android.content.res.Resources;

public class b {

    /** dp2px: converts dp to pixels with the system display density. */
    public static int b(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
