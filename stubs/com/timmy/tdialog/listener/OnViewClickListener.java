// Stand-in for TDialog (not served by any registry): readable OnViewClickListener; hands the
// short-named callback on to the readable one.
package com.timmy.tdialog.listener;

import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

public interface OnViewClickListener extends h.b0.a.e.b {

    void onViewClick(BindViewHolder viewHolder, View view, TDialog dialog);

    @Override
    default void onViewClick(h.b0.a.c.b viewHolder, View view, h.b0.a.b dialog) {
        onViewClick((BindViewHolder) viewHolder, view, (TDialog) dialog);
    }
}
