package lib.mvp.frame.base;

import app.statusview.StatusViewCallback;

import java.util.List;

/**
 * 列表页面的 View：分页加载成功/失败回调。
 *
 * @param <T> 列表数据类型
 */
public interface OptionView<T> extends StatusViewCallback {

    /**
     * 加载成功
     *
     * @param data 本页数据
     */
    void listLoadSuccess(List<T> data, String... desc);

    /**
     * Shows data1 while data2 (the raw page) decides whether more pages exist. Without an own
     * form the shown list is handed on as a plain page.
     */
    default void listLoadSuccess2(List<T> data1, List<T> data2, String... desc) {
        listLoadSuccess(data1, desc);
    }

    /**
     * 加载失败
     */
    void listLoadFail(String message);
}
