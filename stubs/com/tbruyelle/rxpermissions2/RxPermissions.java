// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions, not served by any
// registry): asks for Android runtime permissions through the support library
// (ContextCompat.checkSelfPermission, then Fragment.requestPermissions on a headless fragment) and
// emits true when every permission asked for is granted, else false. request(..) gives an
// Observable<Boolean>, ensure(..) a transformer that asks on each upstream event (e.g. each click).
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import j.a.b0;

public class RxPermissions {

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public <T> ObservableTransformer<T, Boolean> ensure(String... permissions) {
        return upstream -> upstream.concatMap(trigger -> request(permissions));
    }

    /** Emits one Boolean: true when all permissions are (or get) granted. */
    public b0<Boolean> request(String... permissions) {
        return b0.from(Observable.<Boolean>create(emitter -> {
            if (isGranted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            permissionsFragment().request(permissions, (asked, grantResults) -> {
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                emitter.onNext(granted);
                emitter.onComplete();
            });
        }).subscribeOn(AndroidSchedulers.mainThread()));
    }

    public boolean isGranted(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Context context = context();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    private RxPermissionsFragment permissionsFragment() {
        return activity != null ? RxPermissionsFragment.of(activity) : RxPermissionsFragment.of(fragment);
    }
}
