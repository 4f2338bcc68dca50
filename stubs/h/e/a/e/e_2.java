// Stand-in for Android-PickerView (not served by any registry): OnOptionsSelectListener, called with
// the chosen row of each wheel when an options picker is confirmed.
package h.e.a.e;

import android.view.View;

public interface e_2 {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
