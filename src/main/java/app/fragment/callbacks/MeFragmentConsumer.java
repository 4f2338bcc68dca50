/*
 * Stateless singleton error callback: each ApiException it receives goes straight to the static
 * FragmentMe.showErrorMessage, so callers share INSTANCE.
 */
package app.fragment.callbacks;

import com.example.zzproduct.ui.fragment.FragmentMe;

import app.error.ApiException;
import app.error.ErrorConsumer;

public final class MeFragmentConsumer implements ErrorConsumer {

    public static final MeFragmentConsumer INSTANCE = new MeFragmentConsumer();

    private MeFragmentConsumer() {
    }

    @Override
    public final void onApiError(ApiException error) throws Exception {
        FragmentMe.showErrorMessage(error);

    }
}
