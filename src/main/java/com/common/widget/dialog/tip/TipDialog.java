/*
 * Builds a one-button tip dialog entirely in code. newInstance puts the title, message and button
 * text into the fragment arguments, and createContentView reads them back. It stacks them in a
 * white, rounded, vertical LinearLayout: an optional title, then the message, a divider and a
 * full-width button that dismisses the dialog. intLayoutId returns 0 because no XML layout is
 * used, and initView has nothing left to bind.
 */
package com.common.widget.dialog.tip;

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
import android.widget.TextView;

import app.ui.widget.BaseDialog;
import app.ui.widget.ViewHolder;

/**
 * 提示对话框：a title, a message and one button that closes it.
 */
public class TipDialog extends BaseDialog {

    /**
     * newInstance stores the texts under these keys and createContentView reads them back, so both
     * sides must use the same constants.
     */
    public static final String KEY_TITLE = "tip_title";
    public static final String KEY_CONTENT = "tip_content";
    public static final String KEY_BUTTON = "tip_button";

    /**
     * Any text may be null: a null or empty title drops the title row, and a null message leaves
     * the message text empty.
     */
    public static TipDialog newInstance(String title, String content, String buttonText) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_BUTTON, buttonText);
        TipDialog dialog = new TipDialog();
        // Passing the texts as arguments rather than fields keeps them available when the system
        // recreates the fragment.
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return 0;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Falls back to an empty Bundle so the getString calls below return null instead of
        // failing when the dialog was created without newInstance.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Sizes are in dp scaled by screen density: at density 3.0 the padding is 60 px, the
        // corner radius 24 px and the button 144 px tall.
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        String title = args.getString(KEY_TITLE);
        // The title row has no bottom padding because the message below supplies its own top
        // padding.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = text(inflater, title, 17, Color.parseColor("#333333"));
            titleTv.setPadding(padding, padding, padding, 0);
            root.addView(titleTv);
        }
        TextView contentTv = text(inflater, args.getString(KEY_CONTENT), 15, Color.parseColor("#666666"));
        contentTv.setPadding(padding, padding, padding, padding);
        root.addView(contentTv);
        View line = new View(inflater.getContext());
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        String button = args.getString(KEY_BUTTON);
        // A null or empty button text falls back to 知道了.
        TextView buttonTv = text(inflater, TextUtils.isEmpty(button) ? "知道了" : button, 16,
                Color.parseColor("#E83C3C"));
        // The button only closes the dialog and reports no result to the caller.
        buttonTv.setOnClickListener(v -> dismiss());
        root.addView(buttonTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * density)));
        return root;
    }

    @Override
    public void initView(ViewHolder holder, BaseDialog dialog) {
    }

    /**
     * All three texts come from here, sized in sp so they follow the user's font scale, and
     * centered.
     */
    private static TextView text(LayoutInflater inflater, String text, int sp, int color) {
        TextView textView = new TextView(inflater.getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
