/*
 * Error callback for the recharge screen that hands each ApiException to the static
 * ActivityZaDouRechage.dismissAndShowError, and lets any exception that call throws propagate to
 * the caller.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;

public final class RechargeDismissErrorAction implements ErrorConsumer {
    public static final RechargeDismissErrorAction INSTANCE = new RechargeDismissErrorAction();

    private RechargeDismissErrorAction() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        ActivityZaDouRechage.dismissAndShowError(error);
    }
}
