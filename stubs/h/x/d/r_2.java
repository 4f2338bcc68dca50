// Stand-in for RxLife (com.rxjava.rxlife.RxLife, not served by any registry) under its obfuscated
// name h.x.d.r_2: turns an Observable into an ObservableLife that is disposed when the given
// Activity/Fragment (an android.arch LifecycleOwner) is destroyed or the given View is detached.
// a(..) = as(..) (bind only), b(..) = asOnMain(..) (bind and deliver on the Android main thread).
package h.x.d;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import io.reactivex.ObservableConverter;

public class r_2 {

    /** as(owner): bind to the owner's life. */
    public static <T> ObservableConverter<T, ObservableLife<T>> a(LifecycleOwner owner) {
        return as(owner);
    }

    /** as(view): bind to the view's attachment. */
    public static <T> ObservableConverter<T, ObservableLife<T>> a(View view) {
        return as(view);
    }

    /** asOnMain(owner): bind to the owner's life and observe on the main thread. */
    public static <T> ObservableConverter<T, ObservableLife<T>> b(LifecycleOwner owner) {
        return asOnMain(owner);
    }

    /** asOnMain(view): bind to the view's attachment and observe on the main thread. */
    public static <T> ObservableConverter<T, ObservableLife<T>> b(View view) {
        return asOnMain(view);
    }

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
