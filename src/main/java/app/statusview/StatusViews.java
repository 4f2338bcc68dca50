/*
 * Holds one view per state and turns each show request into a StatusContainer.switchState call
 * with the matching StatusType key. Loading and data share dataView: loading inserts it, while the
 * data state removes the current status view and adds nothing, revealing the content. The nested
 * builder collects the views and the root; build creates the container from the root, so the
 * root-type check runs at build time.
 */
package app.statusview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrolix.appbase.R;

import android.support.annotation.IdRes;

public class StatusViews {


    public View netWorkView;

    public View emptyView;

    public View errorView;

    public View dataView;

    public View customView;

    /**
     * Does the actual adding and removing of views in the root layout; every show method delegates
     * to it.
     */
    public StatusContainer statusContainer;


    public StatusViews(View rootView) {
        this(new StatusContainer(rootView));
    }

    public StatusViews(StatusContainer container) {
        this.statusContainer = container;
    }

    private void setNetWorkView(View view) {
        netWorkView = view;
        // Clickable views consume touches, so taps on a status view shown over the content don't
        // reach the views beneath it.
        view.setClickable(true);
    }

    public void setEmptyView(View view) {
        emptyView = view;
        view.setClickable(true);
    }

    public void setErrorView(View view) {
        errorView = view;
        view.setClickable(true);
    }

    public void setDataView(View view) {
        dataView = view;
        view.setClickable(true);
    }

    public void setCustomView(View view) {
        customView = view;
        view.setClickable(true);
    }

    /**
     * 无商品
     */
    public void showCustom(String message) {
        // An empty or null message leaves the text set previously, so a custom message stays until
        // replaced.
        if (!TextUtils.isEmpty(message)) {
            if (customView != null) {
                TextView messageTv = customView.findViewById(R.id.state_tv_msg);
                messageTv.setText(message);
            }
        }
        statusContainer.switchState(customView, StatusType.customStats);
    }
    /**
     * 显示空数据
     */
    public void showEmpty(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (emptyView != null) {
                TextView messageTv = emptyView.findViewById(R.id.state_tv_msg);
                messageTv.setText(message);
            }
        }
        statusContainer.switchState(emptyView, StatusType.emptyStats);
    }
    /**
     * 显示加载错误
     */
    public void showError() {
        statusContainer.switchState(errorView, StatusType.errorStats);
    }
   /**
     * 网络错误
     */
    public void showNetWork() {
        statusContainer.switchState(netWorkView, StatusType.netWorkStats);
    }
    /**
     * 显示加载中
     */
    public void showLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (dataView != null) {
                // The loading layout uses a different text id from the empty and custom layouts.
                TextView messageTv = dataView.findViewById(R.id.dialog_loading_tv_stats);
                messageTv.setText(message);
            }
        }
        statusContainer.switchState(dataView, StatusType.loadStats);
    }

    public void showData() {
        statusContainer.switchState(dataView, StatusType.dataStats);
    }

    /**
     * Only the empty, error and data references are dropped; the network and custom views are
     * kept.
     */
    public void clearViews() {
        emptyView = null;
        errorView = null;
        dataView = null;
    }


    public static class StatusViewsBuilder {

        public View rootView;
        public View emptyView;
        public View errorView;
        public View dataView;
        public View netWorkView;
        public View customView;

        public StatusViewsBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }
        public StatusViewsBuilder setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }

        public StatusViewsBuilder setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public StatusViewsBuilder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }


        public StatusViewsBuilder setDataView(View dataView) {
            this.dataView = dataView;
            return this;
        }

        public StatusViewsBuilder setNetWorkView(View errorView) {
            this.netWorkView = errorView;
            return this;
        }


        /**
         * Requires emptyView to have been set first and id to exist inside it; the same holds for
         * the error and network listener setters.
         */
        public StatusViewsBuilder setEmptyClickListener(@IdRes int id, final View.OnClickListener listener) {
            emptyView.findViewById(id).setOnClickListener(listener);
            return this;
        }

        public StatusViewsBuilder setErrorClickListener(@IdRes int id, final View.OnClickListener listener) {
            errorView.findViewById(id).setOnClickListener(listener);
            return this;
        }

        public StatusViewsBuilder setNetWorkClickListener(@IdRes int id, final View.OnClickListener listener) {
            netWorkView.findViewById(id).setOnClickListener(listener);
            return this;
        }

        public StatusViews build() {
            // Creating the container here throws if rootView is not a LinearLayout or
            // RelativeLayout; a null root gives a container that ignores every switch.
            StatusViews statsViews = new StatusViews(rootView);
            // Null views are skipped because the setters call setClickable on them.
            if (emptyView != null) {
                statsViews.setEmptyView(emptyView);
            }
            if (errorView != null) {
                statsViews.setErrorView(errorView);
            }
            if (dataView != null) {
                statsViews.setDataView(dataView);
            }
            if (netWorkView != null) {
                statsViews.setNetWorkView(netWorkView);
            }
            if (customView != null) {
                statsViews.setCustomView(customView);
            }
            return statsViews;
        }
    }
}
