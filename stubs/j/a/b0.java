// Stand-in for io.reactivex.Observable under its obfuscated name j.a.b0 (RxJava 2 is served; this
// class adds the short member names callers use). Every alias hands on to the real Observable
// operator and wraps the result back into b0 (from(..)), so chains that start with short names and
// go on with readable ones (observeOn/subscribe) keep working. b(onNext, onError) also takes the
// app's ErrorConsumer, so error lambdas and method references that take an ApiException fit.
package j.a;

import java.util.concurrent.TimeUnit;

import app.error.ErrorConsumer;
import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class b0<T> extends Observable<T> {

    private final ObservableSource<T> source;

    public b0(ObservableSource<T> source) {
        this.source = source;
    }

    /** For subclasses that are sources themselves; they override subscribeActual. */
    protected b0() {
        this.source = null;
    }

    /** Wraps any ObservableSource as b0 (returns it unchanged when it already is one). */
    @SuppressWarnings("unchecked")
    public static <T> b0<T> from(ObservableSource<? extends T> source) {
        if (source instanceof b0) {
            return (b0<T>) source;
        }
        return new b0<T>((ObservableSource<T>) source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    // ---- static factories ----

    /** interval(initialDelay, period, unit) */
    public static b0<Long> d(long initialDelay, long period, TimeUnit unit) {
        return from(Observable.interval(initialDelay, period, unit));
    }

    /** timer(delay, unit) */
    public static b0<Long> r(long delay, TimeUnit unit) {
        return from(Observable.timer(delay, unit));
    }

    /** merge(sources...) */
    @SafeVarargs
    public static <T> b0<T> b(ObservableSource<? extends T>... sources) {
        return from(Observable.<T>mergeArray(sources));
    }

    /** empty() */
    public static <T> b0<T> M() {
        return from(Observable.<T>empty());
    }

    // ---- operators ----

    /** observeOn(scheduler) */
    public final b0<T> a(Scheduler scheduler) {
        return from(observeOn(scheduler));
    }

    /** subscribeOn(scheduler) */
    public final b0<T> c(Scheduler scheduler) {
        return from(subscribeOn(scheduler));
    }

    /** map(mapper) */
    public final <R> b0<R> v(Function<? super T, ? extends R> mapper) {
        return from(map(mapper));
    }

    /** flatMap(mapper) */
    public final <R> b0<R> p(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return from(flatMap(mapper));
    }

    /** doOnSubscribe(onSubscribe). */
    public final b0<T> g(Consumer<? super Disposable> onSubscribe) {
        return from(doOnSubscribe(onSubscribe));
    }

    /** throttleFirst(window, unit) */
    public final b0<T> k(long windowDuration, TimeUnit unit) {
        return from(throttleFirst(windowDuration, unit));
    }

    /** debounce(timeout, unit) */
    public final b0<T> b(long timeout, TimeUnit unit) {
        return from(debounce(timeout, unit));
    }

    /** take(count) */
    public final b0<T> f(long count) {
        return from(take(count));
    }

    /** onErrorResumeNext(next) */
    public final b0<T> f(ObservableSource<? extends T> next) {
        return from(onErrorResumeNext(next));
    }

    /** doFinally(onFinally) */
    public final b0<T> b(Action onFinally) {
        return from(doFinally(onFinally));
    }

    /** ofType(clazz) */
    public final <U> b0<U> b(Class<U> clazz) {
        return from(ofType(clazz));
    }

    /** compose(transformer) */
    public final <R> b0<R> a(ObservableTransformer<? super T, ? extends R> composer) {
        return from(compose(composer));
    }

    /** as(converter) */
    public final <R> R a(ObservableConverter<T, ? extends R> converter) {
        return as(converter);
    }

    /** subscribe(observer) */
    public final void a(Observer<? super T> observer) {
        subscribe(observer);
    }

    /** subscribe(onNext) */
    public final Disposable i(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    /** subscribe() */
    public final Disposable i() {
        return subscribe();
    }

    /** subscribe(onNext, onError) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final Disposable b(Consumer<? super T> onNext, Consumer onError) {
        return subscribe(onNext, (Consumer<? super Throwable>) onError);
    }

    /** subscribe(onNext, onError) with the app's ErrorConsumer (lambdas taking ApiException). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final Disposable b(Consumer<? super T> onNext, ErrorConsumer onError) {
        return subscribe(onNext, (Consumer<? super Throwable>) (Consumer) onError);
    }
}
