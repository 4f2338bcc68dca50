/*
 * Shows a product share poster and lets the user share or save it. start puts a ProductShareBean
 * into the intent, initVariables reads it into mShareBean, and initView loads its image into the
 * poster view. The two share buttons hand the bean to WeChatShare, with a boolean choosing the
 * target. The download button first asks for storage permission, then builds a save path and calls
 * the presenter. When the presenter reports the finished file, downLoadSharePosterSuccess
 * announces it to the media scanner.
 */
package com.example.zzproduct.mvp.view.activity.groupbuy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.bean.ProductShareBean;
import com.example.zzproduct.mvp.presenter.GroupBuySharePresenter;
import com.example.zzproduct.mvp.presenter.GroupBuyShareView;

import android.support.annotation.Nullable;

import permission.dialog.PermissionRequester;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.inject.BindPresenter;
import app.util.MessageToaster;
import app.util.FileNameUtils;
import app.util2.WeChatShare;

import java.io.File;

public class GroupBuyShareActivity extends BaseActivity implements GroupBuyShareView {

    /**
     * Intent extra key shared by start and initVariables.
     */
    public static final String SHARE_DATA = "share_data";

    @Bind(R.id.group_share_iv_poster)
    public ImageView mPosterIv;

    @BindPresenter
    public GroupBuySharePresenter mPresenter;

    public ProductShareBean mShareBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_buy_share;
    }

    public static void start(Context context, ProductShareBean shareData) {
        Intent intent = new Intent(context, GroupBuyShareActivity.class);
        intent.putExtra(SHARE_DATA, shareData);
        context.startActivity(intent);
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        mShareBean = (ProductShareBean) getIntent().getSerializableExtra(SHARE_DATA);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, "分享邀请好友", true);
        // With no share data the view keeps its layout content. If loading fails, Glide shows
        // bg_empty_img.
        if (mShareBean != null) {
            GlideApp.with(this)
                    .load(mShareBean.getImagePath())
                    .centerCrop()
                    .error(R.mipmap.bg_empty_img)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                    .into(mPosterIv);
        }
    }

    @OnClick({R.id.group_share_lly_webchat, R.id.group_share_lly_pyq, R.id.group_share_lly_download})
    public void onClick(View view) {
        // Every button does nothing while mShareBean is null, which is why downLoadSharePoster can
        // dereference it without a check.
        if (view.getId() == R.id.group_share_lly_webchat) {
            //分享到微信好友
            if (mShareBean != null) {
                // false targets a chat friend and true, below, targets moments.
                WeChatShare.getInstance(this).shareProduct(mShareBean, false);
            }

        } else if (view.getId() == R.id.group_share_lly_pyq) {//分享到朋友圈
            if (mShareBean != null) {
                WeChatShare.getInstance(this).shareProduct(mShareBean, true);
            }
        } else if (view.getId() == R.id.group_share_lly_download) {
            //下载海报
            if (mShareBean != null) {
                requestPermission();
            }
        }
    }

    /**
     * 下载海报
     */
    private void downLoadSharePoster() {
        // An empty image path ends with a toast, before any path is built or download started.
        if (TextUtils.isEmpty(mShareBean.getImagePath())) {
            MessageToaster.show("下载路径有问题");
            return;
        }
        String rootPath;
        // With external storage mounted the poster goes under /sdcard/share/poster; otherwise it
        // goes under share/poster in the app's files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 使用外部存储路径

            rootPath = File.separatorChar + "sdcard" + File.separatorChar + "share" + File.separatorChar + "poster";
        } else {
            // 使用安装目录路径
            Context context = getApplicationContext();

            rootPath = context.getFilesDir().getAbsolutePath() + File.separatorChar + "share" + File.separatorChar + "poster";
        }
        // The file name is whatever FileNameUtils derives from the image path, so saving the same
        // image again targets the same file.
        rootPath += File.separatorChar + FileNameUtils.getFileName(mShareBean.getImagePath());
        mPresenter.downLoadSharePoster(mShareBean.getImagePath(), rootPath);
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // downLoadSharePoster is handed to the requester as its callback, and setShowDialog(false)
        // turns off the requester's dialog.
        PermissionRequester.create(this, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        }, this::downLoadSharePoster).refreshPendingPermissions().setShowDialog(false).request();
    }

    @Override
    public void downLoadSharePosterSuccess(String savePath) {
        MessageToaster.show("海报下载完成");
        File file = new File(savePath);
        Uri uri = Uri.fromFile(file);
        // The scan broadcast with the file Uri lets gallery apps index the saved poster.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
