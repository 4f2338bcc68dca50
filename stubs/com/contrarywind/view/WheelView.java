// Stand-in for Android-PickerView's WheelView (not served by any registry): one scrolling wheel of
// a picker, here a NumberPicker.
package com.contrarywind.view;

import android.content.Context;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {

    /** How the lines around the selected row are drawn. */
    public enum DividerType {
        FILL, WRAP
    }

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
