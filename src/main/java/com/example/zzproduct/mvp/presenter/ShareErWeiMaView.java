/*
 * Receives the store QR code Bitmap; no failure callback is declared here.
 */
package com.example.zzproduct.mvp.presenter;

import android.graphics.Bitmap;

import app.statusview.StatusViewCallback;

public interface ShareErWeiMaView extends StatusViewCallback {
    void getQRCode(Bitmap result);
}
