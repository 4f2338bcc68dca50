/*
 * Stateless singleton error consumer for the logistics screen. An ApiException goes straight to
 * CheckLogisticsActivity.handleLogisticsError, while onError and accept pass this instance and
 * their argument on to ErrorDispatch.
 */
package app.order.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;
import com.example.zzproduct.ui.activity.Order.CheckLogisticsActivity;

public final class CheckLogisticsAction implements ErrorConsumer {
    public static final CheckLogisticsAction INSTANCE = new CheckLogisticsAction();
    private CheckLogisticsAction() {}

    @Override public final void onApiError(ApiException e) {
        try {
            CheckLogisticsActivity.handleLogisticsError(e);
        } catch (Throwable t) {
            // sneakyThrow never returns, so this throw only satisfies the compiler. A checked
            // exception from the handler leaves onApiError unchanged even though the method
            // declares none.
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
