/*
 * Singleton error consumer for MainActivity's cart errors. onError and accept pass their input and
 * this instance to ErrorDispatch, and onApiError calls MainActivity.showCartError.
 */
package app.base;

import com.example.zzproduct.MainActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class MainActivityConsumer2 implements ErrorConsumer {
    public static final MainActivityConsumer2 INSTANCE = new MainActivityConsumer2();

    private MainActivityConsumer2() {
    }

    @Override
    public void onError(Throwable th) throws Exception {
        ErrorDispatch.dispatchError(this, th);
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            MainActivity.showCartError(apiException);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the caught throwable as is, so checked exceptions from
            // showCartError pass through a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void accept(Object obj) throws Exception {
        ErrorDispatch.acceptError(this, obj);
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
