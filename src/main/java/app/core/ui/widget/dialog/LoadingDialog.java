/*
 * Builds a loading dialog entirely in code. newInstance keeps the message both in a field and in
 * the arguments Bundle. createContentView returns the box with a spinner and a text view. initView
 * restores the message from the arguments when the field is empty and shows it. setMessage may be
 * called before or after the view exists: before, it only records the text, which initView then
 * displays. onStart shrinks the window to the box.
 */
package app.core.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.widget.BaseDialog;
import app.ui.widget.ViewHolder;

/**
 * 加载中对话框：a spinner over a dark rounded box with the message below it. setOutCancel
 * decides whether back or a tap outside may close it.
 */
public class LoadingDialog extends BaseDialog {

    /**
     * Key of the message in the arguments Bundle; the arguments outlive a recreated fragment,
     * while the plain message field starts out null again.
     */
    public static final String KEY_MESSAGE = "loading_message";

    public String message;
    public TextView messageTv;

    public static LoadingDialog newInstance(String message) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        dialog.setArguments(bundle);
        dialog.message = message;
        return dialog;
    }

    public static LoadingDialog newInstance() {
        return newInstance(null);
    }

    @Override
    public int intLayoutId() {
        // No layout resource is given; the view comes from createContentView instead.
        return 0;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Sizes are in dp, scaled by density. At density 3, the 20 dp padding becomes 60 px and
        // the 110 dp minimum width becomes 330 px.
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout box = new LinearLayout(inflater.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        // #CC000000 is black with alpha 0xCC, so the page behind stays faintly visible.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(inflater.getContext()));
        messageTv = new TextView(inflater.getContext());
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(0, (int) (10 * density), 0, 0);
        box.addView(messageTv);
        return box;
    }

    @Override
    public void initView(ViewHolder holder, BaseDialog dialog) {
        // A message already set through newInstance or setMessage wins; the Bundle is only read
        // when the field is null, as after recreation.
        if (message == null && getArguments() != null) {
            message = getArguments().getString(KEY_MESSAGE);
        }
        showMessage();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the box itself is shown, centred, at its own size.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        showMessage();
    }

    @Override
    public BaseDialog setOutCancel(boolean outCancel) {
        // The flag also goes to DialogFragment's own cancelable state, which governs the back key.
        // BaseDialog's return value is passed on so the call still chains.
        setCancelable(outCancel);
        return super.setOutCancel(outCancel);
    }

    private void showMessage() {
        if (messageTv != null) {
            messageTv.setText(message);
            // A null or empty message hides the text, so newInstance() shows the spinner alone.
            messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
