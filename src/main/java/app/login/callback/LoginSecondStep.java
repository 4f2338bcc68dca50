/*
 * Error callback that hands each ApiException to the static ActivityLogin.consumeError. The
 * private constructor keeps INSTANCE as the only instance.
 */
package app.login.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;

public final class LoginSecondStep implements ErrorConsumer {
    public static final LoginSecondStep INSTANCE = new LoginSecondStep();

    private LoginSecondStep() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ActivityLogin.consumeError(error);
    }
}
