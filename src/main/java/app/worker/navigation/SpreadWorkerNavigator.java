/*
 * Routes API errors for the spread worker screen into SpreadWorkerActivity.showErrorToast, and its
 * generic onError and accept calls delegate to ErrorDispatch with this consumer, so the shared
 * dispatch logic lives elsewhere.
 */
package app.worker.navigation;

import com.example.zzproduct.mvp.view.activity.workercenter.SpreadWorkerActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class SpreadWorkerNavigator implements ErrorConsumer {

    /**
     * Stateless, so one instance is reused by every subscription, and the private constructor
     * keeps other code from making more.
     */
    public static final SpreadWorkerNavigator INSTANCE = new SpreadWorkerNavigator();

    private SpreadWorkerNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        SpreadWorkerActivity.showErrorToast(apiException);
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
