/*
 * Error callback that hands each ApiException to the static ActivityZaDouDetail.showError, and
 * lets any exception that call throws propagate to the caller.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouDetail;

public final class ZaDouDetailErrorAction implements ErrorConsumer {
    public static final ZaDouDetailErrorAction INSTANCE = new ZaDouDetailErrorAction();

    private ZaDouDetailErrorAction() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        ActivityZaDouDetail.showError(error);
    }
}
