/*
 * Error callback bound to one FragmentShopCart, like ShopCartLoadConsumer but routing each
 * ApiException to handleUpdateError.
 */
package app.fragment.callbacks;

import com.example.zzproduct.ui.fragment.FragmentShopCart;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class ShopCartUpdateConsumer implements ErrorConsumer {
    /**
     * Fixed at construction; passing null makes the first error throw.
     */
    private final FragmentShopCart fragment;

    public ShopCartUpdateConsumer(FragmentShopCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        fragment.handleUpdateError(error);
    }

}
