/*
 * Stateless ErrorConsumer singleton whose onApiError passes the received ApiException unchanged to
 * ActivityMyWallet's static showLoadError.
 */
package app.ui.wallet;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityMyWallet;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityMyWallet.
 */
public final class MyWalletHandler implements ErrorConsumer {

    public static final MyWalletHandler INSTANCE = new MyWalletHandler();

    private MyWalletHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityMyWallet.showLoadError(e);
    }
}
