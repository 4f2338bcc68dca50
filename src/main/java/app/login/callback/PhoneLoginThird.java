/*
 * Error callback that hands each ApiException to the static ActivityPhoneLogin.runCallable. The
 * private constructor makes INSTANCE the only instance, shared by all callers.
 */
package app.login.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityPhoneLogin;

public final class PhoneLoginThird implements ErrorConsumer {
    public static final PhoneLoginThird INSTANCE = new PhoneLoginThird();

    private PhoneLoginThird() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ActivityPhoneLogin.runCallable(error);
    }
}
