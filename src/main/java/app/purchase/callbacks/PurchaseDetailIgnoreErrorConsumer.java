/*
 * Stateless, shared error consumer that passes API errors to the static
 * PurchaseDetailActivity.onIgnoreError. onError and accept hand their input to ErrorDispatch
 * together with this instance.
 */
package app.purchase.callbacks;

import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class PurchaseDetailIgnoreErrorConsumer implements ErrorConsumer {
    /**
     * One shared instance; the private constructor keeps others from being made, since the class
     * holds no state.
     */
    public static final PurchaseDetailIgnoreErrorConsumer INSTANCE = new PurchaseDetailIgnoreErrorConsumer();
    private PurchaseDetailIgnoreErrorConsumer() {}

    @Override
    public final void onApiError(ApiException error) {
        PurchaseDetailActivity.onIgnoreError(error);
    }

    @Override
    public void onError(Throwable throwable) throws Exception { ErrorDispatch.dispatchError(this, throwable); }

    @Override
    public void accept(Object throwable) throws Exception { ErrorDispatch.acceptError(this, throwable); }
}
