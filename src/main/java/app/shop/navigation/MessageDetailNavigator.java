/*
 * Routes API errors for the message-detail screen into MessageDetailActivity.showError, and its
 * onError and accept calls delegate to ErrorDispatch with this consumer, so only onApiError is
 * specific to this class.
 */
package app.shop.navigation;

import com.example.zzproduct.ui.activity.MessageDetailActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class MessageDetailNavigator implements ErrorConsumer {

    /**
     * The class has no fields, so this single shared instance can be given to any number of
     * subscriptions, and the private constructor prevents others.
     */
    public static final MessageDetailNavigator INSTANCE = new MessageDetailNavigator();

    private MessageDetailNavigator() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        MessageDetailActivity.showError(apiException);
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
