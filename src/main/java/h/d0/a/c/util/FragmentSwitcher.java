/*
 * Shows one fragment at a time in a container by hiding every other fragment of a single
 * FragmentManager within the same transaction. The manager comes from an activity or, for nested
 * fragments, from a parent fragment's child manager. The static with factories also store the new
 * switcher in instance, which release clears.
 */
package h.d0.a.c.util;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public final class FragmentSwitcher {

    /**
     * Replaced by each with, withFragment or withActivity call, so it refers only to the last
     * switcher made through them.
     */
    public static FragmentSwitcher instance;

    public final FragmentManager fragmentManager;

    public FragmentSwitcher(FragmentActivity supportActivity) {
        this.fragmentManager = supportActivity.getSupportFragmentManager();
    }

    public FragmentSwitcher(Fragment fragment) {
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /**
     * Same result as the FragmentActivity constructor, since AppCompatActivity extends
     * FragmentActivity.
     */
    public FragmentSwitcher(AppCompatActivity idActivity) {
        this.fragmentManager = idActivity.getSupportFragmentManager();
    }

    public static FragmentSwitcher with(FragmentActivity supportActivity) {
        instance = new FragmentSwitcher(supportActivity);
        return instance;
    }

    public static FragmentSwitcher withFragment(Fragment fragment) {
        instance = new FragmentSwitcher(fragment);
        return instance;
    }

    public static FragmentSwitcher withActivity(AppCompatActivity idActivity) {
        instance = new FragmentSwitcher(idActivity);
        return instance;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public FragmentSwitcher show(Fragment fragment, @IdRes int layoutId) {
        return show(fragment, layoutId, null);
    }

    /**
     * An already visible fragment returns at once with no transaction. Otherwise every other
     * fragment is hidden, then the target is shown if it is added and hidden, or added to
     * layoutId, with fragTag used only when it is non-empty.
     */
    public FragmentSwitcher show(Fragment fragment, @IdRes int layoutId, String fragTag) {
        if (fragment.isVisible()) {
            return this;
        }

        FragmentTransaction fmTransaction = fragmentManager.beginTransaction();
        //hide other;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != fragment) {
                    fmTransaction.hide(f);
                }
            }
        }

        if (fragment.isAdded()) {
            if (fragment.isHidden()) {
                fmTransaction.show(fragment);
            }

        } else {
            if (TextUtils.isEmpty(fragTag)) {
                fmTransaction.add(layoutId, fragment);
            } else {
                fmTransaction.add(layoutId, fragment, fragTag);
            }
        }

        // Unlike commit, this does not throw once the host's state is saved, but the change can be
        // lost if the host is then recreated.
        fmTransaction.commitAllowingStateLoss();
        return this;
    }

    public void release() {
        instance = null;
    }
}
