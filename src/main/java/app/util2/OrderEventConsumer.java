/*
 * Stateless singleton error callback that forwards each ApiException to
 * ImageLoadHelper.handleOrderEvent; the private constructor makes INSTANCE the way to get one.
 */
package app.util2;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class OrderEventConsumer implements ErrorConsumer {
    public static final OrderEventConsumer INSTANCE = new OrderEventConsumer();

    private OrderEventConsumer() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ImageLoadHelper.handleOrderEvent(error);
    }
}
