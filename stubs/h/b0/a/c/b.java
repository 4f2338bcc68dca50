// Stand-in for TDialog (not served by any registry): short name of BindViewHolder, finds and sets
// the views of the dialog's layout.
package h.b0.a.c;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class b {

    private final SparseArray<View> views = new SparseArray<>();
    public final View bindView;
    public final h.b0.a.b dialog;

    public b(View view, h.b0.a.b dialog) {
        this.bindView = view;
        this.dialog = dialog;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = bindView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public b setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public b setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** setVisibility */
    public b e(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
