/*
 * Stateless ErrorConsumer singleton that forwards each ApiException to
 * ActivityZaDouRechage.showPayToast.
 */
package app.me.callback;

import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;

import app.error.ApiException;
import app.error.ErrorConsumer;

// 功能说明：充币页面请求错误处理器。
public final class RechargeDetailHandler implements ErrorConsumer {
    public static final RechargeDetailHandler INSTANCE = new RechargeDetailHandler();

    /**
     * The private constructor keeps INSTANCE as the only object to pass.
     */
    private RechargeDetailHandler() {
    }

    @Override
    public final void onApiError(ApiException exception) throws Exception {
        // Any exception from showPayToast propagates to whoever calls onApiError.
        ActivityZaDouRechage.showPayToast(exception);
    }
}
