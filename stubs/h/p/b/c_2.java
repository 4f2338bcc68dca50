// Stand-in for RxRelay's PublishRelay (com.jakewharton.rxrelay2.PublishRelay, not served by any
// registry) under its obfuscated name: Q() = create(). Built on RxJava's PublishSubject, fed only
// through accept, so it never terminates.
package h.p.b;

import io.reactivex.Observer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class c_2<T> extends d_2<T> {

    private final Subject<T> subject;

    private c_2(Subject<T> subject) {
        this.subject = subject;
    }

    /** create() */
    public static <T> c_2<T> Q() {
        return new c_2<T>(PublishSubject.<T>create());
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    @Override
    public void accept(T value) {
        if (value == null) {
            throw new NullPointerException("value == null");
        }
        subject.onNext(value);
    }

    @Override
    public boolean O() {
        return subject.hasObservers();
    }

    @Override
    public d_2<T> P() {
        return new c_2<T>(subject.toSerialized());
    }
}
