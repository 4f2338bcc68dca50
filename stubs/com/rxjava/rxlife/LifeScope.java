// Stand-in for RxLife's scope (not served by any registry): where a subscription lives. Calls
// back once when the Activity/Fragment is destroyed or the View is detached from its window.
package com.rxjava.rxlife;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

abstract class LifeScope {

    /**
     * Starts watching for one subscription; onEnd runs once when the scope ends (at once if it
     * already has). The returned Runnable stops the watching.
     */
    abstract Runnable attach(Runnable onEnd);

    static LifeScope of(LifecycleOwner owner) {
        return new OwnerScope(owner);
    }

    static LifeScope of(View view) {
        return new ViewScope(view);
    }

    /** Runs r on the main thread: at once when already there, else posted. */
    static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    static final class OwnerScope extends LifeScope {
        private final LifecycleOwner owner;

        OwnerScope(LifecycleOwner owner) {
            this.owner = owner;
        }

        @Override
        Runnable attach(Runnable onEnd) {
            GenericLifecycleObserver observer = new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        onEnd.run();
                    }
                }
            };
            onMain(() -> {
                Lifecycle lifecycle = owner.getLifecycle();
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    onEnd.run();
                } else {
                    lifecycle.addObserver(observer);
                }
            });
            return () -> onMain(() -> owner.getLifecycle().removeObserver(observer));
        }
    }

    static final class ViewScope extends LifeScope {
        private final View view;

        ViewScope(View view) {
            this.view = view;
        }

        @Override
        Runnable attach(Runnable onEnd) {
            View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    onEnd.run();
                }
            };
            onMain(() -> view.addOnAttachStateChangeListener(listener));
            return () -> onMain(() -> view.removeOnAttachStateChangeListener(listener));
        }
    }
}
