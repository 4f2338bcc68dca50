/*
 * Delegates each ApiException received by onApiError to ThreeDDesignActivity.showFailureError;
 * with no fields to hold, the class exposes one shared instance and forbids creating others.
 */
package app.belvivio.actions;

import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class ThreeDDesignFConsumer implements ErrorConsumer {

    public static final ThreeDDesignFConsumer instance = new ThreeDDesignFConsumer();

    private ThreeDDesignFConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            ThreeDDesignActivity.showFailureError(apiException);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the inferred type parameter is unchecked and erased, so the original
        // throwable is thrown as is, whatever its declared kind.
        throw (T) thrown;
    }
}
