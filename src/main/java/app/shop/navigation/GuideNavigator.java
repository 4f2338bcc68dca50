/*
 * Passes API errors to one specific ActivityGuide through its onJumpEvent, while onError and
 * accept hand off to ErrorDispatch with this consumer; unlike the stateless navigators, each
 * instance is tied to the screen it was built with.
 */
package app.shop.navigation;

import com.example.zzproduct.ui.activity.ActivityGuide;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class GuideNavigator implements ErrorConsumer {
    /**
     * The target screen is set once in the constructor and is never replaced, so each instance
     * needs its own navigator.
     */
    private final ActivityGuide guide;

    public GuideNavigator(ActivityGuide guide) {
        this.guide = guide;
    }

    @Override
    public final void onApiError(ApiException apiException) throws Exception {
        this.guide.onJumpEvent(apiException);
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
