package h.d0.a.c.util;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import e.b.a.v;
import e.b.n.b.l_2;
import e.b.n.b.p_2;
import e.b.n.b.u;
import e.b.o.a.e_2;

import java.util.List;

/**
 * Each with... factory replaces the static instance, and release clears it.
 */
public final class FragmentSwitcher {

    public static FragmentSwitcher instance;

    public final p_2 fragmentManager;

    public FragmentSwitcher(l_2 supportActivity) {
        this.fragmentManager = supportActivity.getSupportFragmentManager();
    }

    /**
     * Uses the child fragment manager, so shown fragments live inside this fragment.
     */
    public FragmentSwitcher(Fragment fragment) {
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public FragmentSwitcher(e_2 idActivity) {
        this.fragmentManager = idActivity.getSupportFragmentManager();
    }

    public static FragmentSwitcher with(l_2 supportActivity) {
        instance = new FragmentSwitcher(supportActivity);
        return instance;
    }

    public static FragmentSwitcher withFragment(Fragment fragment) {
        instance = new FragmentSwitcher(fragment);
        return instance;
    }

    public static FragmentSwitcher withActivity(e_2 idActivity) {
        instance = new FragmentSwitcher(idActivity);
        return instance;
    }

    public p_2 getFragmentManager() {
        return fragmentManager;
    }

    public FragmentSwitcher show(Fragment fragment, @v int layoutId) {
        return show(fragment, layoutId, null);
    }

    public FragmentSwitcher show(Fragment fragment, @v int layoutId, String fragTag) {
        // A visible fragment is left as is, and no transaction is built.
        if (fragment.isVisible()) {
            return this;
        }

        u fmTransaction = fragmentManager.a();
        //hide other;
        List<Fragment> fragments = fragmentManager.d();
        if (fragments != null) {
            for (Fragment f : fragments) {
                fmTransaction.c(f);
            }
        }

        // An added fragment is never added again. It only goes through f while hidden.
        if (fragment.isAdded()) {
            if (fragment.isHidden()) {
                fmTransaction.f(fragment);
            }

        } else {
            // TextUtils.isEmpty covers null, so a null or empty tag adds the fragment without one.
            if (TextUtils.isEmpty(fragTag)) {
                fmTransaction.a(layoutId, fragment);
            } else {
                fmTransaction.a(layoutId, fragment, fragTag);
            }
        }

        fmTransaction.e();
        return this;
    }

    public void release() {
        instance = null;
    }
}
