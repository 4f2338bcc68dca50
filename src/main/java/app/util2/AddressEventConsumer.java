/*
 * Stateless singleton error callback that forwards each ApiException to
 * ImageLoadHelper.handleAddressEvent; the private constructor makes INSTANCE the way to get one.
 */
package app.util2;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class AddressEventConsumer implements ErrorConsumer {
    public static final AddressEventConsumer INSTANCE = new AddressEventConsumer();

    private AddressEventConsumer() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ImageLoadHelper.handleAddressEvent(error);
    }
}
