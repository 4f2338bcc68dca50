/*
 * Routes API errors for the edit-code screen: onApiError passes each ApiException to
 * EditCodeActivity.showError, and the generic onError and accept entry points hand off to
 * ErrorDispatch together with this consumer.
 */
package app.shop.navigation;

import com.example.zzproduct.ui.activity.EditCodeActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class EditCodeNavigator implements ErrorConsumer {

    /**
     * The class holds no fields, so this single shared instance can serve every subscription, and
     * the private constructor keeps other code from creating more.
     */
    public static final EditCodeNavigator INSTANCE = new EditCodeNavigator();

    private EditCodeNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        EditCodeActivity.showError(apiException);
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
