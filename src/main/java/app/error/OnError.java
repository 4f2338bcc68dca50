package app.error;

import io.reactivex.functions.Consumer;

/**
 * Error callback of a request: the throwable is wrapped in an ApiException, so the lambda gets the
 * code and the message to show (getErrorMsg / getErrorMessage / getMessage).
 */
public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ApiException(throwable));
    }

    void onError(ApiException error) throws Exception;
}
