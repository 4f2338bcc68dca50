// Stand-in for TDialog (not served by any registry): readable name of the dialog h.b0.a.b; the
// builder always makes a TDialog, so readable and short-named callbacks both receive it. The
// readable builder methods are the same settings under their long names.
package com.timmy.tdialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends h.b0.a.b {

    /** Adds the dialog to its builder's fragment manager. */
    public TDialog show() {
        r();
        return this;
    }

    public static class Builder extends h.b0.a.b.a {

        public Builder(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public Builder setLayoutRes(int layoutRes) {
            d(layoutRes);
            return this;
        }

        public Builder setScreenWidthAspect(Context context, float aspect) {
            b(context, aspect);
            return this;
        }

        public Builder setHeight(int height) {
            c(height);
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            a(dimAmount);
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            a(cancelableOutside);
            return this;
        }

        public Builder setGravity(int gravity) {
            b(gravity);
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            a(listener);
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            a(ids);
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            a(listener);
            return this;
        }

        public TDialog create() {
            return (TDialog) a();
        }
    }
}
