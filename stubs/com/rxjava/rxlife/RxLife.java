// Stand-in for RxLife (com.rxjava.rxlife.RxLife, not served by any registry): turns an Observable into an ObservableLife that is disposed when the given
// Activity/Fragment (an android.arch LifecycleOwner) is destroyed or the given View is detached.
// as(..) binds only, asOnMain(..) also delivers on the Android main thread.
package com.rxjava.rxlife;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import io.reactivex.ObservableConverter;

public class RxLife {

    public static <T> ObservableConverter<T, ObservableLife<T>> as(LifecycleOwner owner) {
        return upstream -> new ObservableLife<T>(upstream, LifeScope.of(owner), false);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> as(View view) {
        return upstream -> new ObservableLife<T>(upstream, LifeScope.of(view), false);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<T>(upstream, LifeScope.of(owner), true);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(View view) {
        return upstream -> new ObservableLife<T>(upstream, LifeScope.of(view), true);
    }
}
