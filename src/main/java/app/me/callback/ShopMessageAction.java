/*
 * Error callback that passes each ApiException to the static ActivityShopMessage.onRequestError.
 * It holds no state, so the single INSTANCE serves every caller.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.ActivityShopMessage;

public final class ShopMessageAction implements ErrorConsumer {
    public static final ShopMessageAction INSTANCE = new ShopMessageAction();

    private ShopMessageAction() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        ActivityShopMessage.onRequestError(error);
    }
}
