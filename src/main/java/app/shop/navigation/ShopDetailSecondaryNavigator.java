/*
 * Routes API errors for the shop-detail screen through the static
 * ActivityShopDetail.showErrorToast, and its onError and accept calls delegate to ErrorDispatch
 * with this consumer, so only onApiError holds behaviour specific to this class.
 */
package app.shop.navigation;

import com.example.zzproduct.ui.activity.ActivityShopDetail;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class ShopDetailSecondaryNavigator implements ErrorConsumer {

    /**
     * Because the handler calls a static method and holds no state, this one shared instance can
     * serve every shop-detail subscription.
     */
    public static final ShopDetailSecondaryNavigator INSTANCE = new ShopDetailSecondaryNavigator();

    private ShopDetailSecondaryNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        ActivityShopDetail.showErrorToast(apiException);
    }

    @Override
    public /* synthetic */ void onError(Throwable th) throws Exception {
        ErrorDispatch.dispatchError(this, th);
    }

    @Override
    public /* synthetic */ void accept(Object obj) throws Exception {
        ErrorDispatch.acceptError(this, obj);
    }
}
