package app.fragment.callbacks;

import com.example.zzproduct.ui.fragment.FragmentShopCart;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

/**
 * Error consumer of the cart's recommendation list: API errors go to onRecommendError, which
 * also stops the refresh spinner.
 */
public final class ShopCartDConsumer implements ErrorConsumer {
    private final FragmentShopCart fragment;

    public ShopCartDConsumer(FragmentShopCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        fragment.onRecommendError(error);
    }

    /**
     * Both error entry points pass this consumer to ErrorDispatch.
     */
    @Override
    public void onError(Throwable throwable) throws Exception { ErrorDispatch.dispatchError(this, throwable); }

    @Override
    public void accept(Object throwable) throws Exception { ErrorDispatch.acceptError(this, throwable); }
}
