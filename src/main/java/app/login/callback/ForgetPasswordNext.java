/*
 * Error callback that hands each ApiException it receives, unchanged, to the static
 * ActivityForgetPassword.showErrorMessageOnFailure, and lets any exception that call throws
 * propagate.
 */
package app.login.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityForgetPassword;

public final class ForgetPasswordNext implements ErrorConsumer {
    public static final ForgetPasswordNext INSTANCE = new ForgetPasswordNext();

    private ForgetPasswordNext() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        ActivityForgetPassword.showErrorMessageOnFailure(error);
    }
}
