/*
 * Routes API errors for the worker-center screen into WorkerCenterActivity.ignoreError, while
 * onError and accept delegate to ErrorDispatch with this consumer; only the target method sets it
 * apart from WorkerCenterNavigator.
 */
package app.worker.navigation;

import com.example.zzproduct.mvp.view.activity.workercenter.WorkerCenterActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class WorkerCenterSecondaryNavigator implements ErrorConsumer {

    /**
     * The class holds no fields, so one shared instance can serve every subscription, and the
     * private constructor keeps further instances from being made.
     */
    public static final WorkerCenterSecondaryNavigator INSTANCE = new WorkerCenterSecondaryNavigator();

    private WorkerCenterSecondaryNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        WorkerCenterActivity.ignoreError(apiException);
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
