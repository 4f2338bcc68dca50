/*
 * Defers a subclass's data loading until the fragment has a view and is shown, when the
 * IS_LAZY_LOAD argument is true. Visibility arrives from setUserVisibleHint (pager paging) and
 * onHiddenChanged (show/hide). Both set isVisibleToUser and route to onVisible or onInvisible.
 * onActivityCreated also calls onVisible, after handing any state saved in arguments to
 * restoreState. loadDataLazy runs once per created view, guarded by isViewDestroy, while
 * onVisibleToUser runs on every visible transition. It also closes the loading dialog and switches
 * the StatusViewManager on each status callback, and holds Rx disposables until onDestroy.
 */
package app.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evrolix.appbase.R;

import app.core.ui.widget.dialog.LoadingDialog;

import app.mvp.base.BaseFragment;
import app.statusview.StatusViewCallback;
import app.statusview.StatusViewManager;
import app.util.MessageToaster;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基础的Fragment 实现懒加载的逻辑
 */

public abstract class BaseLazyFragment extends BaseFragment implements StatusViewCallback {

    //控制懒加载需要，从arguments传入
    public static final String IS_LAZY_LOAD = "is_lazy_load";

    /**
     * Arguments key for the bundle returned by saveState, read back by restoreStateFromArguments
     * when the fragment is next set up.
     */
    public static final String SAVE_STATE_FLAG = "save_state_flag";

    /**
     * Cleared rather than disposed in onDestroy, so the container itself still accepts new
     * disposables afterwards.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public Context mContext;
    /**
     * Stays null unless getFillStatsView returns a view, in which case each status method only
     * dismisses the loading dialog or shows a toast.
     */
    public StatusViewManager mStatusViewHelper;

    /**
     * Created by showLoadingShade and reused while it is still added to the child fragment
     * manager.
     */
    public LoadingDialog mLoadingDialog;

    /**
     * 是否懒加载
     */
    public boolean isLazyLoad = false;

    /**
     * 标志布局是否完成加载
     */
    public boolean isInitView = false;
    /**
     * 标志Fragment是否对用户可见
     */
    public boolean isVisibleToUser = false;
    /**
     * 每次创建view对应的标志值
     */
    public boolean isViewDestroy = true;

    /**
     * The null default means a subclass that does not override this gets no StatusViewManager.
     */
    @Override
    public View getFillStatsView() {
        return null;
    }

    private void initStatsView() {
        // Reached from loadData before super.loadData, so the manager exists before any subclass
        // loading code reports a status.
        if (getFillStatsView() != null) {
            mStatusViewHelper = new StatusViewManager(mActivity, this);
            mStatusViewHelper.initStatsViews();
        }
    }

