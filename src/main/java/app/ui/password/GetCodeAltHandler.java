/*
 * Stateless singleton ErrorConsumer for ActivityGetCode that sends each ApiException to
 * showRequestFailure. GetCodeHandler, by contrast, targets showRequestError on the same activity.
 */
package app.ui.password;

import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCode;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityGetCode.
 */
public final class GetCodeAltHandler implements ErrorConsumer {

    public static final GetCodeAltHandler INSTANCE = new GetCodeAltHandler();

    private GetCodeAltHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityGetCode.showRequestFailure(e);
    }
}
