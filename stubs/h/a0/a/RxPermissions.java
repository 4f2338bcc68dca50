// Stand-in for RxPermissions (not served by any registry): the half-readable name of h.a0.a.c_2,
// which does the work.
package h.a0.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class RxPermissions extends c_2 {

    public RxPermissions(FragmentActivity activity) {
        super(activity);
    }

    public RxPermissions(Fragment fragment) {
        super(fragment);
    }
}
