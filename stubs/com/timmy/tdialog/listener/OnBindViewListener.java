// Stand-in for TDialog (not served by any registry): readable OnBindViewListener; hands the
// short-named callback on to the readable one.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener extends h.b0.a.e.a {

    void bindView(BindViewHolder viewHolder);

    @Override
    default void bindView(h.b0.a.c.b viewHolder) {
        bindView((BindViewHolder) viewHolder);
    }
}
