/*
 * Shared ErrorConsumer for ActivityGetCodeNewPasswordPay. Its onApiError forwards the received
 * ApiException to that activity's static showUpdateError without inspecting or wrapping it.
 */
package app.ui.password;

import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodeNewPasswordPay;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityGetCodeNewPasswordPay.
 */
public final class NewPasswordPayHandler implements ErrorConsumer {

    public static final NewPasswordPayHandler INSTANCE = new NewPasswordPayHandler();

    /**
     * The private constructor keeps INSTANCE the sole object.
     */
    private NewPasswordPayHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityGetCodeNewPasswordPay.showUpdateError(e);
    }
}
