/*
 * Stateless ErrorConsumer singleton that forwards each ApiException to ActivityVip.showError; any
 * exception from that call propagates to the caller.
 */
package app.me.callback;

import com.example.zzproduct.ui.activity.Me.ActivityVip;

import app.error.ApiException;
import app.error.ErrorConsumer;

// 功能说明：VIP 页面请求错误处理器。
public final class VipDetailHandler implements ErrorConsumer {
    public static final VipDetailHandler INSTANCE = new VipDetailHandler();

    /**
     * The private constructor keeps INSTANCE as the only object to pass.
     */
    private VipDetailHandler() {
    }

    @Override
    public final void onApiError(ApiException exception) throws Exception {
        ActivityVip.showError(exception);
    }
}
