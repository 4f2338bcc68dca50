/*
 * Stateless bridge from the ErrorConsumer interface to ThreeDDesignActivity.ignoreError, which
 * receives every ApiException delivered to onApiError; callers share the single static instance.
 */
package app.belvivio.actions;

import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class ThreeDDesignAConsumer implements ErrorConsumer {

    public static final ThreeDDesignAConsumer instance = new ThreeDDesignAConsumer();

    private ThreeDDesignAConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            ThreeDDesignActivity.ignoreError(apiException);
        } catch (Throwable throwable) {
            // Lets any Throwable from the handler, including checked ones that onApiError does not
            // declare, escape unchanged instead of being swallowed or wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
