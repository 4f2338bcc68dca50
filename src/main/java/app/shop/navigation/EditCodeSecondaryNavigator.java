/*
 * Routes API errors for the edit-code screen through EditCodeActivity.showErrorAndLogout, while
 * onError and accept delegate to ErrorDispatch with this consumer, so only onApiError carries
 * behaviour specific to this class.
 */
package app.shop.navigation;

import com.example.zzproduct.ui.activity.EditCodeActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class EditCodeSecondaryNavigator implements ErrorConsumer {

    /**
     * The class is stateless, so one shared instance is enough, and the private constructor blocks
     * further instances.
     */
    public static final EditCodeSecondaryNavigator INSTANCE = new EditCodeSecondaryNavigator();

    private EditCodeSecondaryNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        EditCodeActivity.showErrorAndLogout(apiException);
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
