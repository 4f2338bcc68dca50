/*
 * Holds the layout that status views are shown in and swaps one status view at a time into a fixed
 * child position, remembering the current state so repeated switches and returns to data behave
 * correctly.
 */
package app.statusview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class StatusContainer {

    public ViewGroup container;
    public int insertIndex;
    public String currentState;

    public StatusContainer(View rootView) {
        if (rootView == null) {
            return;
        }
        if (!(rootView instanceof LinearLayout) && !(rootView instanceof RelativeLayout)) {
            throw new RuntimeException("u must set view was linearLayout or relativeLayout type!!" +
                    " if you want to show status view");
        }
        container = (ViewGroup) rootView;
        // LinearLayout: index 0 puts the status view first; RelativeLayout: the child count at
        // construction puts it last, drawn on top of the content.
        insertIndex = (rootView instanceof LinearLayout) ? 0 : container.getChildCount();
    }

    public void switchState(View view, String state) {
        // A null root leaves container null, making every switch a no-op; state must be non-null.
        if (container == null || state.equals(currentState)) {
            return;
        }
        // Only a non-data state has a view at insertIndex, e.g. loading→empty removes the loading
        // view, while data→error removes nothing.
        if (container.getChildCount() > 0 && !TextUtils.isEmpty(currentState)
                && !StatusType.dataStats.equals(currentState)) {
            container.removeViewAt(insertIndex);
        }
        if (!StatusType.dataStats.equals(state)) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(view, insertIndex, params);
        }
        currentState = state;
    }
}
