/*
 * Shows a single, non-paged list of activities, loaded by presenter.getData on each refresh. Each
 * row can start a share, open the customer detail screen, or open a preview screen. A share stores
 * the row's id, title and image URL in fields, asks for storage permissions, and then shows a
 * share popup. The popup either opens a poster screen or loads the image in the background and
 * shares it as a WeChat mini program. The popup handlers read the fields set by the last row
 * share, so that share must happen before its popup buttons are used.
 */
package com.example.zzproduct.ui.activity.Me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseListFragment;
import app.image.GlideApp;
import app.ui.popup.SharePopupWindow;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.util2.WeChatShare;
import common.core.base.ui.adapter.BaseListAdapter2;
import app.inject.BindPresenter;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.JiKeHuoDongBean;
import com.example.zzproduct.mvp.presenter.JiKeListPresenter;
import com.example.zzproduct.mvp.presenter.JiKeListView;
import com.example.zzproduct.mvp.view.activity.SharePosterActivity;
import com.example.zzproduct.mvp.view.adapter.JiKeListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.functions.Consumer;

import java.util.List;

public class JiKeHuoDongActivity extends BaseListFragment<JiKeHuoDongBean.DataBean> implements JiKeListView {


    @BindPresenter
    public JiKeListPresenter presenter;
    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.wulayout)
    public RelativeLayout wulayout;
    @Bind(R.id.base_sly_refresh2)
    public SmartRefreshLayout baseSlyRefresh2;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.rootlayout)
    public RelativeLayout rootlayout;
    public JiKeListAdapter adapter;
    public SharePopupWindow popup;
    /**
     * pageId, shareTitle and imageUrl are written by the row share callback and read later by the
     * popup click handler and shareImage.
     */
    public String pageId;
    public String shareTitle;
    public String imageUrl;
    @Override
    public int getLayoutId() {
        return R.layout.activity_ji_ke_huo_dong;
    }

    @Override
    public BaseListAdapter2<JiKeHuoDongBean.DataBean> bindAdapter() {
        adapter = new JiKeListAdapter(this);
        // The listener must be set before the adapter is returned, so that row buttons route into
        // itemChildClickListener.
        adapter.setOnItemChildClickListener(itemChildClickListener);
        return adapter;
    }

    @Override
    public void initVariables(@Nullable Bundle bundle) {
        super.initVariables(bundle);
    }

    @Override
    public void initView() {
        super.initView();
        // status bar styling
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        tvTitle.setText("集客活动");

        // Load-more is turned off because one getData call returns the whole list.
        baseSlyRefresh2.setEnableLoadMore(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void itemClick(int position, JiKeHuoDongBean.DataBean bean) {

    }

    @Override
    public void showData(List<JiKeHuoDongBean.DataBean> dataList) {
        super.listLoadSuccess(dataList);
        // Only the first page changes visibility, and it switches both ways: 0 rows shows wulayout
        // and hides the list, 3 rows does the opposite.
        if (mPageIndex==1){
           if (dataList.size()==0){
               wulayout.setVisibility(View.VISIBLE);
               baseSlyRefresh2.setVisibility(View.GONE);
           }else {
               wulayout.setVisibility(View.GONE);
               baseSlyRefresh2.setVisibility(View.VISIBLE);

           }

        }
    }

    @Override
    public void failData(int code, String error) {

    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // No request is made here; the load-more indicator is simply closed.
        baseSlyRefresh2.finishLoadMore();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // getData takes no page number, so each refresh reloads the full list.
        presenter.getData();
    }
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    public JiKeListAdapter.OnItemChildClickListener itemChildClickListener = new JiKeListAdapter.OnItemChildClickListener() {
        @Override
        public void share(int position, String id, View view, String shareTitle, String imageUrl) {
            // Stored before the permission request because popup clicks arrive later and read
            // these fields instead of the callback arguments.
            pageId = id;
            JiKeHuoDongActivity.this.shareTitle = shareTitle;
            JiKeHuoDongActivity.this.imageUrl = imageUrl;
            // storage permissions are needed before the share popup is shown
            new RxPermissions(JiKeHuoDongActivity.this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new  Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // RxPermissions emits true only when every requested permission is
                            // granted, so denying either one shows the toast and no popup.
                            if (aBoolean) {
                                showpop(view);
                            } else {
                                ToastUtils.showShortToast("请先开启权限");
                            }
                        }
                    });
        }

        @Override
        public void getCustomDetail(int position, String id) {
            // The "id" key matches what JiKeDetailActivity reads with getStringExtra.
            Intent intent = new Intent(JiKeHuoDongActivity.this,JiKeDetailActivity.class);
            intent.putExtra("id",id);
            startActivity(intent);
        }

        @Override
        public void look(int position, String id, String title) {
            // Passes the row's title and id under the keys "title" and "pageid".
            Intent intent = new Intent(JiKeHuoDongActivity.this,ZuJianActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("pageid",id);
            startActivity(intent);
        }
    };

    private void showpop(View view) {
        // A new popup is built on each share and kept in the field so the click handler can
        // dismiss it.
        popup = new SharePopupWindow(this, popClickListener);
        popup.setMode("editone");
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public View.OnClickListener popClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            // Only the haibao and wx ids have branches; a click from any other view in the popup
            // does nothing.
            switch (v.getId()) {
                case R.id.haibao:
                    popup.dismiss();
                    // The popup is dismissed before the poster screen starts, which receives the
                    // three stored share values.
                    SharePosterActivity.start(JiKeHuoDongActivity.this,shareTitle,imageUrl,pageId);
                    break;
                case R.id.wx:
                    shareImage(imageUrl);
                    break;
            }
        }
    };

    /**
     * Writes bgAlpha, from 0 to 1, into the window's alpha and adds FLAG_DIM_BEHIND. For example,
     * 1f leaves the window fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void shareImage(String url) {
        // Glide's submit().get() blocks until the image loads, so it runs in doInBackground off
        // the main thread. onPostExecute then runs on the main thread.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    bitmap = GlideApp.with(JiKeHuoDongActivity.this)
                            .asBitmap().load(url).submit()
                            .get();
                } catch (Exception e) {
                    // If loading fails, the bitmap stays null and that null is passed on to
                    // shareMiniProgram.
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                // The mini-program path joins pageId with two values read from SpUtils. For
                // example, pageId "42" gives "/pages/d/c/i?pageId=42&bindingDistributorId="
                // followed by the SALERMAN_ID value, then "&storeId=" and the USER_ID value.
                WeChatShare.getInstance(JiKeHuoDongActivity.this)
                        .shareMiniProgram(shareTitle, bitmap,
                                "/pages/d/c/i?pageId=" + pageId +
                                        "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID") +
                                        "&storeId=" + SpUtils.getString("USER_ID"));
            }
        } .execute();
    }
}
