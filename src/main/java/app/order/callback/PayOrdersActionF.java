/*
 * Singleton error consumer that passes an ApiException to
 * PayOrdersActivity.dismissAndToastBalanceError. Other errors and accepted objects are forwarded,
 * with this instance, to ErrorDispatch.
 */
package app.order.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;

public final class PayOrdersActionF implements ErrorConsumer {
    public static final PayOrdersActionF INSTANCE = new PayOrdersActionF();
    private PayOrdersActionF() {}

    @Override public final void onApiError(ApiException e) {
        try {
            PayOrdersActivity.dismissAndToastBalanceError(e);
        } catch (Throwable t) {
            // The call to sneakyThrow never returns. The throw only marks this path as ending for
            // the compiler, and the caught throwable propagates as-is.
            throw sneakyThrow(t);
        }
    }

    @Override public void onError(Throwable e) throws Exception { ErrorDispatch.handleError(this, e); }

    @Override public void accept(Object o) throws Exception { ErrorDispatch.dispatch(this, o); }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
