/*
 * Connects the ErrorConsumer callback to SubSettingActivity.showErrorMessage, passing each
 * ApiException through; the class has no fields, so the one static instance is shared by every
 * caller.
 */
package app.subsetting.actions;

import com.example.zzproduct.mvp.view.activity.SubSetting.SubSettingActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class SubSettingAConsumer implements ErrorConsumer {

    public static final SubSettingAConsumer instance = new SubSettingAConsumer();

    private SubSettingAConsumer() {
    }

    @Override
    public final void onApiError(ApiException apiException) {
        try {
            SubSettingActivity.showErrorMessage(apiException);
        } catch (Throwable throwable) {
            // Whatever the handler throws, checked exceptions included, leaves onApiError as the
            // same object rather than being wrapped or dropped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
