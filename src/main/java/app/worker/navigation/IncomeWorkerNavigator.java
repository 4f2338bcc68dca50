/*
 * Routes API errors for the worker income screen into IncomeWorkerActivity.showError, and its
 * onError and accept calls delegate to ErrorDispatch with this consumer, so only onApiError holds
 * behaviour specific to this screen.
 */
package app.worker.navigation;

import com.example.zzproduct.mvp.view.activity.workercenter.IncomeWorkerActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class IncomeWorkerNavigator implements ErrorConsumer {

    /**
     * The class has no fields, so this one instance can be shared by every subscription, and the
     * private constructor prevents others.
     */
    public static final IncomeWorkerNavigator INSTANCE = new IncomeWorkerNavigator();

    private IncomeWorkerNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        IncomeWorkerActivity.showError(apiException);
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
