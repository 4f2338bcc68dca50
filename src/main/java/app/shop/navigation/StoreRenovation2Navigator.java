/*
 * Routes API errors for the second store-renovation screen into
 * StoreRenovationActivity2.onSaveError, while onError and accept delegate to ErrorDispatch with
 * this consumer, which keeps the generic dispatch outside this class.
 */
package app.shop.navigation;

import com.example.zzproduct.ui.activity.StoreRenovationActivity2;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class StoreRenovation2Navigator implements ErrorConsumer {

    /**
     * The class holds no fields, so this single instance is reused everywhere, and the private
     * constructor keeps any other instance from being made.
     */
    public static final StoreRenovation2Navigator INSTANCE = new StoreRenovation2Navigator();

    private StoreRenovation2Navigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        StoreRenovationActivity2.onSaveError(apiException);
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
