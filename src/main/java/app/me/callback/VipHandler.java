/*
 * Stateless ErrorConsumer singleton that forwards each ApiException to ActivityVip.showErrorAlt,
 * letting any exception it throws propagate.
 */
package app.me.callback;

import com.example.zzproduct.ui.activity.Me.ActivityVip;

import app.error.ApiException;
import app.error.ErrorConsumer;

// 功能说明：VIP 页面请求错误处理器。
public final class VipHandler implements ErrorConsumer {
    public static final VipHandler INSTANCE = new VipHandler();

    /**
     * The private constructor keeps INSTANCE as the only object to pass.
     */
    private VipHandler() {
    }

    @Override
    public final void onApiError(ApiException exception) throws Exception {
        ActivityVip.showErrorAlt(exception);
    }
}
