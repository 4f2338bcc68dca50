/*
 * Error callback bound to one ActivityRegister: each ApiException goes to that activity's own
 * showErrorAndMaybeFinish instance method.
 */
package app.login.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityRegister;

public final class RegisterCallback implements ErrorConsumer {
    /**
     * Set once at construction, so every error this callback receives reaches the same activity.
     */
    private final ActivityRegister activity;

    public RegisterCallback(ActivityRegister activity) {
        this.activity = activity;
    }

    @Override
    public final void onApiError(ApiException error) {
        activity.showErrorAndMaybeFinish(error);
    }
}
