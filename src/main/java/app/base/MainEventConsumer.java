/*
 * Singleton error consumer. It passes API errors to MainActivity.showStoreError and hands every
 * other error or emitted value to ErrorDispatch, passing itself as the consumer.
 */
package app.base;

import com.example.zzproduct.MainActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class MainEventConsumer implements ErrorConsumer{

    public static final MainEventConsumer INSTANCE = new MainEventConsumer();

    @Override
    public final void onApiError(ApiException t){

        MainActivity.showStoreError(t);
    }

    @Override
    public void onError(Throwable e) throws Exception {
        ErrorDispatch.onError(this, e);
    }

    @Override
    public void accept(Object o) throws Exception {
        ErrorDispatch.accept(this, o);
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private MainEventConsumer(){}
}
