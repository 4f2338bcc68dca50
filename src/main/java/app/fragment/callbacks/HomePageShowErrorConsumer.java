/*
 * Stateless, shared error consumer that reports API errors through the static
 * FragmentHomePage.showError. onError and accept pass their input to ErrorDispatch together with
 * this instance.
 */
package app.fragment.callbacks;

import com.example.zzproduct.ui.fragment.FragmentHomePage;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class HomePageShowErrorConsumer implements ErrorConsumer {
    /**
     * One shared instance; the private constructor keeps further instances from being created.
     */
    public static final HomePageShowErrorConsumer INSTANCE = new HomePageShowErrorConsumer();
    private HomePageShowErrorConsumer() {}

    @Override
    public final void onApiError(ApiException error) {
        FragmentHomePage.showError(error);
    }

    @Override
    public void onError(Throwable throwable) throws Exception { ErrorDispatch.dispatchError(this, throwable); }

    @Override
    public void accept(Object throwable) throws Exception { ErrorDispatch.acceptError(this, throwable); }
}
