/*
 * Routes API errors for the worker-center screen into WorkerCenterActivity.showErrorToast, and its
 * onError and accept calls delegate to ErrorDispatch with this consumer, so the generic error path
 * is shared with the other navigators.
 */
package app.worker.navigation;

import com.example.zzproduct.mvp.view.activity.workercenter.WorkerCenterActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class WorkerCenterNavigator implements ErrorConsumer {

    /**
     * The class is stateless, so this single instance serves every caller, and the private
     * constructor blocks outside code from creating more.
     */
    public static final WorkerCenterNavigator INSTANCE = new WorkerCenterNavigator();

    private WorkerCenterNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        WorkerCenterActivity.showErrorToast(apiException);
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
