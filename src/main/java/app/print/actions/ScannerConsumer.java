/*
 * Binds an ErrorConsumer to one ScannerActivity given at construction and forwards each
 * ApiException to that activity's handleApiError method.
 */
package app.print.actions;

import com.example.zzproduct.mvp.view.activity.print.ScannerActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class ScannerConsumer implements ErrorConsumer {

    /**
     * Fixed for the life of the consumer; it must be non-null, otherwise handleApiError cannot be
     * reached and a NullPointerException is rethrown instead.
     */
    private final ScannerActivity activity;

    public ScannerConsumer(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            this.activity.handleApiError(apiException);
        } catch (Throwable throwable) {
            // Rethrows the handler's exception as the same object, checked or not, so nothing
            // raised by handleApiError is hidden.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
