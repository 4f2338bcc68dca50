/*
 * Singleton ErrorConsumer for ActivityGetCodePay that forwards the received ApiException to
 * showRequestError, while GetCodePayAltHandler uses showRequestFailure.
 */
package app.ui.password;

import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityGetCodePay.
 */
public final class GetCodePayHandler implements ErrorConsumer {

    public static final GetCodePayHandler INSTANCE = new GetCodePayHandler();

    private GetCodePayHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        // Exceptions from showRequestError leave onApiError uncaught, as its throws clause
        // permits.
        ActivityGetCodePay.showRequestError(e);
    }
}
