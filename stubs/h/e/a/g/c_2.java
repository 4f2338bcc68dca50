// Stand-in for Android-PickerView (not served by any registry): short name of TimePickerView.
// One wheel per enabled field (year, month, day, hour, minute, second), kept inside the start and
// end dates; each move reports the date to the change listener and n() hands it to the select
// listener.
package h.e.a.g;

import android.view.View;
import android.widget.LinearLayout;

import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

import h.e.a.e.f_2;
import h.e.a.e.g_2;

public class c_2 extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final g_2 selectListener;
    private final f_2 changeListener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final WheelView[] wheelViews = new WheelView[6];

    public c_2(h.e.a.c.b builder) {
        super(builder.context);
        selectListener = builder.selectListener;
        changeListener = builder.changeListener;
        start = builder.startDate != null ? (Calendar) builder.startDate.clone() : yearStart(1900);
        end = builder.endDate != null ? (Calendar) builder.endDate.clone() : yearStart(2101);
        if (builder.endDate == null) end.add(Calendar.SECOND, -1);
        current = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) continue;
            WheelView wheel = new WheelView(context);
            wheel.setWrapSelectorWheel(builder.cyclic);
            String label = builder.labels[i] == null ? "" : builder.labels[i];
            final int field = FIELDS[i];
            wheel.setFormatter(value -> (field == Calendar.MONTH ? value + 1 : value) + label);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(field, newVal));
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            wheelViews[i] = wheel;
        }
        refreshWheels();
        build(builder.layoutRes, builder.customListener, "timepicker", builder.title, 0, 0,
                builder.bgColor, builder.gravity, true);
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    private void onWheelChanged(int field, int value) {
        if (field == Calendar.DAY_OF_MONTH) {
            current.set(field, value);
        } else {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        refreshWheels();
        if (changeListener != null) changeListener.onTimeSelectChanged(current.getTime());
    }

    private void clamp() {
        if (current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
    }

    /** Sets each wheel's range from the bounds and the higher fields, then its value. */
    private void refreshWheels() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i];
            int min = atStart ? start.get(f) : current.getActualMinimum(f);
            int max = atEnd ? end.get(f) : current.getActualMaximum(f);
            if (wheelViews[i] != null) {
                wheelViews[i].setMinValue(min);
                wheelViews[i].setMaxValue(Math.max(min, max));
                wheelViews[i].setValue(current.get(f));
            }
            atStart &= current.get(f) == start.get(f);
            atEnd &= current.get(f) == end.get(f);
        }
    }

    @Override
    public void n() {
        // Passes the picker's container as the View argument, whereas the library's TimePickerView
        // passes the view that was handed to show(..), which may be null.
        if (selectListener != null) selectListener.onTimeSelect(current.getTime(), container);
    }

    public Date getDate() {
        return current.getTime();
    }
}
