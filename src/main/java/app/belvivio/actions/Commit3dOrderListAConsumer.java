/*
 * Adapts the ErrorConsumer callback to a static handler on Commit3dOrderListActivity, passing each
 * ApiException straight through; the class keeps no fields, so one shared instance serves every
 * caller.
 */
package app.belvivio.actions;

import com.example.zzproduct.mvp.view.activity.threeDdesign.Commit3dOrderListActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class Commit3dOrderListAConsumer implements ErrorConsumer {

    public static final Commit3dOrderListAConsumer instance = new Commit3dOrderListAConsumer();

    private Commit3dOrderListAConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            Commit3dOrderListActivity.showErrorThenDismiss(apiException);
        } catch (Throwable throwable) {
            // Rethrows whatever the handler threw, checked or unchecked, as the same object
            // without wrapping, so callers see the original exception type and stack trace.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
