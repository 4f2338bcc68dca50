/*
 * Routes API errors for the saler-detail screen through SalerDetailActivity.showErrorToast, and
 * its onError and accept calls delegate to ErrorDispatch with this consumer; apart from the target
 * method, it matches SalerDetailNavigator.
 */
package app.worker.navigation;

import com.example.zzproduct.mvp.view.activity.workercenter.SalerDetailActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class SalerDetailSecondaryNavigator implements ErrorConsumer {

    /**
     * The class holds no state, so one shared instance is enough for every subscription, and the
     * private constructor blocks any other instance.
     */
    public static final SalerDetailSecondaryNavigator INSTANCE = new SalerDetailSecondaryNavigator();

    private SalerDetailSecondaryNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        SalerDetailActivity.showErrorToast(apiException);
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
