// Stand-in for RxPermissions (not served by any registry): the readable name of h.a0.a.c_2, which
// does the work.
package com.tbruyelle.rxpermissions2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class RxPermissions extends h.a0.a.c_2 {

    public RxPermissions(FragmentActivity activity) {
        super(activity);
    }

    public RxPermissions(Fragment fragment) {
        super(fragment);
    }
}
