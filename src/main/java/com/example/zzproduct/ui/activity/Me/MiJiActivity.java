/*
 * Shows a single image from a fixed address in two ways: the image file is downloaded and decoded
 * into mijiimage, and the same address is loaded into a WebView set up for pinch zoom fitted to
 * the screen. A SubsamplingScaleImageView is set to center-crop scaling with quick scale enabled.
 * Both the back icon and the text button close the activity.
 */
package com.example.zzproduct.ui.activity.Me;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.zzproduct.R;

import h.f.a.x.k.l_2;
import h.f.a.x.l.f_2;

import java.io.File;

public class MiJiActivity extends Activity {

    @Bind(R.id.mijiimage)
    public ImageView mijiimage;
    @Bind(R.id.webview)
    public WebView mWebView;
    @Bind(R.id.back)
    public ImageView back;
    @Bind(R.id.fanhui)
    public TextView fanhui;
    @Bind(R.id.imageView)
    public SubsamplingScaleImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_ji);
        // Fills the @Bind fields; the findViewById call below assigns the same imageView again.
        ButterKnife.bind(this);


        imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);

        /**
         * 设置图片缩放铺满显示，中心铺满。
         */
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        /**
         * 是否开启快速缩放功能，快速缩放是指当图片发生缩放后，用户能够通过一次单指触摸进行缩放控制，上下方向代表放大或者缩小
         */
        imageView.setQuickScaleEnabled(true);

        // The callback gets the downloaded file and decodes it at full size; a file that cannot be
        // decoded gives a null bitmap, which leaves mijiimage empty.
        h.f.a.f_2.a(this).download("http://images.example/app_share/传图秘籍.jpg").into(new l_2<File>() {
            @Override
            public void onResourceReady(File file, f_2<? super File> transition) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                mijiimage.setImageBitmap(bitmap);
            }
        });


        mWebView.loadUrl("http://images.example/app_share/传图秘籍.jpg");
        /**
         * 相关属性
         */

        WebSettings webSettings = mWebView.getSettings();


        //WebView 内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //隐藏webview缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 支持缩放
        webSettings.setSupportZoom(true);

        // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        // Starts the page at 100 percent scale; wide viewport together with overview mode then
        // fits the image to the screen width.
        mWebView.setInitialScale(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //允许加载网络图片
        mWebView.getSettings().setBlockNetworkImage(false);

        // Draws the WebView on a hardware layer.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE,null);

        webSettings.setLoadWithOverviewMode(true);


        // Mixed-content settings exist only from API 21, so older devices keep the default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

    }

    @OnClick({R.id.back, R.id.fanhui})
    public void onViewClicked(View view) {
        // Both ids close the activity, so back and fanhui behave the same.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fanhui:
                finish();
                break;
        }
    }
}
