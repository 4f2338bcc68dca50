/*
 * Error callback for the recharge screen that passes each ApiException to the static
 * ActivityZaDouRechage.showPasswordError. Any exception that call throws propagates to the code
 * that delivered the error.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;

public final class RechargePasswordErrorAction implements ErrorConsumer {
    public static final RechargePasswordErrorAction INSTANCE = new RechargePasswordErrorAction();

    private RechargePasswordErrorAction() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        ActivityZaDouRechage.showPasswordError(error);
    }
}
