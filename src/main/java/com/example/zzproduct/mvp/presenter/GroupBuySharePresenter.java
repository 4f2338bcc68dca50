/*
 * Fetches a share poster from a caller-given url, passes savePath into the request chain, and
 * reports that path to GroupBuyShareView once a non-empty result arrives.
 */
package com.example.zzproduct.mvp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.text.TextUtils;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import q.j.f.c0;

public class GroupBuySharePresenter extends BasePresenter<GroupBuyShareView, BaseModel> {

    /**
     * The view gets savePath back rather than the returned string. A null or empty result means no
     * callback. A loading message is attached through msg, and the Disposable is not registered
     * with the presenter.
     */
    public void downLoadSharePoster(String url, final String savePath) {
        c0.e(url)
                .b(savePath)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<String>(mView, "show_err_msg", "show_loading_shade_out") {
                    @Override
                    public void onResult(String bean) {
                        if (mView != null && bean != null && !TextUtils.isEmpty(bean)) {
                            mView.downLoadSharePosterSuccess(savePath);
                        }
                    }

                }.msg("正在下载..."));
    }
}
