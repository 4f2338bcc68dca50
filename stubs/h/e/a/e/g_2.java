// Stand-in for Android-PickerView (not served by any registry): short name of OnTimeSelectListener,
// called with the chosen date when a time picker returns its data.
package h.e.a.e;

import android.view.View;

import java.util.Date;

public interface g_2 {

    void onTimeSelect(Date date, View v);
}
