/*
 * Stateless ErrorConsumer singleton that forwards each ApiException to
 * ActivityMyZaDou.showErrorMessage.
 */
package app.me.callback;

import com.example.zzproduct.ui.activity.Me.ActivityMyZaDou;

import app.error.ApiException;
import app.error.ErrorConsumer;

// 功能说明：ActivityMyZaDou 页面请求错误处理器。
public final class MyZaDouDetailHandler implements ErrorConsumer {
    public static final MyZaDouDetailHandler INSTANCE = new MyZaDouDetailHandler();

    /**
     * The private constructor keeps INSTANCE as the only object to pass.
     */
    private MyZaDouDetailHandler() {
    }

    @Override
    public final void onApiError(ApiException exception) throws Exception {
        // Any exception from showErrorMessage propagates to whoever calls onApiError.
        ActivityMyZaDou.showErrorMessage(exception);
    }
}
