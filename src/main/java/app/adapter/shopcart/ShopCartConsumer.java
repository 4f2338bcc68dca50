/*
 * Singleton error consumer for the shop cart list. onError and accept pass their input and this
 * instance to ErrorDispatch, and onApiError shows the error through
 * AdapterShopCartMylist.showErrorMessage.
 */
package app.adapter.shopcart;

import com.example.zzproduct.Adapter.shopcart.AdapterShopCartMylist;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class ShopCartConsumer implements ErrorConsumer {
    public static final ShopCartConsumer INSTANCE = new ShopCartConsumer();

    private ShopCartConsumer() {
    }

    @Override
    public void onError(Throwable th) throws Exception {
        ErrorDispatch.dispatchError(this, th);
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            AdapterShopCartMylist.showErrorMessage(apiException);
        } catch (Throwable thrown) {
            // Any throwable from the display call is rethrown unchanged through sneakyThrow rather
            // than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void accept(Object obj) throws Exception {
        ErrorDispatch.acceptError(this, obj);
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
