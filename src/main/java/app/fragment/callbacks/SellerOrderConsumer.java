/*
 * Error consumer bound to one FragmentSellerOrder instance that sends API errors to that
 * fragment's onLoadError. Generic throwables and accepted objects go to ErrorDispatch together
 * with this consumer.
 */
package app.fragment.callbacks;

import com.example.zzproduct.ui.fragment.FragmentSellerOrder;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class SellerOrderConsumer implements ErrorConsumer {
    /**
     * Set once in the constructor; every API error is routed to this fragment.
     */
    private final FragmentSellerOrder fragment;

    public SellerOrderConsumer(FragmentSellerOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        fragment.onLoadError(error);
    }

    @Override
    public void onError(Throwable throwable) throws Exception { ErrorDispatch.dispatchError(this, throwable); }

    @Override
    public void accept(Object throwable) throws Exception { ErrorDispatch.acceptError(this, throwable); }
}
