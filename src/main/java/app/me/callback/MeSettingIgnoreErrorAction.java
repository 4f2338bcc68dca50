/*
 * Error callback that forwards each ApiException to the static ActivityMeSetting.ignoreError. It
 * keeps no state, and the private constructor leaves INSTANCE as its only instance.
 */
package app.me.callback;

import app.error.ApiException;
import app.error.ErrorConsumer;
import com.example.zzproduct.ui.activity.Me.ActivityMeSetting;

public final class MeSettingIgnoreErrorAction implements ErrorConsumer {
    public static final MeSettingIgnoreErrorAction INSTANCE = new MeSettingIgnoreErrorAction();

    private MeSettingIgnoreErrorAction() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        ActivityMeSetting.ignoreError(error);
    }
}
