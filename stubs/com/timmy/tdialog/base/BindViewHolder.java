// Stand-in for TDialog (not served by any registry): readable name of the view holder h.b0.a.c.b.
package com.timmy.tdialog.base;

import android.view.View;

public class BindViewHolder extends h.b0.a.c.b {

    public BindViewHolder(View view, h.b0.a.b dialog) {
        super(view, dialog);
    }

    public BindViewHolder setVisibility(int viewId, int visibility) {
        e(viewId, visibility);
        return this;
    }
}
