// Stand-in for io.reactivex.disposables.Disposable under its short (obfuscated) name j.a.u0.c_2:
// callers take it in doOnSubscribe callbacks (g_2<c_2>); a() wraps a real Disposable so that
// dispose()/isDisposed() act on the real subscription.
package j.a.u0;

import io.reactivex.disposables.Disposable;

public interface c_2 extends Disposable {

    /** The given Disposable as a c_2 (itself when it already is one). */
    static c_2 a(final Disposable disposable) {
        if (disposable instanceof c_2) {
            return (c_2) disposable;
        }
        return new c_2() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
