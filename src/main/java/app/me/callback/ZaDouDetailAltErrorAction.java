/*
 * Error callback that forwards each ApiException to the static ActivityZaDouDetail.showErrorAlt.
 * This is a separate route from ZaDouDetailErrorAction, which calls showError instead.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouDetail;

public final class ZaDouDetailAltErrorAction implements ErrorConsumer {
    public static final ZaDouDetailAltErrorAction INSTANCE = new ZaDouDetailAltErrorAction();

    private ZaDouDetailAltErrorAction() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        ActivityZaDouDetail.showErrorAlt(error);
    }
}
