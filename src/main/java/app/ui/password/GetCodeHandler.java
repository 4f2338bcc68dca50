/*
 * Stateless singleton ErrorConsumer whose onApiError hands the ApiException to
 * ActivityGetCode.showRequestError, while GetCodeAltHandler uses showRequestFailure.
 */
package app.ui.password;

import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCode;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityGetCode.
 */
public final class GetCodeHandler implements ErrorConsumer {

    public static final GetCodeHandler INSTANCE = new GetCodeHandler();

    private GetCodeHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        // Anything showRequestError throws propagates, as the throws clause allows.
        ActivityGetCode.showRequestError(e);
    }
}
