/*
 * Forwards each ApiException from the ErrorConsumer callback to
 * HandPrinterActivity.showErrorMessage; one static instance is shared, since nothing is stored
 * between calls.
 */
package app.print.actions;

import com.example.zzproduct.mvp.view.activity.print.HandPrinterActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class HandPrinterConsumer implements ErrorConsumer {

    public static final HandPrinterConsumer instance = new HandPrinterConsumer();

    private HandPrinterConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            HandPrinterActivity.showErrorMessage(apiException);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, letting a checked throwable leave a method
        // whose callers never declared it.
        throw (T) thrown;
    }
}
