/*
 * Error consumer bound to one PurchaseDetailActivity instance that sends API errors to that
 * activity's handleProductError. Generic throwables and accepted objects go to ErrorDispatch
 * together with this consumer.
 */
package app.purchase.callbacks;

import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;

public final class PurchaseDetailConsumer implements ErrorConsumer {
    /**
     * Set once in the constructor; every API error is routed to this activity.
     */
    private final PurchaseDetailActivity activity;

    public PurchaseDetailConsumer(PurchaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onApiError(ApiException error) {
        activity.handleProductError(error);
    }

    @Override
    public void onError(Throwable throwable) throws Exception { ErrorDispatch.dispatchError(this, throwable); }

    @Override
    public void accept(Object throwable) throws Exception { ErrorDispatch.acceptError(this, throwable); }
}
