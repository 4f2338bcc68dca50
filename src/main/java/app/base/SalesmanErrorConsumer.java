/*
 * Stateless singleton error consumer: API errors go to MainActivity.showSalesmanError, while other
 * errors and raw objects go to ErrorDispatch with INSTANCE as target. Failures during handling are
 * rethrown unchanged.
 */
package app.base;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

import com.example.zzproduct.MainActivity;

public final class SalesmanErrorConsumer implements ErrorConsumer {
    public static final SalesmanErrorConsumer INSTANCE = new SalesmanErrorConsumer();

    private SalesmanErrorConsumer() {
    }

    @Override
    public final void onApiError(ApiException it) {
        try {
            MainActivity.showSalesmanError(it);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onError(Throwable exception) throws Exception {
        ErrorDispatch.dispatchError(this, exception);
    }

    @Override
    public void accept(Object exception) throws Exception {
        ErrorDispatch.acceptError(this, exception);
    }

    // 不经包装地抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable, checked or not, without wrapping it.
        throw (T) thrown;
    }
}
