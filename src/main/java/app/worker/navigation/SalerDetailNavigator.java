/*
 * Routes API errors for the saler-detail screen into SalerDetailActivity.showErrorMessage, while
 * the generic onError and accept entry points delegate to ErrorDispatch with this consumer, so the
 * shared handling stays outside this class.
 */
package app.worker.navigation;

import com.example.zzproduct.mvp.view.activity.workercenter.SalerDetailActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class SalerDetailNavigator implements ErrorConsumer {

    /**
     * Stateless, so this single instance serves every caller, and the private constructor keeps
     * outside code from creating more.
     */
    public static final SalerDetailNavigator INSTANCE = new SalerDetailNavigator();

    private SalerDetailNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        SalerDetailActivity.showErrorMessage(apiException);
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
