/*
 * Builds the status views for a host screen and gates each show request. initStatsViews must run
 * first: it asks the callback for the root layout, inflates one view per state and wires the retry
 * buttons back to the callback; until then, or while enabled is false, every show method does
 * nothing.
 */
package app.statusview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evrolix.appbase.R;

import android.support.annotation.LayoutRes;

public final class StatusViewManager {

    /**
     * When false, every show call is ignored, leaving whatever view is currently displayed.
     */
    public boolean enabled = true;

    public StatusViews statsViews;

    public final StatusViewCallback callback;

    public final LayoutInflater inflater;

    public StatusViewManager(Context context, StatusViewCallback statsViewCallback) {
        this.inflater = LayoutInflater.from(context);
        this.callback = statsViewCallback;
    }

    public final void initStatsViews() {
        View  rootView = findFillView();
        // A null root from the callback leaves statsViews null, so later show calls stay no-ops.
        if (rootView != null) {
            // Click listeners are looked up inside views already passed to the builder, so each
            // setXView must come before its listener, and each of those three layouts must contain
            // state_v_click; the custom view gets no retry listener.
            statsViews = new StatusViews.StatusViewsBuilder()
                    .setRootView(rootView)
                    .setEmptyView(inflateView(R.layout.include_no_data))
                    .setErrorView(inflateView(R.layout.include_load_error))
                    .setNetWorkView(inflateView(R.layout.include_no_network))
                    .setDataView(inflateView(R.layout.include_load_stats))
                    .setCustomView(inflateView(R.layout.include_no_goods))
                    .setErrorClickListener(R.id.state_v_click, (View v) -> callback.reLoadDataTry())
                    .setEmptyClickListener(R.id.state_v_click, (View v) -> callback.reLoadDataTry())
                    .setNetWorkClickListener(R.id.state_v_click, (View v) -> callback.reLoadDataTry())
                    .build();
        }
    }

    public final View findFillView() {
        View rootView = null;
            rootView = callback.getFillStatsView();
        return rootView;
    }

    private View inflateView(@LayoutRes int layoutId) {
        // With a null parent the layout's own root params are not applied; StatusContainer gives
        // each view match-parent params when adding it.
        View childView = inflater.inflate(layoutId, null);
        return childView;
    }

    public final void showDataStats() {
        if (statsViews != null && enabled) {
            statsViews.showData();
        }
    }

    public final void showEmptyStats() {
        if (statsViews != null && enabled) {
            // A null message keeps whatever text the empty layout already shows.
            statsViews.showEmpty(null);
        }
    }
    public final void showCustomStats() {
        if (statsViews != null && enabled) {
            statsViews.showCustom(null);
        }
    }

    public final void showErrorStats() {
        if (statsViews != null && enabled) {
            statsViews.showError();
        }
    }

    public  final void showNetWorkStats() {
        if (statsViews != null && enabled) {
            statsViews.showNetWork();
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void showCustomWithMessage(String message) {
        if (statsViews != null && enabled) {
            statsViews.showCustom(message);
        }
    }

    //空数据完成..
    public final void showEmptyWithMessage(String message) {
        if (statsViews != null && enabled) {
            statsViews.showEmpty(message);
        }
    }

    //开始加载
    public final void showLoadingWithMessage(String message) {
        if (statsViews != null && enabled) {
            statsViews.showLoading(message);
        }
    }


}
