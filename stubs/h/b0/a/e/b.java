// Stand-in for TDialog (not served by any registry): short name of OnViewClickListener, called on
// a click of one of the dialog's registered view ids.
package h.b0.a.e;

import android.view.View;

public interface b {

    void onViewClick(h.b0.a.c.b viewHolder, View view, h.b0.a.b dialog);
}
