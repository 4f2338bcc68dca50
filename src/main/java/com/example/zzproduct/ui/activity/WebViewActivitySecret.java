package com.example.zzproduct.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * <p>
 * 用户协议 / 隐私政策（登录前）
 * </p>
 * The agreement pages the first-run dialog of ActivityGuide links to, shown before any login; the
 * page itself is WebViewActivity's.
 */
public class WebViewActivitySecret extends WebViewActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivitySecret.class);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_URL, url);
        context.startActivity(intent);
    }
}
