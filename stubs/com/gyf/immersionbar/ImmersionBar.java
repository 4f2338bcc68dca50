// Stand-in for ImmersionBar 3.x (not served by any registry): same API as the 2.x stand-in.
package com.gyf.immersionbar;

import android.app.Activity;

public class ImmersionBar extends com.gyf.barlibrary.ImmersionBar {

    protected ImmersionBar(Activity activity) {
        super(activity);
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }
}
