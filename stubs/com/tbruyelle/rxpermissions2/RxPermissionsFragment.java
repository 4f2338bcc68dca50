// Stand-in for RxPermissions' headless fragment (not served by any registry): sends the system
// permission request (Fragment.requestPermissions) and hands each answer to the callback waiting
// for it. The XXPermissions stand-in (com.hjq.permissions.XXPermissions) asks through it too.
package com.tbruyelle.rxpermissions2;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

public class RxPermissionsFragment extends Fragment {

    static final String TAG = "com.tbruyelle.rxpermissions2.RxPermissionsFragment";

    public interface Callback {
        void onResult(String[] permissions, int[] grantResults);
    }

    private final SparseArray<Callback> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    /** The headless fragment of this activity (added on first use). */
    public static RxPermissionsFragment of(FragmentActivity activity) {
        return of(activity.getSupportFragmentManager());
    }

    /** The headless child fragment of this fragment (added on first use). */
    public static RxPermissionsFragment of(Fragment fragment) {
        return of(fragment.getChildFragmentManager());
    }

    private static RxPermissionsFragment of(FragmentManager manager) {
        Fragment found = manager.findFragmentByTag(TAG);
        if (found instanceof RxPermissionsFragment) {
            return (RxPermissionsFragment) found;
        }
        RxPermissionsFragment added = new RxPermissionsFragment();
        manager.beginTransaction().add(added, TAG).commitNowAllowingStateLoss();
        return added;
    }

    /** Asks the system for the permissions; callback gets the answer. Call on the main thread. */
    public void request(String[] permissions, Callback callback) {
        int requestCode = nextRequestCode;
        // FragmentActivity takes only the lower 8 bits of a fragment's request code
        nextRequestCode = nextRequestCode % 0xff + 1;
        pending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Callback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        callback.onResult(permissions, grantResults);
    }
}
