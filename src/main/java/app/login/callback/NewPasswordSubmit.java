/*
 * Error callback that passes each ApiException to the static ActivityNewPassword.showErrorMessage.
 * It keeps no state, and the private constructor leaves INSTANCE as its only instance.
 */
package app.login.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityNewPassword;

public final class NewPasswordSubmit implements ErrorConsumer {
    public static final NewPasswordSubmit INSTANCE = new NewPasswordSubmit();

    private NewPasswordSubmit() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ActivityNewPassword.showErrorMessage(error);
    }
}
