/*
 * Shows a page in a WebView with a progress bar and the title from the extras. When no title is
 * given, it uses the page's own title. The WebViewClient routes every navigation through
 * handleUrl. That method can end the screen with a result, keep http(s) pages in the view, or hand
 * other schemes to another app. Back, whether from the arrow or the system, first steps back
 * through the WebView history, and only then leaves the screen.
 */
package com.example.zzproduct.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
 * 网页
 * </p>
 * Shows the page in the Intent extra "url" under the title in "title" (the page's own title when
 * that is empty). Opened for a result (HandPrinterActivity's printer authorisation), a page whose
 * address carries a "code" parameter ends the screen and hands the code back under "data".
 */
public class WebViewActivity extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.pb_web)
    public ProgressBar pb_web;
    @Bind(R.id.wv_web)
    public WebView wv_web;

    /**
     * Kept in fields because the client callbacks read them later: title decides whether the page
     * title is shown, and url lets handleUrl tell the starting page apart from later navigations.
     */
    public String title;
    public String url;

    /**
     * The extras go under the same keys that initView reads back.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_URL, url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra(INTENT_TITLE);
        url = getIntent().getStringExtra(INTENT_URL);
        // A null title shows as an empty text until onReceivedTitle fills it in.
        tv_title.setText(StringUtils.defaultString(title));

        WebSettings settings = wv_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pb_web.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_web.setVisibility(View.GONE);
            }
        });
        wv_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_web.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // 未指定标题时显示网页标题
                if (StringUtils.isEmpty(title) && pageTitle != null && !pageTitle.startsWith("http")) {
                    tv_title.setText(pageTitle);
                }
            }
        });
        if (!StringUtils.isEmpty(url)) {
            wv_web.loadUrl(url);
        }
    }

    /**
     * http(s) pages stay in this view; other schemes (tel:, weixin:, alipays: ...) go to the app
     * that takes them.
     */
    public boolean handleUrl(WebView view, String url) {
        // Returning false lets the WebView handle the load itself.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (getCallingActivity() != null && !url.equals(this.url) && uri.isHierarchical()
                && !StringUtils.isEmpty(uri.getQueryParameter("code"))) {
            Intent data = new Intent();
            data.putExtra("data", uri.getQueryParameter("code"));
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        // Returning false keeps web pages inside this view.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // If no app takes the scheme, the exception is dropped and true is still returned, so the
        // WebView does not try to load an address it cannot show.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            // 没有可以打开的应用
        }
        return true;
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            // The back arrow goes through onBackPressed, so it steps back through the page history
            // just like the system back key.
            onBackPressed();
        }));
    }

    @Override
    public void onBackPressed() {
        if (wv_web.canGoBack()) {
            wv_web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Loading is stopped before destroy so no client callback reaches the progress bar or the
        // title after the screen is gone.
        wv_web.stopLoading();
        wv_web.destroy();
        super.onDestroy();
    }
}
