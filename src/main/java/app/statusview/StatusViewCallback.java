/*
 * Implemented by the screen that hosts the status views, covering loading, success, failure, empty
 * and no-network states. In the shown code StatusViewManager calls only getFillStatsView, to get
 * the layout the views go into, and reLoadDataTry, when a retry view is clicked.
 */
package app.statusview;

import android.view.View;

public interface StatusViewCallback {


    //显示加载数据
    void showLoadingStats(String loadMessage);

    //显示加载数据
    void showLoadingStats(int resId);

    //加载数据成功
    void showLoadingSuccess(int resId);

    void showLoadingSuccess(String loadMessage);

    void showLoadingSuccess();

    //加载数据失败
    void showLoadingFail(String errorMessage);

    //加载数据失败
    void showLoadingFail(int resId);

    //加载数据中.. 有遮罩层
    void showLoadingShade(String loadMessage);

    void showLoadingShade(int resId);

    void showLoadingShade(String loadMessage, boolean isShade);

    void showLoadingShade(int resId, boolean isShade);

    //无数据
    void showNoDataFail(String failMessage);

    //无数据
    void showNoDataFail();

    //显示加载错误
    void showErrorFail();

    //无商品
    void showCustomFail(String message);

    //无商品
    void showCustomFail();

    //显示无网络
    void showNetWordFail();

    //重新加载数据.. 网络加载刷新
    void reLoadDataTry();

    //状态的父窗体
    View getFillStatsView();

    //隐藏加载中
    void hindLoading();
}
