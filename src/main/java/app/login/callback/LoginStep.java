/*
 * Error callback that forwards every ApiException to the static ActivityLogin.showErrorMessage. It
 * holds no state, so the single INSTANCE can be reused by every caller.
 */
package app.login.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;

public final class LoginStep implements ErrorConsumer {
    public static final LoginStep INSTANCE = new LoginStep();

    private LoginStep() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ActivityLogin.showErrorMessage(error);
    }
}
