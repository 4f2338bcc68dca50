// Stand-in for ImmersionBar (not served by any registry): half-readable alias of h.n.a.i_2 (its
// callers use the static j(Activity) and the short members inherited from it).
package h.n.a;

import android.app.Activity;

public class ImmersionBar extends i_2 {

    protected ImmersionBar(Activity activity) {
        super(activity);
    }
}
