/*
 * Error callback for the address screen that hands each ApiException to the static
 * actvityChangeAddress.showLoadError. It keeps no state, so INSTANCE is shared by all callers.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.actvityChangeAddress;

public final class ChangeAddressLoadErrorAction implements ErrorConsumer {
    public static final ChangeAddressLoadErrorAction INSTANCE = new ChangeAddressLoadErrorAction();

    private ChangeAddressLoadErrorAction() {
    }

    @Override
    public final void onApiError(ApiException error) {
        actvityChangeAddress.showLoadError(error);
    }
}
