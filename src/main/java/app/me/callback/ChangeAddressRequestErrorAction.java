/*
 * Error callback for the address screen that forwards each ApiException to the static
 * actvityChangeAddress.showRequestError. It holds no state, and the private constructor makes
 * INSTANCE its only instance.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.actvityChangeAddress;

public final class ChangeAddressRequestErrorAction implements ErrorConsumer {
    public static final ChangeAddressRequestErrorAction INSTANCE = new ChangeAddressRequestErrorAction();

    private ChangeAddressRequestErrorAction() {
    }

    @Override
    public final void onApiError(ApiException error) {
        actvityChangeAddress.showRequestError(error);
    }
}
