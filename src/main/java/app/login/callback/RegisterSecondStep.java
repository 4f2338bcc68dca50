/*
 * Error callback that passes every ApiException to the static ActivityRegister.showErrorMessage.
 * It holds no state, so the single INSTANCE is shared by every caller.
 */
package app.login.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityRegister;

public final class RegisterSecondStep implements ErrorConsumer {
    public static final RegisterSecondStep INSTANCE = new RegisterSecondStep();

    private RegisterSecondStep() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ActivityRegister.showErrorMessage(error);
    }
}
