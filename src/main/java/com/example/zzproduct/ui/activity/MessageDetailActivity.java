/*
 * Loads one news item by the id passed in the "data" extra and shows its title, time and body.
 * initData does nothing when the extra is missing. Otherwise it sends a GET with a loading dialog,
 * closes the dialog, and calls showNews only when the code is 200, success is set and data is
 * present; any other answer shows the server message. Request errors go to
 * MessageDetailNavigator.INSTANCE, and showError is a static hook that closes the shared dialog
 * and toasts.
 */
package com.example.zzproduct.ui.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;

import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.shop.navigation.MessageDetailNavigator;
import app.util2.AppUtil;
import app.util2.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

import rxhttp.wrapper.param.RxHttp;

/**
 * <p>
 * 新闻消息详情
 * </p>
 * Opened by AdapterMessage with start(ctx, MessageDetailActivity.class, bizData): the extra "data"
 * is the news id, read from /zwx-message/news/detail.
 */
public class MessageDetailActivity extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_news_title)
    public TextView tv_news_title;
    @Bind(R.id.tv_news_time)
    public TextView tv_news_time;
    @Bind(R.id.wv_news_content)
    public WebView wv_news_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {
        tv_title.setText("消息详情");
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            finish();
        }));
    }

    @Override
    public void initData() {
        // Any Serializable is accepted; String.valueOf turns, for example, a Long 42 into "42" for
        // the query.
        Serializable id = getIntent().getSerializableExtra("data");
        if (id == null) {
            return;
        }
        RxHttp.get("/zwx-message/news/detail")
                .add("id", String.valueOf(id))
                .asClass(NewsDetailBean.class)
                .doOnSubscribe(disposable -> AppUtil.showLoadingDialog(this))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    dismissLoading();
                    if (bean.getCode() == 200 && bean.isSuccess() && bean.getData() != null) {
                        showNews(bean.getData());
                    } else {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }, MessageDetailNavigator.INSTANCE);
    }

    private void showNews(NewsDetailBean.DataBean news) {
        tv_news_title.setText(StringUtils.defaultString(news.getTitle()));
        tv_news_time.setText(StringUtils.defaultString(news.getCreateTime()));
        // 正文可能是富文本
        String content = StringUtils.isEmpty(news.getContent()) ? news.getDescription() : news.getContent();
        // A null base URL with the text/html type renders the body as an HTML string;
        // defaultString turns a null description into "", giving an empty page instead of an
        // error.
        wv_news_content.loadDataWithBaseURL(null, StringUtils.defaultString(content), "text/html", "utf-8", null);
    }

    /**
     * The dialog is AppUtil's static one, so the null check covers the case where it was never
     * created.
     */
    private static void dismissLoading() {
        if (AppUtil.loadingDialog != null) {
            AppUtil.loadingDialog.dismiss();
        }
    }

    public static void showError(ApiException error) {
        dismissLoading();
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the view is still attached.
        wv_news_content.destroy();
        super.onDestroy();
    }

    /**
     * Answer of /zwx-message/news/detail.
     */
    @Data
    public static class NewsDetailBean {
        public int code;
        public boolean success;
        public String msg;
        public DataBean data;

        @Data
        public static class DataBean {
            public String id;
            public String title;
            public String description;
            public String content;
            public String createTime;
        }
    }
}
