// Stand-in for TDialog (not served by any registry): a DialogFragment that inflates the given
// layout, hands it to the bind listener, delivers clicks on the given view ids to the click
// listener and sizes, places and dims its window as the builder says.
package com.timmy.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {

    private Builder config;

    public TDialog() {
    }

    public OnViewClickListener getOnViewClickListener() {
        return config == null ? null : config.clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Without a builder (e.g. recreated by the system) there is nothing to show.
        if (config == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (config == null) return null;
        View view = inflater.inflate(config.layoutRes, container, false);
        BindViewHolder holder = new BindViewHolder(view, this);
        if (config.bindListener != null) config.bindListener.bindView(holder);
        if (config.clickIds != null) {
            for (int id : config.clickIds) {
                View clickable = view.findViewById(id);
                if (clickable == null) continue;
                clickable.setOnClickListener(v -> {
                    if (config.clickListener != null) config.clickListener.onViewClick(holder, v, this);
                });
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || config == null) return;
        dialog.setCanceledOnTouchOutside(config.cancelableOutside);
        if (config.keyListener != null) dialog.setOnKeyListener(config.keyListener);
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        if (config.width > 0) {
            params.width = config.width;
        } else if (config.widthAspect > 0) {
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * config.widthAspect);
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.height = config.height != 0 ? config.height : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = config.gravity;
        params.dimAmount = config.dimAmount;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (config != null && config.dismissListener != null) config.dismissListener.onDismiss(dialog);
    }

    /** Adds the dialog to its builder's fragment manager. */
    public TDialog show() {
        show(config.fragmentManager, "TDialog");
        return this;
    }

    public static class Builder {

        final FragmentManager fragmentManager;
        int layoutRes;
        int width;
        int height;
        float widthAspect;
        float dimAmount = 0.2f;
        int gravity = Gravity.CENTER;
        boolean cancelableOutside = true;
        int[] clickIds;
        OnBindViewListener bindListener;
        OnViewClickListener clickListener;
        DialogInterface.OnDismissListener dismissListener;
        DialogInterface.OnKeyListener keyListener;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** The dialog is this share of the screen's width. */
        public Builder setScreenWidthAspect(Context context, float aspect) {
            // The context is ignored here, and the share is applied in onStart to the width from
            // the dialog's own resources; TDialog itself works out the width from the given
            // context when this is called.
            this.widthAspect = aspect;
            return this;
        }

        /** In pixels. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** In pixels or a LayoutParams constant. */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            this.bindListener = listener;
            return this;
        }

        /** The ids whose clicks go to the OnViewClickListener. */
        public Builder addOnClickListener(int... ids) {
            this.clickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        public TDialog create() {
            TDialog dialog = new TDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
