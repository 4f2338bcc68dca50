// Stand-in for TDialog (not served by any registry): OnViewClickListener, called on a click of one
// of the dialog's registered view ids.
package com.timmy.tdialog.listener;

import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

public interface OnViewClickListener {

    void onViewClick(BindViewHolder viewHolder, View view, TDialog dialog);
}
