package app.error;

import j.a.x0.g_2;

/**
 * Implementers receive the raw throwable in onError and the wrapped form in onApiError.
 * ErrorDispatch holds the shared bodies for both.
 */
public interface ErrorConsumer extends g_2 {
    void onError(Throwable throwable) throws Exception;
    void onApiError(ApiException error) throws Exception;

    @Override
    void accept(Object o) throws Exception;
}
