// Stand-in for Android-PickerView (not served by any registry): the dialog that holds a picker's
// wheels. It shows either a default bar (cancel, title, confirm) or the caller's custom layout;
// the wheels go into the custom layout's view with id "timepicker"/"optionspicker" if it has one,
// else below it. Appearance settings NumberPicker wheels can't show are accepted and not applied.
package h.e.a.g;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    protected final FrameLayout root;
    protected final LinearLayout container;
    protected final LinearLayout wheels;
    protected Dialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setClickable(true);
        container.setBackgroundColor(Color.WHITE);
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Puts the bar or custom layout and the wheels into the dialog. */
    protected void build(int layoutRes, h.e.a.e.a customListener, String holderIdName, String title,
                         int cancelColor, int titleColor, int bgColor, int gravity, boolean cancelable) {
        if (bgColor != 0) container.setBackgroundColor(bgColor);
        if (gravity != 0) wheels.setGravity(gravity);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, container, false);
            container.addView(custom);
            int holderId = context.getResources().getIdentifier(holderIdName, "id", context.getPackageName());
            View holder = holderId == 0 ? null : custom.findViewById(holderId);
            if (holder instanceof ViewGroup) {
                ((ViewGroup) holder).addView(wheels);
            } else {
                container.addView(wheels);
            }
            if (customListener != null) customListener.customLayout(custom);
        } else {
            container.addView(buildBar(title, cancelColor, titleColor));
            container.addView(wheels);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        root.setOnClickListener(v -> {
            if (cancelable) b();
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private View buildBar(String title, int cancelColor, int titleColor) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor != 0 ? cancelColor : 0xFF057DFF);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> b());
        TextView titleView = new TextView(context);
        titleView.setText(title == null ? "" : title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(titleColor != 0 ? titleColor : Color.BLACK);
        TextView submit = new TextView(context);
        submit.setText("确定");
        // In this stub the confirm text takes the cancel colour. The library gives the confirm
        // button its own colour setting, apart from the cancel colour.
        submit.setTextColor(cancelColor != 0 ? cancelColor : 0xFF057DFF);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(v -> {
            n();
            b();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        return bar;
    }

    /** returnData: hands the chosen values to the select listener. */
    public abstract void n();

    /** show */
    public void l() {
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    /** dismiss */
    public void b() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** getDialog */
    public Dialog d() {
        return dialog;
    }

    /** getDialogContainerLayout: the panel inside the dialog (its parent is a FrameLayout). */
    public ViewGroup e() {
        return container;
    }
}
