/*
 * Sends every ApiException passed to onApiError on to ThreeDDesignShopActivity.showMessage; the
 * single static instance is shared because the adapter carries no state between calls.
 */
package app.belvivio.actions;

import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignShopActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class ThreeDDesignShopConsumer implements ErrorConsumer {

    public static final ThreeDDesignShopConsumer instance = new ThreeDDesignShopConsumer();

    private ThreeDDesignShopConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            ThreeDDesignShopActivity.showMessage(apiException);
        } catch (Throwable throwable) {
            // Keeps the handler's exception intact: the same Throwable object is rethrown, so
            // checked exceptions pass through the undeclared onApiError signature.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
