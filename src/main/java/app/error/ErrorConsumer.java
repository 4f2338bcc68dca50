package app.error;

import j.a.x0.g_2;

/**
 * Implementers receive the raw throwable in onError and the wrapped form in onApiError.
 * ErrorDispatch holds the shared bodies for both.
 */
public interface ErrorConsumer extends g_2 {
    default void onError(Throwable throwable) throws Exception { ErrorDispatch.dispatchError(this, throwable); }
    void onApiError(ApiException error) throws Exception;

    @Override
    default void accept(Object o) throws Exception { ErrorDispatch.acceptError(this, o); }
}
