// Stand-in for RxLife's ObservableLife (not served by any registry): an Observable bound to a
// LifeScope. Subscribing registers with the scope; when the scope ends (Activity/Fragment destroyed,
// View detached) the subscription is disposed and nothing more reaches the callbacks. Callers
// subscribe after .as(RxLife.asOnMain(this)).
package com.rxjava.rxlife;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.error.ErrorConsumer;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifeScope scope;
    private final boolean onMain;

    ObservableLife(Observable<T> upstream, LifeScope scope, boolean onMain) {
        this.upstream = upstream;
        this.scope = scope;
        this.onMain = onMain;
    }

    public final Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public final Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer onError) {
        return subscribe(onNext, onError, Functions.EMPTY_ACTION);
    }

    // RxLife's own subscribe takes only Consumer types and has no overload for this program's
    // ErrorConsumer; here the argument is simply cast to Consumer and used as the error callback.
    public final Disposable subscribe(Consumer<? super T> onNext, ErrorConsumer onError) {
        return subscribe(onNext, (Consumer) onError, Functions.EMPTY_ACTION);
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer onError, Action onComplete) {
        LambdaObserver<T> observer = new LambdaObserver<T>(onNext, (Consumer<? super Throwable>) onError,
                onComplete, Functions.emptyConsumer());
        return subscribeLife(observer);
    }

    public final void subscribe(Observer<? super T> observer) {
        subscribeLife(observer);
    }

    /** Subscribes through a LifeObserver and returns it: disposed once the scope ends or the stream stops. */
    private LifeObserver<T> subscribeLife(Observer<? super T> observer) {
        Observable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        LifeObserver<T> life = new LifeObserver<T>(observer, scope);
        source.subscribe(life);
        return life;
    }

    /** Passes events on while the scope lives; disposes the upstream when the scope ends. */
    static final class LifeObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
        private final Observer<? super T> downstream;
        private final LifeScope scope;
        private final AtomicBoolean done = new AtomicBoolean();
        private volatile Runnable detach;

        LifeObserver(Observer<? super T> downstream, LifeScope scope) {
            this.downstream = downstream;
            this.scope = scope;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (!compareAndSet(null, d)) {
                d.dispose();
                return;
            }
            detach = scope.attach(this::dispose);
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (!isDisposed()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (finish()) {
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (finish()) {
                downstream.onComplete();
            }
        }

        private boolean finish() {
            if (isDisposed() || !done.compareAndSet(false, true)) {
                return false;
            }
            lazySet(DISPOSED);
            stopWatching();
            return true;
        }

        @Override
        public void dispose() {
            Disposable d = getAndSet(DISPOSED);
            if (d != DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                if (done.compareAndSet(false, true)) {
                    stopWatching();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == DISPOSED;
        }

        private void stopWatching() {
            Runnable d = detach;
            if (d != null) {
                d.run();
            }
        }

        private static final Disposable DISPOSED = new Disposable() {
            @Override
            public void dispose() {
            }

            @Override
            public boolean isDisposed() {
                return true;
            }
        };
    }
}
