/*
 * Error callback that passes every ApiException to the static
 * ActivityPhoneLogin.showResultMessage. It holds no state, so the single shared INSTANCE serves
 * every caller.
 */
package app.login.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityPhoneLogin;

public final class PhoneLoginSecond implements ErrorConsumer {
    public static final PhoneLoginSecond INSTANCE = new PhoneLoginSecond();

    private PhoneLoginSecond() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ActivityPhoneLogin.showResultMessage(error);
    }
}
