/*
 * Error callback that forwards each ApiException to the static
 * ActivityRegister.showErrorAfterDismiss. It keeps no state, and INSTANCE is the only instance the
 * private constructor permits.
 */
package app.login.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityRegister;

public final class RegisterFirstStep implements ErrorConsumer {
    public static final RegisterFirstStep INSTANCE = new RegisterFirstStep();

    private RegisterFirstStep() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ActivityRegister.showErrorAfterDismiss(error);
    }
}
