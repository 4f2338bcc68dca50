/*
 * Error callback that forwards each ApiException to the static AboutActivity.showError, and lets
 * any exception that call throws propagate to the caller.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.AboutActivity;

public final class AboutAction implements ErrorConsumer {
    public static final AboutAction INSTANCE = new AboutAction();

    private AboutAction() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        AboutActivity.showError(error);
    }
}
