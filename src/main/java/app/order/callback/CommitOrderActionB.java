/*
 * Singleton error consumer that routes an ApiException to
 * CommitOrderActivity.handleCommitPayError. Other errors and accepted objects go, with this
 * instance, to ErrorDispatch.
 */
package app.order.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import app.error.ErrorDispatch;
import com.example.zzproduct.ui.activity.Order.CommitOrderActivity;

public final class CommitOrderActionB implements ErrorConsumer {
    public static final CommitOrderActionB INSTANCE = new CommitOrderActionB();
    /**
     * The private constructor makes INSTANCE the only object of this class. Since the class has no
     * instance fields, every caller shares the same stateless consumer.
     */
    private CommitOrderActionB() {}

    @Override public final void onApiError(ApiException e) {
        try {
            CommitOrderActivity.handleCommitPayError(e);
        } catch (Throwable t) {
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
