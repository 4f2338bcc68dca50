/*
 * Base activity that adds shared screen behaviour on top of the MVP parent. It binds views, builds
 * the toolbar and its custom title area, and swaps fragments inside containers. It routes loading,
 * success and failure reports to a loading dialog, to toasts or to a StatusViewManager. Lifecycle
 * hooks register a logout receiver between onResume and onPause, track in two static flags whether
 * the whole app went to the background, and clear Rx subscriptions on destroy. Subclasses opt into
 * status layouts by returning a view from getFillStatsView, and call initToolbar to fill mToolbar
 * and mTitleTv, which toolbar styling and menu tinting read.
 */
package app.base;

import io.reactivex.disposables.CompositeDisposable;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zwx.hualian.R;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;

import h.d0.a.c.util.RefreshConfig;
import app.core.ui.widget.dialog.LoadingDialog;
import h.d0.a.d.fragment.FragmentController;
import app.statusbar.StatusBarUtil;
import app.statusview.StatusViewCallback;
import app.statusview.StatusViewManager;
import app.util.LogUtils;
import app.util.MessageToaster;
import app.receiver.LogoutReceiver;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends app.mvp.base.BaseActivity
        implements StatusViewCallback, FragmentController {

    /**
     * Collects subscriptions added through addDisposable; dispose clears it in onDestroy, which
     * disposes them all while leaving the container usable for later additions.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Created by showLoadingShade and reused while it is still added to the fragment manager;
     * hindLoading dismisses it.
     */
    public LoadingDialog mLoadingDialog;

    /**
     * Fragment last shown by addFragment without a back-stack name; it is hidden before the next
     * one is shown.
     */
    public Fragment mCurrentFragment;

    public LinearLayout mContainerLly;

    public Toolbar mToolbar;

    public TextView mTitleTv;
    public EditText mTitleEdt;

    /**
     * Null unless getFillStatsView returns a view, so every status call below checks it before
     * use.
     */
    public StatusViewManager mStatusViewHelper;

    /**
     * Time in milliseconds of the last click accepted by isEventTrigger; starting at zero lets the
     * first click through.
     */
    public long mClickCurrentTime;

    // toolbar_title Maps
    public Map<String, View[]> mTitleViewMaps = new HashMap<>();

    //退出登录广播
    public LogoutReceiver localReceiver;

    /**
     * Static, so one value is shared by every activity of this base type; onStop recomputes it and
     * onDestroy resets it to true.
     */
    public static boolean isAppOnForeground = true; // 默认true

    // 是否后台操作
    public static boolean isBackGroundNow = false;

    /**
     * Accepts any number of disposables; all are released together when the activity is destroyed.
     */
    public void addDisposable(io.reactivex.disposables.Disposable... disposable) {
        this.compositeDisposable.addAll(disposable);
    }

    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void initVariables(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // View binding runs only after the parent's variable setup has finished.
        initViewBinder();
    }

    @Override
    public void initView() {
        super.initView();
        initStatsView();
    }

    /**
     * 加载状态布局
     */
    private void initStatsView() {
        //需要填充布局的实现
        if (getFillStatsView() != null) {
            // The activity is passed both as the context and as the StatusViewCallback.
            mStatusViewHelper = new StatusViewManager(this, this);
            mStatusViewHelper.initStatsViews();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public View getFillStatsView() {
        // Null here means no status layouts; subclasses return a view to enable them.
        return null;
    }

    @Override
    public void reLoadDataTry() {
    }

    /**
     * 更新菜单主题
     */
    public void refreshMenu() {
        // Rebuilds the options menu after a 20 ms delay on a Handler bound to the calling thread's
        // looper, so onPrepareOptionsMenu recolours the items with the current title colour.
        new Handler().postDelayed(this::invalidateOptionsMenu, 20);
    }

    private void initViewBinder() {
        ButterKnife.bind(this);
    }

    // Toolbar methods
    public void initToolbar(int resNavIcon) {
        // All overloads end in the String, boolean variant; when no style flag is given, the
        // primary-colour theme is used.
        initToolbar(resNavIcon, "", false);
    }

    public void initToolbar(int resNavIcon, String titleText) {
        initToolbar(resNavIcon, titleText, false);
    }

    public void initToolbar(int resNavIcon, int titleText) {
        initToolbar(resNavIcon, titleText, false);
    }

    public void initToolbar(int resNavIcon, int titleText, boolean isWhiteStyle) {
        String titleStr = null;
        try {
            // A non-positive id means no title, so 0 yields an empty string; if the lookup throws,
            // titleStr stays null and is passed on as null.
            if (titleText > 0) {
                titleStr = getResources().getString(titleText);
            } else {
                titleStr = "";
            }
        } catch (Exception ex) {
            LogUtils.logVerbose("initToolbar err: " + ex.getMessage());
        }
        initToolbar(resNavIcon, titleStr, isWhiteStyle);
    }

    public void initToolbar(int resNavIcon, String titleStr, boolean isWhiteStyle) {
        // The three views are looked up on every call; without main_tb the method stops before any
        // styling or action-bar setup, though the title fields are still assigned.
        mToolbar = (Toolbar) findViewById(R.id.main_tb);
        mTitleTv = (TextView) findViewById(R.id.tb_tv_title);
        mTitleEdt = (EditText) findViewById(R.id.tb_edt_title);
        if (mToolbar == null) return;

        if (isWhiteStyle) {
            setWhiteToolbarTheme();
        } else {
            int primaryColor = getResources().getColor(R.color.colorPrimary);
            updateTheme(primaryColor);
        }

        // A non-positive id removes any navigation icon.
        if (resNavIcon > 0) {
            mToolbar.setNavigationIcon(resNavIcon);
        } else {
            mToolbar.setNavigationIcon(null);
        }

        if (mTitleTv != null) {
            // The toolbar's own title is blanked so only the custom title view shows text.
            mToolbar.setTitle("");
            mTitleTv.setText(titleStr);
            mTitleTv.setVisibility(View.VISIBLE);
        }
        // Registered as the support action bar after styling, so its menu and item clicks go
        // through this activity's options-menu callbacks.
        setSupportActionBar(mToolbar);

        // The navigation icon acts as the back action.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void bindToolBarView(Fragment fragment, View... views) {
        mContainerLly = (LinearLayout) findViewById(R.id.tb_view_lly);
        if (mContainerLly == null) return;
        // Views are cached by fragment class name; the first call for a class decides its views,
        // and later calls reuse the cached array and ignore the views passed in.
        String fragTag = fragment.getClass().getName();
        if (mTitleViewMaps.get(fragTag) != null) {
            views = mTitleViewMaps.get(fragTag);
        } else {
            mTitleViewMaps.put(fragTag, views);
        }

        // Clearing first keeps a previous fragment's views out of the container.
        mContainerLly.removeAllViews();
        if (views != null && views.length > 0) {
            if (views.length == 1) {
                // With exactly one view, the container copies that view's width setting, e.g.
                // WRAP_CONTENT; with several views it keeps its own width.
                mContainerLly.getLayoutParams().width = views[0].getLayoutParams().width;
            }

            for (View view : views) {
                mContainerLly.addView(view);
            }
            mContainerLly.setVisibility(View.VISIBLE);
            // views
            if (mTitleTv != null) {
                // Custom views and the plain title are shown alternately; an empty or null array
                // falls back to the text title.
                mTitleTv.setVisibility(View.GONE);
            }
        } else {
            mContainerLly.setVisibility(View.GONE);
            // no views
            if (mTitleTv != null) {
                mTitleTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新Toolbar颜色
     */
    private void updateTheme(int color) {
        // Dark variant: this popup style, white title text, and a non-light status bar in the
        // given colour, which is also set as RefreshConfig's primary colour.
        mToolbar.setPopupTheme(R.style.ToolbarTheme);
        // 设置Toolbar标题颜色
        if (mTitleTv != null) {
            int txtColor = getResources().getColor(R.color.whiteTxt);
            mTitleTv.setTextColor(txtColor);
        }
        // 更新顶部栏背景颜色
        StatusBarUtil.setStatusBarMode(this, false, color);
        // 更新swipeRefresh样式
        RefreshConfig.create().setPrimaryColor(color);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the background flag that onStop set, once any activity of this type resumes.
        if (isBackGroundNow) {
            isBackGroundNow = false;
        }
        // A new receiver is registered on each resume and unregistered in onPause, so the two
        // calls must stay paired; broadcasts reach it only while this activity is resumed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zzproduct.loginout");
        localReceiver = new LogoutReceiver();
        registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any loading dialog is dismissed when the activity pauses.
        hindLoading();

        unregisterReceiver(localReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // By onStop a following activity of the same app has already resumed, so a non-foreground
        // result means the whole app has left the screen.
        isAppOnForeground = isAppOnForeground(); // 检测是否处于后台, 在onStop时候再进行检测
        if (!isAppOnForeground) {
            isBackGroundNow = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so that a destroyed activity does not leave the shared flag at false.
        isAppOnForeground = true; // 权且还原前台状态
        dispose();
    }

    /**
     * 检测app是否在前台运行
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        // Without an ActivityManager the app counts as foreground; without a process list it
        // counts as background.
        if (activityManager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process whose name equals the package name counts, and only with
            // IMPORTANCE_FOREGROUND; processes named with a suffix never match.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public boolean isEventTrigger() {
        long nowTime = new Date().getTime();
        // Accepts at most one event per 800 ms: after a click accepted at 1000, a click at 1500 is
        // rejected without moving the mark, and one at 1900 is accepted and becomes the new mark.
        if ((nowTime - mClickCurrentTime) < 800) {
            return false;
        }

        mClickCurrentTime = nowTime;
        return true;
    }

    public void hindToolbar() {
        View toolbar = findViewById(R.id.main_actionBar);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        View toolbar = findViewById(R.id.main_actionBar);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    // 防止2次点击页面跳两次
    public void onOptionsItemSelectedWithTimeLimit(MenuItem menuItem) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isEventTrigger()) {
            // Subclasses handle items in onOptionsItemSelectedWithTimeLimit, which runs before the
            // framework's handling; a throttled click returns false and skips both.
            onOptionsItemSelectedWithTimeLimit(item);
            return super.onOptionsItemSelected(item);
        } else {
            return false;
        }
    }

    /**
     * 菜单文字颜色与标题颜色一致
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mTitleTv == null) return super.onPrepareOptionsMenu(menu);
        // Every menu item title is tinted with the title view's default text colour, so menu text
        // matches the title on both the white and the dark toolbar.
        int titleColor = mTitleTv.getTextColors().getDefaultColor();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(titleColor);
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            SpannableString title = new SpannableString(item.getTitle());
            title.setSpan(colorSpan, 0, title.length(), 0);
            item.setTitle(title);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 更新全局Toolbar背景颜色为白色
     */
    public void setWhiteToolbarTheme() {
        // Light variant: dark popup style, white background, black title text and a light status
        // bar mode.
        mToolbar.setPopupTheme(R.style.ToolbarTheme_Black);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // 设置Toolbar标题颜色
        if (mTitleTv != null) {
            int txtColor = getResources().getColor(R.color.blackTxt);
            mTitleTv.setTextColor(txtColor);
        }
        // 更新顶部栏背景颜色
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
    }

    @Override
    public List<Fragment> getFragmentList() {
        // A null fragment manager yields an empty list, so callers can iterate without a null
        // check.
        return getSupportFragmentManager() == null ? Collections.<Fragment>emptyList() : getSupportFragmentManager().getFragments();
    }

    @Override
    public Fragment getVisibleFragment() {
        if (getFragmentList() == null)
            return null;
        // Returns the first visible fragment in the manager's order, or null when none is visible.
        for (Fragment fragment : getFragmentList()) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    @Override
    public <T extends Fragment> T getFragmentIsShow(T fragment) {
        if (fragment == null) return null;
        for (Fragment item : getFragmentList()) {
            if (item == null || !item.isVisible()) continue;
            // Matches by exact class, so the result is the visible instance of that class, which
            // need not be the argument itself; subclasses do not match.
            if (item.getClass().equals(fragment.getClass())) {
                return (T) item;
            }
        }
        return null;
    }

    @Override
    public void addFragment(@IdRes int containerViewId, Fragment fragment, String fragmentTag) {
        addFragment(containerViewId, fragment, fragmentTag, null);
    }

    @Override
    public void addFragment(@IdRes int containerViewId, Fragment fragment, String fragmentTag, String backStackName) {
        // Skips a null fragment and the one already current, so a repeated call starts no
        // transaction.
        if (fragment == null || mCurrentFragment == fragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // An already-added fragment is only shown again; it is added once, and the back-stack name
        // applies only at that moment.
        if (!fragment.isAdded()) {
            fragmentTransaction.setTransition(0);
            fragmentTransaction.add(containerViewId, fragment, fragmentTag);
            if (!TextUtils.isEmpty(backStackName)) {
                fragmentTransaction.addToBackStack(backStackName);
            }
        }
        //判断是否有fragment,
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        // A fragment pushed with a back-stack name is not made current, so the previous current
        // fragment stays tracked and is the one hidden on the next call.
        if (TextUtils.isEmpty(backStackName)) {
            mCurrentFragment = fragment;
        }
        fragmentTransaction.show(fragment).commit();
    }

    @Override
    public void replaceFragment(@IdRes int containerViewId, Fragment fragment, String fragmentTag) {
        //判断fragment是否为空
        if (fragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        //判断fragment是否被添加
        if (fragment.isAdded()) {
            // An added fragment is shown in place rather than replacing the container's contents;
            // the else branch's replace removes the others in that container.
            fragmentTransaction.show(fragment).commit();
        } else {
            fragmentTransaction.setTransition(0);
            fragmentTransaction
                    .replace(containerViewId, fragment, fragmentTag)
                    .commit();
        }
    }

    public void addMenuFragment(@IdRes int containerViewId, Fragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        //判断fragment是否被添加
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment).commit();
        } else {
            fragmentTransaction.setTransition(0);
            // The unnamed back-stack entry lets back pop this menu fragment.
            fragmentTransaction.addToBackStack((String) null);
            fragmentTransaction
                    .add(containerViewId, fragment)
                    .commit();
        }
    }

    @Override
    public void hideFragment(Fragment fragment) {
        // No-op when the fragment is null, already hidden, or not yet added.
        if (fragment == null || fragment.isHidden()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            fragmentTransaction.hide(fragment).commit();
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        // No-op when the fragment is null, already showing, or not yet added.
        if (fragment == null || !fragment.isHidden()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment).commit();
        }
    }

    @Override
    public void showLoadingShade(int stringID) {
        String tips = getString(stringID);
        showLoadingShade(tips);
    }

    @Override
    public void showLoadingShade(String tips) {
        showLoadingShade(tips, false);
    }

    @Override
    public void showLoadingShade(int stringID, boolean isOutCancel) {
        String tips = getString(stringID);
        showLoadingShade(tips, isOutCancel);
    }

    @Override
    public void showLoadingShade(String tips, boolean isOutCancel) {
        // A new dialog is built when none exists or the previous one is no longer added; the
        // message is set in both cases, so an open dialog only updates its text.
        if (mLoadingDialog == null || !mLoadingDialog.isAdded()) {
            mLoadingDialog = LoadingDialog.newInstance(tips);
            mLoadingDialog.setOutCancel(isOutCancel).show(getSupportFragmentManager());
        }
        mLoadingDialog.setMessage(tips);
    }

    @Override
    public void showLoadingSuccess() {
        // Success closes the dialog and also switches the status layout to the data view.
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showDataStats();
        }
    }

    @Override
    public void showLoadingFail(int stringID) {
        String tips = getString(stringID);
        showLoadingFail(tips);
    }

    @Override
    public void showLoadingFail(String tips) {
        hindLoading();
        // A failure with a message only shows a toast; the status layout is left as it is.
        MessageToaster.show(tips);
    }

    @Override
    public void showNetWordFail() {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showNetWorkStats();
        }
    }

    @Override
    public void showNoDataFail() {
        showNoDataFail(null);
    }

    @Override
    public void showNoDataFail(String message) {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showEmptyWithMessage(message);
        }
    }

    @Override
    public void showCustomFail() {
        showCustomFail(null);
    }

    @Override
    public void showCustomFail(String message) {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showCustomWithMessage(message);
        }
    }

    @Override
    public void showErrorFail() {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showErrorStats();
        }
    }

    @Override
    public void hindLoading() {
        // A dialog whose show is still pending is dismissed too.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingStats(int stringId) {
        String tips = getString(stringId);
        showLoadingStats(tips);
    }

    @Override
    public void showLoadingStats(String tips) {
        // Dismisses the dialog before showing the in-page loading state.
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showLoadingWithMessage(tips);
        }
    }

    @Override
    public void showLoadingSuccess(int stringId) {
        String tips = getString(stringId);
        showLoadingSuccess(tips);
    }

    @Override
    public void showLoadingSuccess(String tips) {
        // The toast comes first, followed by the same cleanup as the no-argument success.
        MessageToaster.show(tips);
        showLoadingSuccess();
    }

    @Override
    public Resources getResources() {
        android.content.res.Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        float defScale = 1.0f;
        // Forces fontScale to 1.0 so sp sizes ignore the system font setting; e.g. with fontScale
        // 1.3 and density 3.0, scaledDensity becomes 3.0 instead of 3.9.
        if (configuration.fontScale != defScale) { // 如果系统字体缩放比例不为1.0f，强制改为1.0f
            configuration.fontScale = defScale;
            // On API 17 and later the metrics are adjusted directly; older versions push the
            // edited configuration back into the resources.
            if (android.os.Build.VERSION.SDK_INT >= 17) // 当系统版本大于等于17时，我们利用创建Context的方式
            {
                //创建新的Context
                Context context2 = createConfigurationContext(configuration);
                context2.getResources();
                //重新定义metrics的scaledDensity：density乘以fontScale缩放比例
                metrics.scaledDensity = metrics.density * configuration.fontScale;
            } else {
                res.updateConfiguration(configuration, metrics);
            }
        }
        // The resources are read again after the adjustment.
        return super.getResources();
    }
}
