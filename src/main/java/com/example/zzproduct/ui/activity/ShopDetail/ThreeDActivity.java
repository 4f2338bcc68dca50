/*
 * Shows a 3D panorama page in a WebView, with JavaScript and DOM storage on and the page scaled to
 * fit the width. The title comes from the "title" extra, falling back to a fixed text. The
 * progress bar follows the load progress and hides when a page finishes. An empty "data" extra
 * hides the bar and loads nothing. The back arrow finishes the screen, and onDestroy stops and
 * destroys the WebView.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;

import app.base.BasePresenterReceiverActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 3D / VR 全景
 * </p>
 * Shows the panorama page whose address comes in the Intent extra "data" (as
 * BasePresenterReceiverActivity.start(ctx, ThreeDActivity.class, url) puts it), titled by "title".
 */
public class ThreeDActivity extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.pb_three_d)
    public ProgressBar pb_three_d;
    @Bind(R.id.wv_three_d)
    public WebView wv_three_d;

    @Override
    public int getLayoutId() {
        return R.layout.activity_three_d_view;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        tv_title.setText(StringUtils.isEmpty(title) ? "3D全景" : title);

        WebSettings settings = wv_three_d.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Hiding the bar in onPageFinished, rather than when progress reaches 100, keeps it
        // visible until the page has fully loaded.
        wv_three_d.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_three_d.setVisibility(View.GONE);
            }
        });
        wv_three_d.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, the same range the bar is expected to use.
                pb_three_d.setProgress(newProgress);
            }
        });
        String url = getIntent().getStringExtra("data");
        // With no address the bar would never reach onPageFinished, so it is hidden here instead.
        if (StringUtils.isEmpty(url)) {
            pb_three_d.setVisibility(View.GONE);
        } else {
            wv_three_d.loadUrl(url);
        }
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            finish();
        }));
    }

    @Override
    public void onDestroy() {
        // Loading is stopped before destroy so no callback touches pb_three_d after the screen is
        // gone.
        wv_three_d.stopLoading();
        wv_three_d.destroy();
        super.onDestroy();
    }
}
