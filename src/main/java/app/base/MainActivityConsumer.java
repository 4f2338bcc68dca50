/*
 * Error consumer bound to one MainActivity: API errors go to its hideLoadingWithError, while other
 * errors and raw objects go to ErrorDispatch with this consumer as target. Anything thrown while
 * handling is rethrown unchanged.
 */
package app.base;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

import com.example.zzproduct.MainActivity;

public final class MainActivityConsumer implements ErrorConsumer {
    private final MainActivity activity;

    public MainActivityConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onApiError(ApiException it) {
        try {
            this.activity.hideLoadingWithError(it);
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
        // The unchecked, erased cast lets a checked throwable escape without wrapping.
        throw (T) thrown;
    }
}
