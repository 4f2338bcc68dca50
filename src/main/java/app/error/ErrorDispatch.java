/*
 * Every public method ends in one of two paths. acceptError casts the item and calls the
 * consumer's onError, while dispatchError wraps a Throwable in a new ApiException and hands it to
 * onApiError. With the default onError, an accepted item goes through both paths, so wrapping can
 * trigger ApiException's 401 side effects.
 */
package app.error;

// Shared behaviour for ErrorConsumer implementations.
public final class ErrorDispatch {
    public static void acceptError(ErrorConsumer consumer, Object o) throws Exception {
        // An item that is not a Throwable fails here with ClassCastException.
        consumer.onError((Throwable) o);
    }

    public static void dispatchError(ErrorConsumer consumer, Throwable throwable) throws Exception {
        consumer.onApiError(new ApiException(throwable));
    }

    public static void dispatch(ErrorConsumer consumer, Object o) throws Exception {
        acceptError(consumer, o);
    }

    public static void handleError(ErrorConsumer consumer, Throwable throwable) throws Exception {
        dispatchError(consumer, throwable);
    }

    public static void accept(ErrorConsumer consumer, Object o) throws Exception {
        acceptError(consumer, o);
    }

    public static void onError(ErrorConsumer consumer, Throwable throwable) throws Exception {
        dispatchError(consumer, throwable);
    }
}
