/*
 * Error callback for the recharge screen that forwards each ApiException to the static
 * ActivityZaDouRechage.showWechatError. Any exception that call throws propagates to the caller.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;

public final class RechargeWechatErrorAction implements ErrorConsumer {
    public static final RechargeWechatErrorAction INSTANCE = new RechargeWechatErrorAction();

    private RechargeWechatErrorAction() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        ActivityZaDouRechage.showWechatError(error);
    }
}
