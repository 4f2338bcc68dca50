/*
 * Stateless ErrorConsumer singleton that forwards each ApiException to
 * ActivityMyZaDou.dismissAndShowError.
 */
package app.me.callback;

import com.example.zzproduct.ui.activity.Me.ActivityMyZaDou;

import app.error.ApiException;
import app.error.ErrorConsumer;

// 功能说明：ActivityMyZaDou 页面请求错误处理器。
public final class MyZaDouListHandler implements ErrorConsumer {
    public static final MyZaDouListHandler INSTANCE = new MyZaDouListHandler();

    /**
     * The private constructor keeps INSTANCE as the only object to pass.
     */
    private MyZaDouListHandler() {
    }

    @Override
    public final void onApiError(ApiException exception) throws Exception {
        // Any exception from dismissAndShowError propagates to whoever calls onApiError.
        ActivityMyZaDou.dismissAndShowError(exception);
    }
}
