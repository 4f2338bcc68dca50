/*
 * Stateless ErrorConsumer singleton that forwards each ApiException to
 * ActivityWalletCrashOut.showThirdError. Its siblings route to showError, showAltError and
 * showFourthError.
 */
package app.ui.wallet;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityWalletCrashOut;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityWalletCrashOut.
 */
public final class CrashOutThirdHandler implements ErrorConsumer {

    public static final CrashOutThirdHandler INSTANCE = new CrashOutThirdHandler();

    private CrashOutThirdHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityWalletCrashOut.showThirdError(e);
    }
}
