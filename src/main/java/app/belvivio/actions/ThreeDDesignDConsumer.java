/*
 * Passes every ApiException that reaches onApiError to ThreeDDesignActivity.showResponseError; the
 * adapter has no state of its own, so the shared static instance is the only one created.
 */
package app.belvivio.actions;

import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class ThreeDDesignDConsumer implements ErrorConsumer {

    public static final ThreeDDesignDConsumer instance = new ThreeDDesignDConsumer();

    private ThreeDDesignDConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            ThreeDDesignActivity.showResponseError(apiException);
        } catch (Throwable throwable) {
            // The returned RuntimeException is never produced, because sneakyThrow always throws;
            // the throw keyword here only satisfies the compiler's flow checks.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
