/*
 * Sends API errors to the showNoImage method of one specific StoreRenovationActivity, while
 * onError and accept delegate to ErrorDispatch with this consumer; unlike the singleton
 * navigators, each instance is bound to the activity passed to its constructor.
 */
package app.shop.navigation;

import com.example.zzproduct.ui.activity.StoreRenovationActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class StoreRenovationNavigator implements ErrorConsumer {
    /**
     * The activity is set once in the constructor and kept final, so every error handled by this
     * instance reaches that same screen.
     */
    private final StoreRenovationActivity activity;

    public StoreRenovationNavigator(StoreRenovationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        this.activity.showNoImage(apiException);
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
