/*
 * Singleton ErrorConsumer for ActivityWalletBanCard that routes each ApiException to
 * showLoadError. BanCardAltHandler uses showRemoveError on that activity.
 */
package app.ui.wallet;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityWalletBanCard;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class BanCardHandler implements ErrorConsumer {

    public static final BanCardHandler INSTANCE = new BanCardHandler();

    private BanCardHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityWalletBanCard.showLoadError(e);
    }
}
