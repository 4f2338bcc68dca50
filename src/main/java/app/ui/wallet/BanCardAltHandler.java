/*
 * Singleton ErrorConsumer for ActivityWalletBanCard that routes each ApiException to
 * showRemoveError. BanCardHandler sends the same activity's errors to showLoadError instead.
 */
package app.ui.wallet;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityWalletBanCard;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class BanCardAltHandler implements ErrorConsumer {

    public static final BanCardAltHandler INSTANCE = new BanCardAltHandler();

    private BanCardAltHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityWalletBanCard.showRemoveError(e);
    }
}
