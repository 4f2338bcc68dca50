package app.error;

import j.a.x0.g_2;

/**
 * Error callback of a request: the throwable is wrapped in an ApiException, so the lambda gets the
 * code and the message to show (getErrorMsg / getErrorMessage / getMessage).
 */
public interface OnError extends g_2<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ApiException(throwable));
    }

    void onError(ApiException error) throws Exception;
}
