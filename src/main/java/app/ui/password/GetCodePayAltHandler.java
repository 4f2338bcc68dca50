/*
 * Stateless singleton ErrorConsumer that passes each ApiException to
 * ActivityGetCodePay.showRequestFailure. GetCodePayHandler sends to showRequestError instead.
 */
package app.ui.password;

import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityGetCodePay.
 */
public final class GetCodePayAltHandler implements ErrorConsumer {

    public static final GetCodePayAltHandler INSTANCE = new GetCodePayAltHandler();

    /**
     * Private, so INSTANCE is the only object.
     */
    private GetCodePayAltHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityGetCodePay.showRequestFailure(e);
    }
}
