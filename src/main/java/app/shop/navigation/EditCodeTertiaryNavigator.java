/*
 * Routes API errors for the edit-code screen into EditCodeActivity.consumeResult, and its onError
 * and accept calls hand off to ErrorDispatch with this consumer, keeping the generic handling
 * outside this class.
 */
package app.shop.navigation;

import com.example.zzproduct.ui.activity.EditCodeActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class EditCodeTertiaryNavigator implements ErrorConsumer {

    /**
     * No fields are held, so this one instance can be reused by every caller, and the private
     * constructor stops other code from creating more.
     */
    public static final EditCodeTertiaryNavigator INSTANCE = new EditCodeTertiaryNavigator();

    private EditCodeTertiaryNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        EditCodeActivity.consumeResult(apiException);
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
