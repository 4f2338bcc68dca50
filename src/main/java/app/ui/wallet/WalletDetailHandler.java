/*
 * Singleton ErrorConsumer without state that forwards each ApiException, unchanged, to
 * ActivityWalletDetail's static showError.
 */
package app.ui.wallet;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityWalletDetail;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class WalletDetailHandler implements ErrorConsumer {

    public static final WalletDetailHandler INSTANCE = new WalletDetailHandler();

    private WalletDetailHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityWalletDetail.showError(e);
    }
}
