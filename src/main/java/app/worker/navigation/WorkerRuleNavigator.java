/*
 * Routes API errors for the worker-rule screen into WorkerRuleActivity.showErrorToast, while the
 * onError and accept entry points hand off to ErrorDispatch with this consumer, so the shared
 * handling stays outside this class.
 */
package app.worker.navigation;

import com.example.zzproduct.mvp.view.activity.workercenter.WorkerRuleActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class WorkerRuleNavigator implements ErrorConsumer {

    /**
     * The class has no fields, so this one shared instance serves every subscription, and the
     * private constructor prevents others.
     */
    public static final WorkerRuleNavigator INSTANCE = new WorkerRuleNavigator();

    private WorkerRuleNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        WorkerRuleActivity.showErrorToast(apiException);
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
