/*
 * Stateless ErrorConsumer singleton that forwards each ApiException it receives to
 * DesignActivity.onError.
 */
package app.me.callback;

import com.example.zzproduct.ui.activity.Me.DesignActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

// 功能说明：设计页面请求错误处理器。
public final class DesignHandler implements ErrorConsumer {
    public static final DesignHandler INSTANCE = new DesignHandler();

    /**
     * The private constructor keeps INSTANCE as the only object to pass.
     */
    private DesignHandler() {
    }

    @Override
    public final void onApiError(ApiException exception) {
        DesignActivity.onError(exception);
    }
}
