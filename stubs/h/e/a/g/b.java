// Stand-in for Android-PickerView (not served by any registry): short name of OptionsPickerView.
// One wheel for the first list and, when given, one for the sub-list of the chosen first item;
// confirming hands the chosen rows to the OnOptionsSelectListener.
package h.e.a.g;

import android.widget.LinearLayout;

import com.contrarywind.view.WheelView;

import java.util.List;

import h.e.a.e.e_2;

public class b extends BasePickerView {

    private final e_2 selectListener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private List<?> options1;
    private List<? extends List<?>> options2;

    public b(h.e.a.c.a builder) {
        super(builder.context);
        selectListener = builder.selectListener;
        wheel1 = new WheelView(context);
        wheel2 = new WheelView(context);
        wheel1.setWrapSelectorWheel(false);
        wheel2.setWrapSelectorWheel(false);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(wheel2, subList(newVal), 0));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(wheel1, lp);
        wheels.addView(wheel2, new LinearLayout.LayoutParams(lp));
        build(0, null, "optionspicker", builder.title, builder.cancelColor, builder.titleColor, 0, 0, true);
    }

    /** setPicker with one list */
    public void a(List<?> options1) {
        a(options1, null);
    }

    /** setPicker with a list and, per item, its sub-list */
    public void a(List<?> options1, List<? extends List<?>> options2) {
        this.options1 = options1;
        this.options2 = options2;
        fill(wheel1, options1, 0);
        fill(wheel2, subList(0), 0);
    }

    /** setSelectOptions */
    public void a(int option1, int option2) {
        fill(wheel1, options1, option1);
        fill(wheel2, subList(wheel1.getValue()), option2);
    }

    private List<?> subList(int option1) {
        return options2 == null || option1 < 0 || option1 >= options2.size() ? null : options2.get(option1);
    }

    private static void fill(WheelView wheel, List<?> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(WheelView.GONE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(items.get(i));
        wheel.setVisibility(WheelView.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    @Override
    public void n() {
        if (selectListener == null || options1 == null || options1.isEmpty()) return;
        int o2 = wheel2.getVisibility() == WheelView.VISIBLE ? wheel2.getValue() : 0;
        // The third row is always 0 here, because this stub has only two wheels. The library's
        // options picker can show three linked wheels and report the third row.
        selectListener.onOptionsSelect(wheel1.getValue(), o2, 0, container);
    }
}
