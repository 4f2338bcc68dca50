/*
 * Stateless ErrorConsumer singleton that forwards each ApiException to
 * ActivityMyZaDou.showRequestError.
 */
package app.me.callback;

import com.example.zzproduct.ui.activity.Me.ActivityMyZaDou;

import app.error.ApiException;
import app.error.ErrorConsumer;

// 功能说明：ActivityMyZaDou 页面请求错误处理器。
public final class MyZaDouHandler implements ErrorConsumer {
    public static final MyZaDouHandler INSTANCE = new MyZaDouHandler();

    /**
     * The private constructor keeps INSTANCE as the only object to pass.
     */
    private MyZaDouHandler() {
    }

    @Override
    public final void onApiError(ApiException exception) throws Exception {
        // Any exception from showRequestError propagates to whoever calls onApiError.
        ActivityMyZaDou.showRequestError(exception);
    }
}
