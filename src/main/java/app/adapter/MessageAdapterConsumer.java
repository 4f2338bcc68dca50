/*
 * Singleton error consumer that passes each throwable or accepted object to ErrorDispatch along
 * with itself, and sends API errors to AdapterMessage.showError. The private constructor and the
 * INSTANCE field keep one shared instance.
 */
package app.adapter;

import com.example.zzproduct.Adapter.AdapterMessage;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class MessageAdapterConsumer implements ErrorConsumer {
    public static final MessageAdapterConsumer INSTANCE = new MessageAdapterConsumer();

    private MessageAdapterConsumer() {
    }

    @Override
    public void onError(Throwable th) throws Exception {
        ErrorDispatch.dispatchError(this, th);
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            AdapterMessage.showError(apiException);
        } catch (Throwable thrown) {
            // Whatever the display call throws, checked or not, is rethrown as the same object
            // through sneakyThrow, because onApiError declares no exceptions.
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
