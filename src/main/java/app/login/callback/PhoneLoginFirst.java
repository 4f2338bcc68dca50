/*
 * Error callback that forwards each ApiException to the static
 * ActivityPhoneLogin.showMessageAndRelease. It keeps no state, and INSTANCE is the only instance
 * the private constructor allows.
 */
package app.login.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityPhoneLogin;

public final class PhoneLoginFirst implements ErrorConsumer {
    public static final PhoneLoginFirst INSTANCE = new PhoneLoginFirst();

    private PhoneLoginFirst() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ActivityPhoneLogin.showMessageAndRelease(error);
    }
}
