/*
 * Shipment submit callbacks: CommitSuccess on success, failData with the server code and message
 * otherwise.
 */
package com.example.zzproduct.mvp.presenter;

import app.statusview.StatusViewCallback;

public interface SentGoodsMessageView extends StatusViewCallback {
    void CommitSuccess();
    void failData(int code,String msg);
}
