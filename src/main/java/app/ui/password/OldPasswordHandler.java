/*
 * Stateless singleton ErrorConsumer whose onApiError passes the ApiException, unchanged, to
 * ActivityOldPassword's static handleError.
 */
package app.ui.password;

import com.example.zzproduct.ui.activity.Me.Password.ActivityOldPassword;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityOldPassword.
 */
public final class OldPasswordHandler implements ErrorConsumer {

    public static final OldPasswordHandler INSTANCE = new OldPasswordHandler();

    /**
     * Private, so callers use INSTANCE.
     */
    private OldPasswordHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityOldPassword.handleError(e);
    }
}
