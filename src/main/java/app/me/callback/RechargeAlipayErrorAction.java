/*
 * Error callback for the recharge screen that passes each ApiException to the static
 * ActivityZaDouRechage.showAlipayError. It holds no state, so INSTANCE is shared by all callers.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;

public final class RechargeAlipayErrorAction implements ErrorConsumer {
    public static final RechargeAlipayErrorAction INSTANCE = new RechargeAlipayErrorAction();

    private RechargeAlipayErrorAction() {
    }

    @Override
    public final void onApiError(ApiException error) {
        ActivityZaDouRechage.showAlipayError(error);
    }
}
