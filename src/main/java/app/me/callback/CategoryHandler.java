/*
 * Stateless ErrorConsumer singleton that forwards each ApiException it receives to
 * CategoryActivity.onError.
 */
package app.me.callback;

import com.example.zzproduct.ui.activity.Me.CategoryActivity;

import app.error.ApiException;
import app.error.ErrorConsumer;

// 功能说明：分类页请求错误处理器。
public final class CategoryHandler implements ErrorConsumer {
    public static final CategoryHandler INSTANCE = new CategoryHandler();

    /**
     * The private constructor keeps INSTANCE as the only object to pass.
     */
    private CategoryHandler() {
    }

    @Override
    public final void onApiError(ApiException exception) {
        CategoryActivity.onError(exception);
    }
}
