/*
 * Routes API errors for the worker-detail screen into WoerkerDetailActivity.showErrorToast, and
 * its generic onError and accept calls delegate to ErrorDispatch with this consumer, so only
 * onApiError is specific to this class.
 */
package app.worker.navigation;

import com.example.zzproduct.mvp.view.activity.workercenter.WoerkerDetailActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class WorkerDetailNavigator implements ErrorConsumer {

    /**
     * Stateless, so this single instance is reused by every caller, and the private constructor
     * stops any other instance from being created.
     */
    public static final WorkerDetailNavigator INSTANCE = new WorkerDetailNavigator();

    private WorkerDetailNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        WoerkerDetailActivity.showErrorToast(apiException);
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
