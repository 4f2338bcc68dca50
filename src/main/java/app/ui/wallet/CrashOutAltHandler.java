/*
 * One of four stateless ErrorConsumer singletons for ActivityWalletCrashOut. This one forwards the
 * ApiException to showAltError. The others target showError, showThirdError and showFourthError.
 */
package app.ui.wallet;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityWalletCrashOut;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityWalletCrashOut.
 */
public final class CrashOutAltHandler implements ErrorConsumer {

    public static final CrashOutAltHandler INSTANCE = new CrashOutAltHandler();

    private CrashOutAltHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityWalletCrashOut.showAltError(e);
    }
}
