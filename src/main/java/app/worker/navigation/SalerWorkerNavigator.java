/*
 * Routes API errors for the saler worker screen into SalerWorkerActivity.showErrorToast, while the
 * onError and accept entry points hand off to ErrorDispatch with this consumer, keeping only
 * onApiError specific to this class.
 */
package app.worker.navigation;

import com.example.zzproduct.mvp.view.activity.workercenter.SalerWorkerActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class SalerWorkerNavigator implements ErrorConsumer {

    /**
     * The class has no fields, so this single shared instance serves all callers, and the private
     * constructor stops further instances.
     */
    public static final SalerWorkerNavigator INSTANCE = new SalerWorkerNavigator();

    private SalerWorkerNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        SalerWorkerActivity.showErrorToast(apiException);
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
