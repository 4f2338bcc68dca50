/*
 * Callbacks for the location screen: save succeeded, save failed, and the store's code image
 * arrived.
 */
package com.example.zzproduct.mvp.presenter;

import android.graphics.Bitmap;

import app.statusview.StatusViewCallback;

public interface UpLocationCityView extends StatusViewCallback {

    void success();

    void fail();

    void getQRCode(Bitmap bitmap);
}
