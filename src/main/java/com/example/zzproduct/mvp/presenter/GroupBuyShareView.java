/*
 * Its single callback receives the savePath that was given to downLoadSharePoster, after a
 * successful download.
 */
package com.example.zzproduct.mvp.presenter;

import app.statusview.StatusViewCallback;

public interface GroupBuyShareView extends StatusViewCallback {
    void downLoadSharePosterSuccess(String savePath);
}
