/*
 * Singleton error consumer for AdapterThreeDpt. onError and accept hand their input and this
 * instance to ErrorDispatch, and API errors are passed to AdapterThreeDpt.handleError.
 */
package app.adapter.threed;

import com.example.zzproduct.Adapter.threeD.AdapterThreeDpt;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class ThreeDPtConsumer implements ErrorConsumer {
    public static final ThreeDPtConsumer INSTANCE = new ThreeDPtConsumer();

    private ThreeDPtConsumer() {
    }

    @Override
    public void onError(Throwable th) throws Exception {
        ErrorDispatch.dispatchError(this, th);
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            AdapterThreeDpt.handleError(apiException);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void accept(Object obj) throws Exception {
        ErrorDispatch.acceptError(this, obj);
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown.
        // The RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
