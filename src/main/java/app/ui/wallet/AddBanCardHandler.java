/*
 * Singleton ErrorConsumer that hands each ApiException to ActivityAddBanCard's static
 * showLoadError. The single shared instance holds no fields.
 */
package app.ui.wallet;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityAddBanCard;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class AddBanCardHandler implements ErrorConsumer {

    public static final AddBanCardHandler INSTANCE = new AddBanCardHandler();

    private AddBanCardHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityAddBanCard.showLoadError(e);
    }
}
