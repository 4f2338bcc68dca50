/*
 * Stateless singleton error callback that forwards each ApiException to
 * ImageLoadHelper.handleUserEvent; the private constructor makes INSTANCE the way to get one.
 */
package app.util2;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class UserEventConsumer implements ErrorConsumer {
    public static final UserEventConsumer INSTANCE = new UserEventConsumer();

    private UserEventConsumer() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ImageLoadHelper.handleUserEvent(error);
    }
}
