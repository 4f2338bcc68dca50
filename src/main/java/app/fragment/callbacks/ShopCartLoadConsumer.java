/*
 * Error callback bound to one FragmentShopCart: each ApiException it receives is handed to that
 * fragment's handleLoadError.
 */
package app.fragment.callbacks;

import com.example.zzproduct.ui.fragment.FragmentShopCart;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class ShopCartLoadConsumer implements ErrorConsumer {

    /**
     * Fixed at construction; passing null makes the first error throw.
     */
    private final FragmentShopCart fragment;

    public ShopCartLoadConsumer(FragmentShopCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        fragment.handleLoadError(error);
    }
}
