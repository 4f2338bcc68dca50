/*
 * Routes API errors for the statistical worker screen into
 * StatisticalWorkerActivity.showErrorToast, while onError and accept hand off to ErrorDispatch
 * with this consumer, so only onApiError carries behaviour specific to this class.
 */
package app.worker.navigation;

import com.example.zzproduct.mvp.view.activity.workercenter.StatisticalWorkerActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class StatisticalWorkerNavigator implements ErrorConsumer {

    /**
     * No fields are held, so this one shared instance can be given to any number of subscriptions,
     * and the private constructor prevents others.
     */
    public static final StatisticalWorkerNavigator INSTANCE = new StatisticalWorkerNavigator();

    private StatisticalWorkerNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        StatisticalWorkerActivity.showErrorToast(apiException);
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
