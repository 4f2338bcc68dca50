// Stand-in for Android-PickerView (not served by any registry): short name of
// OnTimeSelectChangeListener, called whenever a time picker wheel moves.
package h.e.a.e;

import java.util.Date;

public interface f_2 {

    void onTimeSelectChanged(Date date);
}
