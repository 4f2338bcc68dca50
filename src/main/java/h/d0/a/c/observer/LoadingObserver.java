/*
 * Adapts an RxJava Observer so one status view is driven through a request's lifecycle, with
 * display flags chosen by string tags passed to the constructor. onSubscribe shows a loading shade
 * or a loading status, using the id or text set by msg. onNext reports success before handing the
 * value to onResult, and onError picks failure displays according to network availability. Every
 * display call is skipped when no status view was given, so an observer from the no-argument
 * constructor only delivers results. msg must be called before subscribing for its text to be
 * shown.
 */
package h.d0.a.c.observer;

import android.text.TextUtils;

import com.evrolix.appbase.R;

import app.statusview.StatusViewCallback;
import app.core.util.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <p>
 * <p>
 * 便于统一管理Dialog、LoadingStatus 的 ob
 */

/**
 * ***ShowStats 是否展示错误态界面
 * ***LoadingStats 加载状态下 更改 LoadingStatus 状态 展示为Loading
 * ***ErrMsg 是否进行错误信息提示
 */
public abstract class LoadingObserver<T> implements Observer<T> {
    /**
     * Message resource id; in onSubscribe a value above zero takes precedence over mLoadingMsg,
     * and with neither set the default loading string is used.
     */
    public int mLoadingMsgId;
    public String mLoadingMsg;
    public StatusViewCallback mStatusView;

    /**
     * Each flag stays false unless its LoadingFlags tag was passed to the constructor.
     */
    public boolean isShowLoadingShade, isShowLoadingShadeOut, isShowLoadingStats, isShowErrMsg, isShowStats;

    public abstract void onResult(T t);

    public LoadingObserver() {
    }

    /**
     * Null and unknown tags are skipped, and a repeated tag only sets the same flag again, so
     * passing END_STATS, ERR_MSG and ERR_MSG sets just isShowStats and isShowErrMsg.
     */
    public LoadingObserver(StatusViewCallback dialog, String... tag) {
        this.mStatusView = dialog;
        for (String t : tag) {
            if (t == null) {
               continue;
            }
            switch (t) {
                case LoadingFlags.LOADING_SHADE:
                    isShowLoadingShade = true;
                    break;
                case LoadingFlags.LOADING_SHADE_OUT:
                    isShowLoadingShadeOut = true;
                    break;
                case LoadingFlags.LOADING_STATS:
                    isShowLoadingStats = true;
                    break;
                case LoadingFlags.ERR_MSG:
                    isShowErrMsg = true;
                    break;
                case LoadingFlags.END_STATS:
                    isShowStats = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null msg fails both instanceof checks and throws as well; this is returned so the call can
     * be chained onto construction.
     */
    public LoadingObserver<T> msg(Object msg) {
        if (msg instanceof Integer) mLoadingMsgId = (int) msg;
        else if (msg instanceof String) mLoadingMsg = (String) msg;
        else throw new ClassCastException("LObserver dialog msg type must be Integer or String");
        return this;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (mStatusView == null) {
            return;
        }

        // With a network, either status flag shows the error page and ERR_MSG shows the
        // exception's message; without one, the fixed network-failure text and the network-failure
        // page are used instead.
        if (NetworkUtils.isNetworkAvailable()) { //有网络
            //需要Stats 或者 显示加载
            if (isShowStats || isShowLoadingStats) mStatusView.showErrorFail();
            //错误信息
            if (isShowErrMsg) mStatusView.showLoadingFail(e.getMessage());
        } else {//无网络
            //显示错误信息 或者 显示加载
            if (isShowErrMsg || isShowLoadingStats) mStatusView.showLoadingFail(R.string.toast_net_fail);
            //Stats
            if (isShowStats) mStatusView.showNetWordFail();
        }
        //需要加载
        if (isShowLoadingShade || isShowLoadingShadeOut) mStatusView.hindLoading();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mStatusView == null) {
            return;
        }

        // The shade flags win over LOADING_STATS, so with both set only the shade appears;
        // isShowLoadingShadeOut is passed as the second argument.
        if (isShowLoadingShade || isShowLoadingShadeOut) {
            if (mLoadingMsgId > 0) mStatusView.showLoadingShade(mLoadingMsgId, isShowLoadingShadeOut);
            else if (!TextUtils.isEmpty(mLoadingMsg))
                mStatusView.showLoadingShade(mLoadingMsg, isShowLoadingShadeOut);
            else mStatusView.showLoadingShade(R.string.dialog_loading, isShowLoadingShadeOut);
        } else if (isShowLoadingStats) {
            if (mLoadingMsgId > 0) mStatusView.showLoadingStats(mLoadingMsgId);
            else if (!TextUtils.isEmpty(mLoadingMsg))
                mStatusView.showLoadingStats(mLoadingMsg);
            else mStatusView.showLoadingStats(R.string.dialog_loading);
        }
    }

    @Override
    public void onNext(T t) {
        // Success is signalled before onResult runs, and an exception thrown by onResult is
        // printed and caught here, so it never reaches onError.
        try {
            onNextDialogManager(true);
            onResult(t);
        } catch (Exception e) {
            e.printStackTrace();
            onNextDialogManager(false);
        }
    }

    public void onNextDialogManager(boolean isTricklingOff) {
        if (null == mStatusView) {
            return;
        }

        // Only observers that showed a loading or end state report success; an observer with only
        // ERR_MSG leaves the view as it is.
        if ((isShowLoadingStats || isShowLoadingShade || isShowLoadingShadeOut || isShowStats)) {
            mStatusView.showLoadingSuccess();
        }
    }

    @Override
    public void onComplete() {
      
    }


}
