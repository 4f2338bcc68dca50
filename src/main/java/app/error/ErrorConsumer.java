/*
 * Only onApiError is abstract. The default accept and onError route any emitted item through
 * ErrorDispatch into an ApiException.
 */
package app.error;

import io.reactivex.functions.Consumer;

public interface ErrorConsumer extends Consumer {
    default void onError(Throwable throwable) throws Exception { ErrorDispatch.dispatchError(this, throwable); }
    void onApiError(ApiException error) throws Exception;

    @Override
    default void accept(Object o) throws Exception { ErrorDispatch.acceptError(this, o); }
}
