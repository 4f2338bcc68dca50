/*
 * Singleton error consumer for AdapterThreeD. Throwables and accepted objects go to ErrorDispatch
 * together with this instance, and API errors go to AdapterThreeD.handleError.
 */
package app.adapter.threed;

import com.example.zzproduct.Adapter.threeD.AdapterThreeD;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class ThreeDConsumer implements ErrorConsumer {
    public static final ThreeDConsumer INSTANCE = new ThreeDConsumer();

    private ThreeDConsumer() {
    }

    @Override
    public void onError(Throwable th) throws Exception {
        ErrorDispatch.dispatchError(this, th);
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            AdapterThreeD.handleError(apiException);
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked throwable escape a method that declares none, and the
            // object thrown is the original, not a wrapper.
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