    /***
     * 将ButterKnife绑定到view上
     */
    private void initViewBinder(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * 这个方法是添加并且在最后的onDestroy方法进行注销
     */
    public void addDisposable(Disposable... disposables) {
        // Held until onDestroy clears them, so the work is cut off with the fragment rather than
        // with its view.
        compositeDisposable.addAll(disposables);
    }

    /**
     * 这个方法在{@link BaseLazyFragment#onDestroy()}方法进行调用
     */
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * 执行加载数据逻辑
     */
    public void loadDataLazy() {
    }

    /**
     * 当前对用户不可见
     */
    public void onInvisibleToUser() {
    }

    @Override
    public void showCustomFail(String errorMsg) {
        // Each failure or state switch first dismisses the loading dialog, so the overlay never
        // hides the new state.
        hindLoading();
        if (null != mStatusViewHelper) {
            mStatusViewHelper.showCustomWithMessage(errorMsg);
        }
    }

    @Override
    public void showCustomFail() {
        showCustomFail(null);
    }

    @Override
    public void showErrorFail() {
        hindLoading();
        if (null != mStatusViewHelper) {
            mStatusViewHelper.showErrorStats();
        }
    }

    @Override
    public void hindLoading() {
        // Guarded, so calling it is harmless when no loading dialog was ever shown. A dialog whose
        // show is still pending is dismissed too.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingFail(String errorMsg) {
        hindLoading();
        // Failure is reported only as a toast; the status view is left as it is.
        MessageToaster.show(errorMsg);
    }

    @Override
    public void showLoadingFail(int stringId) {
        showLoadingFail(getString(stringId));
    }

    @Override
    public void showLoadingShade(String msg) {
        showLoadingShade(msg, false);
    }

    @Override
    public void showLoadingShade(int msgId) {
        showLoadingShade(getString(msgId));
    }

    @Override
    public void showLoadingShade(String msg, boolean cancel) {
        // A new dialog is built when there is none or the old one is no longer added, for example
        // after a dismiss. Otherwise the showing dialog is reused, and the cancel flag keeps the
        // value set when it was created.
        if (mLoadingDialog == null || !mLoadingDialog.isAdded()) {
            mLoadingDialog = LoadingDialog.newInstance(msg);
            mLoadingDialog.setOutCancel(cancel).show(getChildFragmentManager());
        }
        // Runs in both branches, so a reused dialog shows the latest message.
        mLoadingDialog.setMessage(msg);
    }

    @Override
    public void showLoadingShade(int res, boolean isOutCancel) {
        showLoadingShade(getString(res), isOutCancel);
    }

    @Override
    public void showLoadingStats(String errorMsg) {
        // The string becomes the message of the status view's loading state.
        hindLoading();
        if (null != mStatusViewHelper) {
            mStatusViewHelper.showLoadingWithMessage(errorMsg);
        }
    }

    @Override
    public void showLoadingStats(int stringId) {
        showLoadingStats(getString(stringId));
    }

    @Override
    public void showLoadingSuccess() {
        hindLoading();
        if (null != mStatusViewHelper) {
            mStatusViewHelper.showDataStats();
        }
    }

    @Override
    public void showLoadingSuccess(String msg) {
        // Toast first, then the same dismiss and data-state switch as the no-argument form.
        MessageToaster.show(msg);
        showLoadingSuccess();
    }

    @Override
    public void showLoadingSuccess(int msgId) {
        showLoadingSuccess(getString(msgId));
    }

    @Override
    public void showNetWordFail() {
        hindLoading();
        if (null != mStatusViewHelper) {
            mStatusViewHelper.showNetWorkStats();
        }
    }

    @Override
    public void showNoDataFail(String errorMsg) {
        hindLoading();
        if (null != mStatusViewHelper) {
            mStatusViewHelper.showEmptyWithMessage(errorMsg);
        }
    }

    @Override
    public void showNoDataFail() {
        showNoDataFail(null);
    }

    @Override
    public void reLoadDataTry() {

    }

    /**
     * 保存状态，销毁时存入arguments
     */
    public Bundle saveState() {
        return null;
    }

    /**
     * Fragment重建时，恢复状态
     */
    public void restoreState(Bundle savedState) {
    }

    /**
     * 从arguments中恢复状态
     */
    private void restoreStateFromArguments() {
        Bundle bundle = getArguments();
        // Without arguments nothing can have been saved, since saveStateToArguments also needs
        // arguments to write into.
        if (bundle == null) {
            return;
        }
        Bundle bundleState = bundle.getBundle(SAVE_STATE_FLAG);
        if (bundleState != null) {
            restoreState(bundleState);
        }
    }

    /**
     * Called from onDestroy. It writes only when saveState returns a bundle and arguments exist,
     * so a fragment built without arguments keeps no state.
     */
    private void saveStateToArguments() {
        Bundle bundle = saveState();
        Bundle arguments = getArguments();
        if (bundle != null && arguments != null) {
            arguments.putBundle(SAVE_STATE_FLAG, bundle);
        }
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        initViewBinder(mView);
        mContext = getContext();
    }

    private void onVisible() {
        // The lazy flag may not have been read yet, so loadLazy reads it from arguments first. A
        // non-lazy fragment never reaches loadDataLazy or onVisibleToUser through here.
        if (!isLazyLoad) {
            loadLazy();
        }

        // Example: a pager hint of true arrives before onCreateView, so isInitView is false and
        // nothing runs. onActivityCreated later finds all three flags true and loads.
        if (isLazyLoad && isVisibleToUser && isInitView) {
            // isViewDestroy is true again after onCreateView or onDestroy, so each new view loads
            // once and later visibility changes only call onVisibleToUser.
            if (isViewDestroy) {
                loadDataLazy();
                isViewDestroy = false;
            }
            onVisibleToUser();
        }
    }

    private void onInvisible() {
        // isInitView is never reset here, so once any view was created, every hide calls
        // onInvisibleToUser.
        if (isInitView) {
            onInvisibleToUser();
        }
    }

    /**
     * 当前对用户可见
     */
    public void onVisibleToUser() {
    }

    @Override
    public void loadData() {
        initStatsView();
        super.loadData();
    }

    // 从arguments读取是否懒加载
    public boolean loadLazy() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key reads as false. Without arguments the current value is kept. Callers
            // skip this once the flag is true, so it is read until it first comes back true.
            boolean flag = arguments.getBoolean(IS_LAZY_LOAD);
            isLazyLoad = flag;
        }
        return isLazyLoad;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring before onVisible lets loadDataLazy see the restored state.
        restoreStateFromArguments();
        onVisible();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each new view re-arms the one-time lazy load.
        isViewDestroy = true;
        isInitView = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        // Re-arms the lazy load for the next instance before the state is saved into arguments.
        isViewDestroy = true;
        saveStateToArguments();
        dispose();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only the flag and onInvisible change on hide. Loaded data and the isViewDestroy
            // guard stay as they are.
            isVisibleToUser = false;
            onInvisible();
        } else {
            isVisibleToUser = true;
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the loading dialog from staying up while the fragment is paused.
        hindLoading();
    }

    /**
     * 处理Menu上的文字颜色
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        int blackTextColor = getResources().getColor(R.color.blackTxt);
        //        ForegroundColorSpan见名知意，其实就是改变前景色。
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(blackTextColor);
        // One span instance is applied to every item title, recoloring all of them each time the
        // menu is prepared.
        for (int i = 0, size = menu.size(); i < size; i++) {
            MenuItem item = menu.getItem(i);
            //SpannableString相当于一个字符序列。
            SpannableString spannableString = new SpannableString(item.getTitle());
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), 0);
            item.setTitle(spannableString);
        }
    }

    public void refreshMenu() {
        // The Handler binds to the calling thread's looper, so this needs a thread with a Looper.
        // The lambda reads mActivity when it runs, 20 ms later.
        new Handler().postDelayed(() -> mActivity.invalidateOptionsMenu(), 20);
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 设置设试图为懒加载
     */
    public BaseLazyFragment setLazyLoad() {
        // Existing arguments are reused so their other keys survive. Only the lazy flag is added.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(IS_LAZY_LOAD, true);
        setArguments(bundle);
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, so the flag is read from arguments here too.
        // Non-lazy fragments then ignore the hint.
        if (!isLazyLoad) {
            loadLazy();
        }
        if (isLazyLoad) {
            if (getUserVisibleHint()) {
                this.isVisibleToUser = true;
                onVisible();
            } else {
                this.isVisibleToUser = false;
                onInvisible();
            }
        }
    }
}
