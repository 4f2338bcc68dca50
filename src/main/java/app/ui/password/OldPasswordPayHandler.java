/*
 * Stateless singleton ErrorConsumer whose onApiError passes the ApiException, unchanged, to
 * ActivityOldPasswordPay's static handleError.
 */
package app.ui.password;

import com.example.zzproduct.ui.activity.Me.Password.ActivityOldPasswordPay;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityOldPasswordPay.
 */
public final class OldPasswordPayHandler implements ErrorConsumer {

    public static final OldPasswordPayHandler INSTANCE = new OldPasswordPayHandler();

    /**
     * Private, so callers must use INSTANCE.
     */
    private OldPasswordPayHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityOldPasswordPay.handleError(e);
    }
}
