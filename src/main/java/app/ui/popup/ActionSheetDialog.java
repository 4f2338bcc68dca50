/*
 * Builds a bottom sheet dialog in code: the builder collects a title and parallel lists of row
 * texts and click listeners, and show() constructs the dialog, lays the rows out in one vertical
 * column and displays it. build() and create() only forward to show(), so each call makes and
 * shows a new dialog. Item rows get the caller's listener unchanged and do not dismiss on their
 * own; the cancel row and a touch outside the sheet close it.
 */
package app.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部操作菜单：a sheet at the bottom of the screen with an optional title, one row per item and
 * a 取消 row. A row runs its listener; the listener closes the sheet itself (dismiss()).
 * Built with {@link Builder}; build(), create() and show() all show it.
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context) {
        super(context);
    }

    public static class Builder {

        public final Context context;
        public String title;
        /**
         * Kept in step with listeners: the same index in both lists describes one row, and
         * addSheetItem keeps this by adding to both together.
         */
        public final List<String> texts = new ArrayList<>();
        public final List<View.OnClickListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addSheetItem(String text, View.OnClickListener listener) {
            texts.add(text);
            listeners.add(listener);
            return this;
        }

        public Builder addItem(String text, View.OnClickListener listener) {
            return addSheetItem(text, listener);
        }

        public ActionSheetDialog show() {
            ActionSheetDialog dialog = new ActionSheetDialog(context);
            // Must come before setContentView, because a window feature cannot be requested once
            // content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(createView(dialog));
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background, bottom gravity and full-width layout make the
                // sheet span the bottom edge of the screen, so only the rows' own colours show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            return dialog;
        }

        public ActionSheetDialog create() {
            return show();
        }

        public ActionSheetDialog build() {
            return show();
        }

        private View createView(final ActionSheetDialog dialog) {
            float density = context.getResources().getDisplayMetrics().density;
            // Rows are 50 dp tall; at a density of 3 that is 150 pixels, truncated by the int
            // cast.
            int rowHeight = (int) (50 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.parseColor("#F2F2F2"));
            // A null or empty title adds no title row, and the title row gets no click listener.
            if (!TextUtils.isEmpty(title)) {
                TextView titleTv = row(title, Color.parseColor("#999999"));
                root.addView(titleTv, rowParams(rowHeight, 1));
            }
            for (int i = 0; i < texts.size(); i++) {
                TextView itemTv = row(texts.get(i), Color.parseColor("#333333"));
                itemTv.setOnClickListener(listeners.get(i));
                root.addView(itemTv, rowParams(rowHeight, 1));
            }
            TextView cancelTv = row("取消", Color.parseColor("#333333"));
            cancelTv.setOnClickListener(v -> dialog.dismiss());
            // Only the cancel row gets an 8 dp top margin, so the grey root background shows as a
            // band above it; the other rows are separated by a 1-pixel top margin.
            root.addView(cancelTv, rowParams(rowHeight, (int) (8 * density)));
            return root;
        }

        private TextView row(String text, int color) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            return textView;
        }

        private LinearLayout.LayoutParams rowParams(int height, int topMargin) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.topMargin = topMargin;
            return params;
        }
    }
}
