/*
 * Stateless ErrorConsumer singleton that forwards each ApiException to
 * ActivityZaDouRechage.showRechargeError.
 */
package app.me.callback;

import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;

import app.error.ApiException;
import app.error.ErrorConsumer;

// 功能说明：充币页面请求错误处理器。
public final class RechargeHandler implements ErrorConsumer {
    public static final RechargeHandler INSTANCE = new RechargeHandler();

    /**
     * The private constructor keeps INSTANCE as the only object to pass.
     */
    private RechargeHandler() {
    }

    @Override
    public final void onApiError(ApiException exception) throws Exception {
        // Any exception from showRechargeError propagates to whoever calls onApiError.
        ActivityZaDouRechage.showRechargeError(exception);
    }
}
