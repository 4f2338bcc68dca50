// Stand-in for io.reactivex.disposables.CompositeDisposable (a final class) under its short
// (obfuscated) name j.a.u0.b: hands on to a real CompositeDisposable.
package j.a.u0;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class b implements Disposable {

    private final CompositeDisposable composite = new CompositeDisposable();

    /** addAll(disposables) */
    public boolean a(Disposable... disposables) {
        return composite.addAll(disposables);
    }

    /** clear(): disposes what was added; later additions still work. */
    public void g() {
        composite.clear();
    }

    @Override
    public void dispose() {
        composite.dispose();
    }

    @Override
    public boolean isDisposed() {
        return composite.isDisposed();
    }
}
