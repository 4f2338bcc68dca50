/*
 * Shared ErrorConsumer for ActivityGetCodeNewPassword. Its onApiError forwards the received
 * ApiException to the activity's static showUpdateError without inspecting or wrapping it.
 */
package app.ui.password;

import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodeNewPassword;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityGetCodeNewPassword.
 */
public final class NewPasswordHandler implements ErrorConsumer {

    public static final NewPasswordHandler INSTANCE = new NewPasswordHandler();

    /**
     * The private constructor keeps INSTANCE the sole object.
     */
    private NewPasswordHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityGetCodeNewPassword.showUpdateError(e);
    }
}
