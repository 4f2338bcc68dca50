package app.fragment.callbacks;

import com.example.zzproduct.ui.fragment.FragmentShopCart;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

/**
 * Holds a strong reference to one cart fragment, so create one per fragment. API errors go to
 * handleCartError.
 */
public final class ShopCartErrorConsumer implements ErrorConsumer {
    private final FragmentShopCart cart;

    public ShopCartErrorConsumer(FragmentShopCart cart) {
        this.cart = cart;
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        cart.handleCartError(error);
    }

    /**
     * Both error entry points pass this consumer to ErrorDispatch.
     */
    @Override
    public void onError(Throwable throwable) throws Exception { ErrorDispatch.dispatchError(this, throwable); }

    @Override
    public void accept(Object throwable) throws Exception { ErrorDispatch.acceptError(this, throwable); }
}
