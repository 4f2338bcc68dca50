/*
 * Routes ApiException reports from onApiError to SubSettingActivity.showError through a stateless
 * singleton, its private constructor ruling out further instances.
 */
package app.subsetting.actions;

import com.example.zzproduct.mvp.view.activity.SubSetting.SubSettingActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class SubSettingBConsumer implements ErrorConsumer {

    public static final SubSettingBConsumer instance = new SubSettingBConsumer();

    private SubSettingBConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            SubSettingActivity.showError(apiException);
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so the throw here never runs; it only tells the compiler
            // that the catch block cannot complete normally.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
