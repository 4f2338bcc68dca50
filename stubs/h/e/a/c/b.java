// Stand-in for Android-PickerView (not served by any registry): short name of TimePickerBuilder.
package h.e.a.c;

import android.content.Context;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

import h.e.a.e.f_2;
import h.e.a.e.g_2;

public class b {

    public final Context context;
    public final g_2 selectListener;
    public f_2 changeListener;
    public String title;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int layoutRes;
    public h.e.a.e.a customListener;
    public int bgColor;
    public int gravity;
    public boolean cyclic;
    public boolean isDialog;
    public WheelView.DividerType dividerType;

    public b(Context context, g_2 listener) {
        this.context = context;
        this.selectListener = listener;
    }

    /** setTitleText */
    public b c(String title) {
        this.title = title;
        return this;
    }

    /** setTextXOffset of the six wheels (not applied: NumberPicker wheels) */
    public b a(int year, int month, int day, int hours, int minute, int seconds) {
        return this;
    }

    /** setDividerType (recorded only: NumberPicker wheels draw their own dividers) */
    public b a(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        return this;
    }

    /** setBgColor of the panel */
    public b e(int color) {
        this.bgColor = color;
        return this;
    }

    /** setDate: the date the wheels start on */
    public b a(Calendar date) {
        this.date = date;
        return this;
    }

    /** setRangDate: either end may be null */
    public b a(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** isDialog (the picker is always shown in a dialog) */
    public b d(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    /** setLayoutRes: the caller's layout and the listener that wires it */
    public b a(int layoutRes, h.e.a.e.a listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return this;
    }

    /** setType: which of year, month, day, hour, minute, second get a wheel */
    public b a(boolean[] type) {
        this.type = type;
        return this;
    }

    /** setLabel: the unit shown after each wheel's value */
    public b a(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** setItemVisibleCount (not applied: NumberPicker shows three rows) */
    public b g(int count) {
        return this;
    }

    /** setLineSpacingMultiplier (not applied) */
    public b a(float multiplier) {
        return this;
    }

    /** isCyclic: whether the wheels wrap round */
    public b f(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** setGravity of the wheel row */
    public b d(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** isCenterLabel (not applied: the label follows each value) */
    public b a(boolean centerLabel) {
        return this;
    }

    /** setTimeSelectChangeListener */
    public b a(f_2 listener) {
        this.changeListener = listener;
        return this;
    }

    /** build */
    public h.e.a.g.c_2 a() {
        return new h.e.a.g.c_2(this);
    }
}
