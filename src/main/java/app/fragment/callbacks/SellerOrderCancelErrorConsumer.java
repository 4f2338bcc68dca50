/*
 * Stateless, shared error consumer that passes API errors to the static
 * FragmentSellerOrder.onCancelError. onError and accept hand their input to ErrorDispatch together
 * with this instance.
 */
package app.fragment.callbacks;

import com.example.zzproduct.ui.fragment.FragmentSellerOrder;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class SellerOrderCancelErrorConsumer implements ErrorConsumer {
    /**
     * One shared instance; the private constructor keeps others from being made, since the class
     * holds no state.
     */
    public static final SellerOrderCancelErrorConsumer INSTANCE = new SellerOrderCancelErrorConsumer();
    private SellerOrderCancelErrorConsumer() {}

    @Override
    public final void onApiError(ApiException error) throws Exception {
        FragmentSellerOrder.onCancelError(error);
    }

    @Override
    public void onError(Throwable throwable) throws Exception { ErrorDispatch.dispatchError(this, throwable); }

    @Override
    public void accept(Object throwable) throws Exception { ErrorDispatch.acceptError(this, throwable); }
}
