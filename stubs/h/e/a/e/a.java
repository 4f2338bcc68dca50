// Stand-in for Android-PickerView (not served by any registry): short name of CustomListener,
// called with the inflated custom layout of a picker.
package h.e.a.e;

import android.view.View;

public interface a {

    void customLayout(View v);
}
