/*
 * Sends API errors to the onLoadError method of one specific ActivityShopDetail, while onError and
 * accept hand off to ErrorDispatch with this consumer. Each navigator is tied to the screen it was
 * built with and is not shared.
 */
package app.shop.navigation;

import com.example.zzproduct.ui.activity.ActivityShopDetail;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class ShopDetailNavigator implements ErrorConsumer {
    /**
     * The screen is fixed at construction and the field is final, so a new navigator is needed for
     * each shop-detail screen.
     */
    private final ActivityShopDetail shopDetail;

    public ShopDetailNavigator(ActivityShopDetail shopDetail) {
        this.shopDetail = shopDetail;
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        this.shopDetail.onLoadError(apiException);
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
