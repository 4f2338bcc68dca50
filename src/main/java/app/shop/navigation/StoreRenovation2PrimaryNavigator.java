/*
 * Routes API errors for the second store-renovation screen into
 * StoreRenovationActivity2.onLoadError, and its generic onError and accept calls delegate to
 * ErrorDispatch with this consumer, so only onApiError differs from the matching save-error
 * navigator.
 */
package app.shop.navigation;

import com.example.zzproduct.ui.activity.StoreRenovationActivity2;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class StoreRenovation2PrimaryNavigator implements ErrorConsumer {

    /**
     * Stateless, so this one shared instance serves every caller, and the private constructor
     * keeps further instances from being created.
     */
    public static final StoreRenovation2PrimaryNavigator INSTANCE = new StoreRenovation2PrimaryNavigator();

    private StoreRenovation2PrimaryNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        StoreRenovationActivity2.onLoadError(apiException);
    }

    @Override
    public /* synthetic */ void onError(Throwable th) throws Exception {
        ErrorDispatch.dispatchError(this, th);
    }

    @Override
    public /* synthetic */ void accept(Object obj) throws Exception {
        ErrorDispatch.acceptError(this, obj);
    }
}
