/*
 * Holds a confirm prompt's settings in a plain object and shows it by handing that object to a new
 * ConfirmFragment, which builds title, message, divider and buttons in code instead of inflating a
 * layout. A button tap dismisses the fragment first and then reports to the DismissListener. After
 * the system restores the fragment the reference to this object is gone, so the restored dialog
 * closes itself.
 */
package app.ui.widget.dialog.common;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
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
 * 确认对话框：title, message and a confirm button, plus a cancel button when it is enabled
 * (setCancelable / setShowCancel / setCancelEnable). A tap on a button closes the dialog and tells
 * the listener: confirm gives (true, 1), cancel gives (false, 0). Built with create/newInstance,
 * shown with show(FragmentManager).
 */
public class ConfirmDialog {

    public static final int WHICH_CONFIRM = 1;
    public static final int WHICH_CANCEL = 0;

    public String title;
    public String content;
    public String confirmText = "确定";
    public String cancelText = "取消";
    /**
     * False by default, so only the confirm button shows unless one of the three cancel setters
     * turns it on.
     */
    public boolean showCancel;
    /**
     * Side margin in dp, handed to BaseDialog.setMargin when shown.
     */
    public int margin;
    public boolean outCancel = true;
    public DismissListener dismissListener;

    public static ConfirmDialog create(String content) {
        // A null title makes createContentView skip the title row.
        return newInstance(null, content);
    }

    public static ConfirmDialog create(String title, String content) {
        return newInstance(title, content);
    }

    public static ConfirmDialog newInstance(String title, String content) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.title = title;
        dialog.content = content;
        return dialog;
    }

    /**
     * Both texts are read only when the fragment builds its view.
     */
    public ConfirmDialog setButtonText(String confirmText, String cancelText) {
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    // 是否显示取消按钮
    public ConfirmDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    /**
     * Only toggles the cancel button, the same as setCancelEnable; outside-touch cancelling is set
     * by setOutCancel.
     */
    public ConfirmDialog setCancelable(boolean showCancel) {
        return setShowCancel(showCancel);
    }

    public ConfirmDialog setCancelEnable(boolean showCancel) {
        return setShowCancel(showCancel);
    }

    public ConfirmDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public ConfirmDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public ConfirmDialog setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public ConfirmDialog setOnDismissListener(DismissListener listener) {
        return setDismissListener(listener);
    }

    public ConfirmDialog show(FragmentManager manager) {
        // Each call creates a new fragment, so calling show twice opens two dialogs sharing this
        // configuration.
        ConfirmFragment fragment = new ConfirmFragment();
        fragment.confirm = this;
        // margin and outCancel go through BaseDialog, so they are saved with its state; the texts
        // and the listener live only in this object.
        fragment.setMargin(margin);
        fragment.setOutCancel(outCancel);
        fragment.show(manager);
        return this;
    }

    public interface DismissListener {
        void dismiss(boolean confirm, int which);
    }

    /**
     * Extends DismissListener without adding methods, so an OnDismissListener can be passed to
     * either setter.
     */
    public interface OnDismissListener extends DismissListener {
    }

    /**
     * The dialog window itself.
     */
    public static class ConfirmFragment extends BaseDialog {

        /**
         * Set by ConfirmDialog.show before the fragment is shown; null after the system recreates
         * the fragment.
         */
        public ConfirmDialog confirm;

        @Override
        public int intLayoutId() {
            // Never inflated, because createContentView is overridden and builds the view in code.
            return 0;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Restored by the system without its builder: nothing to show.
            if (confirm == null) {
                // dismissAllowingStateLoss avoids the exception plain dismiss() can throw once the
                // activity state has been saved.
                dismissAllowingStateLoss();
            }
        }

        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container) {
            float density = inflater.getContext().getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * density);
            root.setBackground(background);
            // Without the configuration only the empty rounded white container is returned, and
            // onStart then dismisses it.
            if (confirm == null) {
                return root;
            }
            if (!TextUtils.isEmpty(confirm.title)) {
                TextView titleTv = text(inflater, confirm.title, 17, Color.parseColor("#333333"));
                titleTv.setPadding(padding, padding, padding, 0);
                root.addView(titleTv);
            }
            TextView contentTv = text(inflater, confirm.content, 15, Color.parseColor("#666666"));
            contentTv.setPadding(padding, padding, padding, padding);
            root.addView(contentTv);
            View line = new View(inflater.getContext());
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // The divider's height of 1 is in pixels, not dp.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(inflater.getContext());
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            int height = (int) (48 * density);
            // With cancel shown, cancel and confirm each get weight 1 with a 1-pixel split between
            // them; without it, confirm takes the whole row width.
            if (confirm.showCancel) {
                TextView cancelTv = text(inflater, confirm.cancelText, 16, Color.parseColor("#999999"));
                cancelTv.setOnClickListener(v -> onButton(false, WHICH_CANCEL));
                buttons.addView(cancelTv, new LinearLayout.LayoutParams(0, height, 1));
                View split = new View(inflater.getContext());
                split.setBackgroundColor(Color.parseColor("#EEEEEE"));
                buttons.addView(split, new LinearLayout.LayoutParams(1, height));
            }
            TextView confirmTv = text(inflater, confirm.confirmText, 16, Color.parseColor("#E83C3C"));
            confirmTv.setOnClickListener(v -> onButton(true, WHICH_CONFIRM));
            buttons.addView(confirmTv, new LinearLayout.LayoutParams(0, height, 1));
            root.addView(buttons);
            return root;
        }

        @Override
        public void initView(ViewHolder holder, BaseDialog dialog) {
        }

        private void onButton(boolean confirmed, int which) {
            // Dismisses before calling the listener, so a listener that opens another dialog does
            // so while this one is already closing.
            dismiss();
            if (confirm != null && confirm.dismissListener != null) {
                confirm.dismissListener.dismiss(confirmed, which);
            }
        }

        private static TextView text(LayoutInflater inflater, String text, int sp, int color) {
            TextView textView = new TextView(inflater.getContext());
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            textView.setTextColor(color);
            textView.setGravity(Gravity.CENTER);
            return textView;
        }
    }
}
