/*
 * Stateless ErrorConsumer singleton for ActivityWalletCrashOut that sends the ApiException to
 * showError. CrashOutAltHandler, CrashOutThirdHandler and CrashOutFourthHandler target that
 * activity's other error methods.
 */
package app.ui.wallet;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityWalletCrashOut;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityWalletCrashOut.
 */
public final class CrashOutHandler implements ErrorConsumer {

    public static final CrashOutHandler INSTANCE = new CrashOutHandler();

    private CrashOutHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityWalletCrashOut.showError(e);
    }
}
