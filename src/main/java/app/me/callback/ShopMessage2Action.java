/*
 * Error callback that hands each ApiException to the static ActivityShopMessage2.showRequestError.
 * It keeps no state, and the private constructor leaves INSTANCE as the only instance.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.ActivityShopMessage2;

public final class ShopMessage2Action implements ErrorConsumer {
    public static final ShopMessage2Action INSTANCE = new ShopMessage2Action();

    private ShopMessage2Action() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        ActivityShopMessage2.showRequestError(error);
    }
}
