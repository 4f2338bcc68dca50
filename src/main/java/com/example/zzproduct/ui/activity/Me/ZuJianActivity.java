/*
 * Shows a web page inside an X5WebView, built from a fixed base URL plus the page id passed in the
 * intent, under a title also taken from the intent. initView reads both extras and the stored auth
 * value, then setupWebView configures the client and settings and starts the load. After each page
 * finishes loading, the client writes the auth token into the page's localStorage. It does so only
 * when isPageOrigin confirms the page shares the base URL's scheme, host and port.
 */
package com.example.zzproduct.ui.activity.Me;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zzproduct.Adapter.meAdapter.AdapterLocation;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.LinkageInfo;
import com.example.zzproduct.views.X5WebView;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.ui.popup.OverlayPopupWindow;
import app.util2.SpUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ZuJianActivity extends BasePresenterReceiverActivity{

    /**
     * Both the load address and the origin check in isPageOrigin derive from this value, so
     * changing it moves both together.
     */
    private static final String PAGE_BASE_URL = "https://h5-pages.app.example/pages/";

    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    //地址的适配器
    public AdapterLocation locationAdapter;
    @Bind(R.id.base_rv_list)
    public RecyclerView baseRvList;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.rootlayout)
    public LinearLayout rootlayout;
    @Bind(R.id.webView)
    public X5WebView X5_webview;

    public String pageId;
    public List<AdapterItem> itemList;
    public View emptyView;

    public OverlayPopupWindow authStore;
    public List<LinkageInfo> linkageList = null;
    public List<LinkageInfo> linkageInfoList = new ArrayList<>();
    public String query = "";
    public int counter = 0;
    public String authToken;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zu_jian;
    }

    @Override
    public void initView() {
        // A missing "pageid" extra leaves pageId null, and the later concatenation then loads the
        // base URL followed by the text null.
        pageId = getIntent().getStringExtra("pageid");
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Drops the first seven characters of the stored value. A stored string shorter than seven
        // characters makes substring throw StringIndexOutOfBoundsException.
        authToken = SpUtils.getString("Zafix-Auth").substring(7);
        setupWebView();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields through the generated ZuJianActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public void initDisable() {

    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    private void setupWebView(){
        X5_webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);

                // Skips injection for any page whose scheme, host or port differs from the base
                // URL, so pages reached elsewhere in the view do not receive the token.
                if (!isPageOrigin(url)) {
                    return;
                }
                // The token goes inside a single-quoted JavaScript string literal and is stored
                // under the key value. This relies on JavaScript and DOM storage being enabled in
                // the settings below.
                String cookieString = "window.localStorage.setItem('value','" + authToken + "');";
                String js = "window.localStorage.setItem('userAgent','sample_auth_token');";
                view.evaluateJavascript(js, null);
                view.evaluateJavascript(cookieString, null);
            }
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                com.tencent.smtt.sdk.WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                // A non-null hit test result is treated as a user-started navigation and left to
                // the default handling. Otherwise the URL is loaded in this same view, and
                // returning true marks the load as handled.
                if (StringUtils.isEmpty(s) || hitTestResult != null) {
                    return super.shouldOverrideUrlLoading(webView, s);
                } else {
                    //否则为重定向 使用webview自己加载
                    webView.loadUrl(s);
                    return true;
                }
            }
        });

        WebSettings webSetting = X5_webview.getSettings();
        //内置缩放设置
        webSetting.setBuiltInZoomControls(true);
        //是否支持viewport属性，默认值 false  页面通过`<meta name="viewport" ... />`自适应手机屏幕
        webSetting.setUseWideViewPort(true);
        //布局方式
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置WebView是否支持多窗口。如果设置为true，主程序要实现onCreateWindow(WebView, boolean, boolean, Message)，默认false
        webSetting.setSupportMultipleWindows(false);
        //缓存
        webSetting.setAppCacheEnabled(true);
        //开启 DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        //支持js
        webSetting.setJavaScriptEnabled(true);
        //  设置定位的数据库路径
        webSetting.setGeolocationEnabled(true);
        // Mode 0 is Context.MODE_PRIVATE, so getDir returns an app-private directory and creates
        // it if needed; the same holds for the app cache and database paths below.
        webSetting.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
        //缓存大小
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // 支持缩放
        webSetting.setSupportZoom(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 允许访问文件
        webSetting.setAllowFileAccess(true);

        // 提高渲染的优先级
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //缓存路径
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());

        //本地数据库存储路径
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        // Loading starts only after the client and settings are in place, so the first page
        // already gets the onPageFinished injection.
        X5_webview.loadUrl(PAGE_BASE_URL + pageId);

        CookieSyncManager.createInstance(this);       //Create a singleton CookieSyncManager within a context
        CookieSyncManager.getInstance().sync();
    }

    private boolean isPageOrigin(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(PAGE_BASE_URL);
        return base.getScheme().equalsIgnoreCase(String.valueOf(page.getScheme()))
                && base.getHost().equalsIgnoreCase(String.valueOf(page.getHost()))
                && base.getPort() == page.getPort();
    }
}
