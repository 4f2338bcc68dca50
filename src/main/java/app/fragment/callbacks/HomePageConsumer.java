/*
 * Error consumer bound to one FragmentHomePage instance. API errors go to that fragment's
 * showLoadError, while generic throwables and accepted objects are passed to ErrorDispatch
 * together with this consumer.
 */
package app.fragment.callbacks;

import com.example.zzproduct.ui.fragment.FragmentHomePage;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class HomePageConsumer implements ErrorConsumer {
    /**
     * Set once in the constructor; each error is routed to this same fragment.
     */
    private final FragmentHomePage homePage;

    public HomePageConsumer(FragmentHomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public final void onApiError(ApiException error) {
        homePage.showLoadError(error);
    }

    @Override
    public void onError(Throwable throwable) throws Exception { ErrorDispatch.dispatchError(this, throwable); }

    @Override
    public void accept(Object throwable) throws Exception { ErrorDispatch.acceptError(this, throwable); }
}
