// Stand-in for RxLife (not served by any registry) under the readable name some screens use:
// bind(..) and bindOnMain(..) = RxLife.asOnMain(..) (every caller of bind updates views in its
// observer, so the answer must come on the main thread); the work is done by RxLife.
package lifecycle;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import com.rxjava.rxlife.RxLife;

import h.x.d.ObservableLife;
import io.reactivex.ObservableConverter;

public class LifecycleBinder extends RxLife {

    public static <T> ObservableConverter<T, ObservableLife<T>> bind(LifecycleOwner owner) {
        return asOnMain(owner);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> bind(View view) {
        return asOnMain(view);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> bindOnMain(LifecycleOwner owner) {
        return asOnMain(owner);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> bindOnMain(View view) {
        return asOnMain(view);
    }
}
