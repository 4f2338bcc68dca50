/*
 * Routes API errors for the message list screen to ActivityMessage.onErrorEvent, while the onError
 * and accept entry points delegate to ErrorDispatch with this consumer, which keeps the generic
 * error handling shared with the other navigators.
 */
package app.shop.navigation;

import com.example.zzproduct.ui.activity.ActivityMessage;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class MessageNavigator implements ErrorConsumer {

    /**
     * The class is stateless, so one instance serves every caller, and the private constructor
     * blocks outside code from creating more.
     */
    public static final MessageNavigator INSTANCE = new MessageNavigator();

    private MessageNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        ActivityMessage.onErrorEvent(apiException);
    }

    @Override
    public /* synthetic */ void onError(Throwable th) throws Exception {
        ErrorDispatch.dispatchError(this, th);
    }

    @Override
    public /* synthetic */ void accept(Object obj) throws Exception {
        ErrorDispatch.acceptError(this, obj);
    }
}
