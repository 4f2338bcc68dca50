/*
 * Shows a poster image named in the launching intent together with a QR code for the given id,
 * with buttons to share the poster to chat, share its image or save it. initVariables reads the
 * id, title and image extras, then initView loads the poster and asks ShareMiniShopPresenter for
 * the QR code through getQRCode2, whose bitmap arrives in getQRCode. The product-detail callbacks
 * of ShareMiniShopView are implemented as well, but no detail request is issued from this screen.
 * Buttons are wired through streams registered with addDisposable, plus a cancel button bound with
 * @OnClick.
 */
package com.example.zzproduct.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.MiniShopBean;
import com.example.zzproduct.mvp.presenter.ShareMiniShopPresenter;
import com.example.zzproduct.mvp.presenter.ShareMiniShopView;
import com.example.zzproduct.views.TopRoundImageView;

import android.support.annotation.Nullable;

import app.inject.BindPresenter;
import h.f.a.t.q.c.l_2;
import com.bumptech.glide.request.RequestOptions;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.util2.AdaptiveBitmapTarget;
import app.util2.ImageSaver;
import app.util2.ShareUtils;
import app.util2.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import h.p.a.f.o_2;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.concurrent.TimeUnit;

public class SharePosterActivity extends BaseActivity implements ShareMiniShopView {


    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.triv_mini_shop)
    public TopRoundImageView triv_mini_shop;

    @Bind(R.id.rl_share_mini)
    public RelativeLayout rl_share_mini;

    @Bind(R.id.ll_share_mini)
    public RelativeLayout ll_share_mini;

    @Bind(R.id.iv_qr_code)
    public ImageView iv_qr_code;

    @Bind(R.id.ll_share_webchat)
    public LinearLayout ll_share_webchat;

    @Bind(R.id.ll_share_pyq)
    public LinearLayout ll_share_pyq;

    @Bind(R.id.ll_save_mini)
    public LinearLayout ll_save_mini;

    @Bind(R.id.cancel)
    public TextView cancel;

    @BindPresenter
    public ShareMiniShopPresenter mPresenter;

    public String id = null;
    public View contentView = null;
    public OwnerSettingBean.DataBean own = null;
    public String image;
    public String title;




    /**
     * All three extras are read back under the same keys in initVariables, and image is then
     * loaded into the poster view.
     */
    public static void start(Context context, String title, String image, String id) {
        Intent intent = new Intent(context, SharePosterActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("image", image);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_poster;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        image = getIntent().getStringExtra("image");
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("集客活动");
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();

        image = getIntent().getStringExtra("image");

        GlideApp.with(this)
                .a()
                .a(image)
                .e(R.mipmap.bg_empty_img)
                .b(new AdaptiveBitmapTarget(triv_mini_shop));

        // The QR request is issued from initView, while loadData here only calls super.
        mPresenter.getQRCode2(id);
    }

    @Override
    public void initListener() {
        super.initListener();
        addDisposable(o_2.e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            finish();
                        }),

                o_2.e(ll_share_webchat)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            Bitmap bt;
                            // An empty image extra means there is no poster to capture, so the
                            // bundled placeholder is decoded and shared instead of a snapshot of
                            // ll_share_mini.
                            if (image.equals("")) {
                                bt = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_empty_img);
                            } else
                                bt = ImageSaver.getViewBitmap(ll_share_mini);
                            // Passes false where the other share button passes true, with the
                            // application context rather than the activity.
                            ShareUtils.getInstance(getApplicationContext()).shareImage(false, bt);
                        }),
                o_2.e(ll_share_pyq)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            // Captures the poster view directly, without the empty-image fallback
                            // used by the chat button.
                            ShareUtils.getInstance(SharePosterActivity.this).shareImage(true, ImageSaver.getViewBitmap(ll_share_mini));
                        }),
                o_2.e(ll_save_mini)
                        .k(1, TimeUnit.SECONDS)
                        .a(new RxPermissions(SharePosterActivity.this)
                                .ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                        .i(aBoolean -> {
                            // aBoolean is true only when both storage permissions are granted;
                            // otherwise a toast asks the user to enable them.
                            if (aBoolean) {
                                ImageSaver.saveViewImage(getApplicationContext(), ll_share_mini, null);
                            } else {
                                Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
                            }
                        })
        );
    }

    /**
     * The cancel button closes the screen just as the back icon does.
     */
    @OnClick(R.id.cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void getQRCode(Bitmap resource) {
        // Only the visible QR view is filled here, so contentView is never assigned on this
        // screen.
        GlideApp.with(this)
                .a(resource)
                .e(R.mipmap.bg_empty_img)
                .a(new RequestOptions()
                        .bitmapTransform(new l_2()))
                .a(iv_qr_code);

    }

    @Override
    public void getOwnSetting(OwnerSettingBean.DataBean own) {
        // Stored but not read by any method of this screen.
        this.own = own;
    }

    @Override
    public void getMinishopSuccess(MiniShopBean.DataBean resource) {

    }

    @Override
    public void getMinishopFail(int code, String error) {
        // Failures from the presenter are shown only as a toast.
        ToastUtils.showShortToast(error);
    }

    /**
     * Loads a fixed image on a background thread, then shares a mini program with the intent's
     * title and id; a failed load passes a null bitmap.
     */
    public void sentMiniShop() {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            public Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                try {
                    bitmap = GlideApp.with(SharePosterActivity.this).a().a("https://cdn.example/web/images/2021-04-14/kOUQbFj69ddfKPOVhhzM.png").d().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap aBitmap) {
                ShareUtils.getInstance(SharePosterActivity.this).shareMiniProgram(title, aBitmap, id, "pages/Product/Detail/index?id=");
            }
        }.execute();
    }
}
