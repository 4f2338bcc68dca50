/*
 * Adapts ErrorConsumer to CancelLationActivity.showError, forwarding each ApiException unchanged;
 * the class is stateless, so the private constructor leaves one shared instance for all callers.
 */
package app.cancel.actions;

import com.example.zzproduct.mvp.view.activity.MeSetting.CancelLationActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class CancelLationConsumer implements ErrorConsumer {

    public static final CancelLationConsumer instance = new CancelLationConsumer();

    private CancelLationConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            CancelLationActivity.showError(apiException);
        } catch (Throwable throwable) {
            // Any Throwable from the handler is rethrown without wrapping, so callers of
            // onApiError see exactly the exception that was raised.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
