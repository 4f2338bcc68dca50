// Stand-in for ImmersionBar 2.x (not served by any registry): readable names over h.n.a.i_2.
package com.gyf.barlibrary;

import android.app.Activity;

import h.n.a.i_2;

public class ImmersionBar extends i_2 {

    protected ImmersionBar(Activity activity) {
        super(activity);
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        p(dark);
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        l(colorRes);
        return this;
    }

    public ImmersionBar keyboardMode(int mode) {
        g(mode);
        return this;
    }

    public void init() {
        l();
    }
}
