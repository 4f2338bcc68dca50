/*
 * Routes each ApiException given to onApiError into
 * Commit3dOrderListActivity.dismissThenShowError; the private constructor leaves the static
 * instance as the only object, which is enough because onApiError reads no state.
 */
package app.belvivio.actions;

import com.example.zzproduct.mvp.view.activity.threeDdesign.Commit3dOrderListActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class Commit3dOrderListBConsumer implements ErrorConsumer {

    public static final Commit3dOrderListBConsumer instance = new Commit3dOrderListBConsumer();

    private Commit3dOrderListBConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            Commit3dOrderListActivity.dismissThenShowError(apiException);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException can occur here and the
        // caught throwable leaves this method unchanged.
        throw (T) thrown;
    }
}
