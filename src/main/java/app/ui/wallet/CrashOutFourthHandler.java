/*
 * Stateless ErrorConsumer singleton that forwards each ApiException to
 * ActivityWalletCrashOut.showFourthError, one of that activity's four error routes.
 */
package app.ui.wallet;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityWalletCrashOut;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class CrashOutFourthHandler implements ErrorConsumer {

    public static final CrashOutFourthHandler INSTANCE = new CrashOutFourthHandler();

    private CrashOutFourthHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityWalletCrashOut.showFourthError(e);
    }
}
