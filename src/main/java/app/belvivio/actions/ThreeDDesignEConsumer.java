/*
 * Connects the ErrorConsumer callback to ThreeDDesignActivity.showNetworkError, passing the
 * ApiException through untouched; a private constructor and the static instance make this a
 * stateless singleton.
 */
package app.belvivio.actions;

import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class ThreeDDesignEConsumer implements ErrorConsumer {

    public static final ThreeDDesignEConsumer instance = new ThreeDDesignEConsumer();

    private ThreeDDesignEConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            ThreeDDesignActivity.showNetworkError(apiException);
        } catch (Throwable throwable) {
            // Exceptions from the handler propagate as they were thrown, checked ones included,
            // rather than being caught and lost inside the error callback.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
