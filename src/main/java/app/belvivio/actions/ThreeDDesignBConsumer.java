/*
 * Hands each ApiException given to onApiError to ThreeDDesignActivity.ignoreResult; since the
 * class holds no fields, the one static instance can be registered wherever this handling is
 * wanted.
 */
package app.belvivio.actions;

import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class ThreeDDesignBConsumer implements ErrorConsumer {

    public static final ThreeDDesignBConsumer instance = new ThreeDDesignBConsumer();

    private ThreeDDesignBConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            ThreeDDesignActivity.ignoreResult(apiException);
        } catch (Throwable throwable) {
            // sneakyThrow always throws and never returns; writing throw before the call tells the
            // compiler the catch block ends here.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
