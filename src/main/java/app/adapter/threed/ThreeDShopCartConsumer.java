/*
 * Singleton error consumer for the 3D shop cart adapter. Throwables and accepted objects are
 * passed with this instance to ErrorDispatch, and API errors are shown through
 * AdapterThreeDShopcard.showError.
 */
package app.adapter.threed;

import com.example.zzproduct.Adapter.threeD.AdapterThreeDShopcard;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class ThreeDShopCartConsumer implements ErrorConsumer {
    public static final ThreeDShopCartConsumer INSTANCE = new ThreeDShopCartConsumer();

    private ThreeDShopCartConsumer() {
    }

    @Override
    public void onError(Throwable th) throws Exception {
        ErrorDispatch.dispatchError(this, th);
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            AdapterThreeDShopcard.showError(apiException);
        } catch (Throwable thrown) {
            // A failure in showError, checked or unchecked, leaves this method as the same
            // throwable through sneakyThrow, with no wrapping.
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
