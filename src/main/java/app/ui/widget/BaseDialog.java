/*
 * Base DialogFragment that builds its content, runs the subclass hooks in a fixed order and sizes
 * the window when it starts. onCreateView builds the content, wraps it in a ViewHolder and calls
 * initView, initData and initListener in that order. onStart applies outside-touch cancelling, a
 * transparent background, a width of the screen minus twice the margin, and bottom gravity when
 * asked. margin, showBottom and outCancel survive recreation through the saved bundle; layoutId
 * and theme do not.
 */
package app.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.statusview.StatusViewCallback;

/**
 * DialogFragment base of the app's dialogs: the subclass names its layout (intLayoutId) and
 * fills it in initView; initData and initListener run after it. The window has no title and a
 * transparent background, is as wide as the screen less the side margin (dp), and sits at the
 * bottom when setShowBottom(true). The StatusViewCallback methods do nothing here; a dialog with
 * a status area overrides them.
 */
public abstract class BaseDialog extends DialogFragment implements StatusViewCallback {

    /**
     * Bundle keys under which onSaveInstanceState stores the three window settings and onCreate
     * reads them back.
     */
    public static final String KEY_MARGIN = "dialog_margin";
    public static final String KEY_SHOW_BOTTOM = "dialog_show_bottom";
    public static final String KEY_OUT_CANCEL = "dialog_out_cancel";

    // 布局 id 和主题（DialogBuilder 设置）
    public int layoutId;
    public int theme;
    // 左右边距，单位 dp
    public int margin;
    // 是否显示在底部
    public boolean showBottom;
    // 点击外部是否可取消
    public boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void initView(ViewHolder holder, BaseDialog dialog);

    /**
     * Passed to setStyle in onCreate, so a theme set after onCreate has no effect; 0 lets the
     * platform pick its default dialog theme.
     */
    public int initTheme() {
        return theme;
    }

    public void initData() {
    }

    public void initListener(ViewHolder holder) {
    }

    /**
     * The dialog's content; by default the layout named by intLayoutId.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Subclasses that build their views in code override this, and intLayoutId is then never
        // inflated.
        return inflater.inflate(intLayoutId(), container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, initTheme());
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(KEY_MARGIN);
            showBottom = savedInstanceState.getBoolean(KEY_SHOW_BOTTOM);
            outCancel = savedInstanceState.getBoolean(KEY_OUT_CANCEL, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container);
        ViewHolder holder = ViewHolder.of(view);
        // These hooks run on every view creation, including after a configuration change, so they
        // must not assume a first run.
        initView(holder, this);
        initData();
        initListener(holder);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment not shown as a dialog has no dialog object, and the window settings are then
        // skipped.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Clears the theme's window background so only the content's own background shows, such as
        // rounded corners.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // margin is in dp and rounded to pixels per side: 16 dp at density 3 is 48, so on a
        // 1080-pixel screen the width is 1080 - 96 = 984; a margin of 0 fills the screen width.
        params.width = metrics.widthPixels - 2 * (int) (margin * metrics.density + 0.5f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Without bottom gravity the window keeps the gravity it already had.
        if (showBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MARGIN, margin);
        outState.putBoolean(KEY_SHOW_BOTTOM, showBottom);
        outState.putBoolean(KEY_OUT_CANCEL, outCancel);
    }

    public BaseDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog show(FragmentManager manager) {
        // Uses the concrete class name as the fragment tag, so dialogs of one class share a tag.
        show(manager, getClass().getName());
        return this;
    }

    // ---- StatusViewCallback ----

    @Override
    public void showLoadingStats(String loadMessage) {
    }

    @Override
    public void showLoadingStats(int resId) {
    }

    @Override
    public void showLoadingSuccess(int resId) {
    }

    @Override
    public void showLoadingSuccess(String loadMessage) {
    }

    @Override
    public void showLoadingSuccess() {
    }

    @Override
    public void showLoadingFail(String errorMessage) {
    }

    @Override
    public void showLoadingFail(int resId) {
    }

    @Override
    public void showLoadingShade(String loadMessage) {
    }

    @Override
    public void showLoadingShade(int resId) {
    }

    @Override
    public void showLoadingShade(String loadMessage, boolean isShade) {
    }

    @Override
    public void showLoadingShade(int resId, boolean isShade) {
    }

    @Override
    public void showNoDataFail(String failMessage) {
    }

    @Override
    public void showNoDataFail() {
    }

    @Override
    public void showErrorFail() {
    }

    @Override
    public void showCustomFail(String message) {
    }

    @Override
    public void showCustomFail() {
    }

    @Override
    public void showNetWordFail() {
    }

    @Override
    public void reLoadDataTry() {
    }

    @Override
    public View getFillStatsView() {
        return null;
    }

    @Override
    public void hindLoading() {
    }
}
