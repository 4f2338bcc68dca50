/*
 * Error callback that forwards each ApiException to the static
 * ActivityForgetPassword.showErrorMessage. The private constructor makes INSTANCE the only
 * instance, shared by every caller.
 */
package app.login.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityForgetPassword;

public final class ForgetPasswordStep implements ErrorConsumer {
    public static final ForgetPasswordStep INSTANCE = new ForgetPasswordStep();

    private ForgetPasswordStep() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        ActivityForgetPassword.showErrorMessage(error);
    }
}
