/*
 * Singleton error consumer for the push device removal in LogoutReceiver. Throwables and accepted
 * objects go to ErrorDispatch with this instance, and API errors go to
 * LogoutReceiver.onRemoveDeviceError, which has an empty body.
 */
package app.receiver;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class ResetConsumer implements ErrorConsumer {
    public static final ResetConsumer INSTANCE = new ResetConsumer();

    private ResetConsumer() {
    }

    @Override
    public void onError(Throwable th) throws Exception {
        ErrorDispatch.dispatchError(this, th);
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            // onRemoveDeviceError declares throws Exception, so the call needs the catch and the
            // sneakyThrow rethrow inside a method that declares none.
            LogoutReceiver.onRemoveDeviceError(apiException);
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
        throw (T) thrown;
    }
}
