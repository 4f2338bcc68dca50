/*
 * Error callback that hands each ApiException to the static ActivityMeSetting.showError, and lets
 * any exception that call throws propagate to the caller.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.ActivityMeSetting;

public final class MeSettingErrorAction implements ErrorConsumer {
    public static final MeSettingErrorAction INSTANCE = new MeSettingErrorAction();

    private MeSettingErrorAction() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        ActivityMeSetting.showError(error);
    }
}
