/*
 * Shows a shareable card for one product whose id arrives in the launching intent, with buttons
 * for chat sharing, sharing or saving the card image, and saving a separate QR layout. loadData
 * asks ShareMiniShopPresenter for the product detail, and getMinishopSuccess fills the card and
 * then requests the QR code. getQRCode shows the code and builds the offscreen contentView that
 * the QR save button captures. Price display depends on the owner setting stored by getOwnSetting,
 * which has to arrive before the detail for its hide rule to apply.
 */
package com.example.zzproduct.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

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

import android.text.TextUtils;

public class ShareMiniShopActivity extends BaseActivity implements ShareMiniShopView {


    @BindPresenter
    public ShareMiniShopPresenter mPresenter;

    @Bind(R.id.tv_minishop_name)
    public TextView tv_minishop_name;

    @Bind(R.id.tv_sale_price)
    public TextView tv_sale_price;

    @Bind(R.id.tv_orign_price)
    public TextView tv_orign_price;

    @Bind(R.id.triv_mini_shop)
    public TopRoundImageView triv_mini_shop;

    @Bind(R.id.ll_share_webchat)
    public LinearLayout ll_share_webchat;

    @Bind(R.id.ll_share_pyq)
    public LinearLayout ll_share_pyq;

    @Bind(R.id.rl_share_mini)
    public RelativeLayout rl_share_mini;

    @Bind(R.id.ll_share_mini)
    public RelativeLayout ll_share_mini;

    @Bind(R.id.iv_qr_code)
    public ImageView iv_qr_code;

    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.ll_save_mini)
    public LinearLayout ll_save_mini;

    @Bind(R.id.ll_loading)
    public LinearLayout ll_loading;

    @Bind(R.id.ll_qr_code)
    public LinearLayout ll_qr_code;

    @Bind(R.id.tv_label)
    public TextView tv_label;

    //商品id
    public String id = null;
    //商品封面
    public String url = null;
    /**
     * Assigned only in getQRCode, so it stays null until a QR code has arrived; the QR save button
     * passes it to ImageSaver.
     */
    public View contentView = null;

    /**
     * Null until getOwnSetting runs; while it is null, getMinishopSuccess shows both prices.
     */
    public OwnerSettingBean.DataBean own = null;


    /**
     * The product id is stored under the "id" key, which initVariables reads back before loadData
     * uses it.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ShareMiniShopActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_mini_shop;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initListener() {
        super.initListener();
        // All button streams are registered together with addDisposable so they are tracked with
        // the activity.
        addDisposable(o_2.e(iv_back)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            finish();
                        }),

                o_2.e(ll_share_webchat)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            // Shares a mini program built from a freshly loaded cover image rather
                            // than a snapshot of the card.
                            sentMiniShop();
                        }),
                o_2.e(ll_share_pyq)
                        .k(1, TimeUnit.SECONDS)
                        .i(o -> {
                            // The card view is captured as a bitmap at click time, so it holds
                            // only whatever image and prices have loaded by then.
                            ShareUtils.getInstance(ShareMiniShopActivity.this).shareImage(true, ImageSaver.getViewBitmap(ll_share_mini));
                        }),
                o_2.e(ll_save_mini)
                        .k(1, TimeUnit.SECONDS)
                        .a(new RxPermissions(ShareMiniShopActivity.this)
                                .ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                        .i(aBoolean -> {
                            // aBoolean is true only when both storage permissions are granted;
                            // otherwise a toast asks the user to enable them and nothing is saved.
                            if (aBoolean) {
                                ImageSaver.saveViewImage(getApplicationContext(), ll_share_mini, null);
                            } else {
                                Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
                            }
                        }),
                o_2.e(ll_qr_code)
                        .k(1, TimeUnit.SECONDS)
                        .a(new RxPermissions(ShareMiniShopActivity.this)
                                .ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                        .i(aBoolean -> {
                            if (aBoolean) {
                                //loading
                                ll_loading.setVisibility(View.VISIBLE);
                                // Unlike the card save button, which passes null, this hands
                                // ll_loading to the saver along with the offscreen QR layout.
                                ImageSaver.saveViewImage(getApplicationContext(), contentView, ll_loading);
                            } else {
                                Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
                            }
                        })

        );
    }
    @Override
    public void initView() {
        super.initView();

        tv_title.setText("分享商品");
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .keyboardMode(16)
                .init();
        ImageView ivLeft = findViewById(R.id.iv_left);

    }

    @Override
    public void loadData() {
        // The detail request starts the chain, and its success handler is what requests the QR
        // code.
        super.loadData();
        //请求页面数据
        mPresenter.getMiniShopDetail(id);
    }

    @Override
    public void getQRCode(Bitmap resource) {
        // The same bitmap goes to two places: the visible iv_qr_code and a freshly inflated layout
        // that is never attached to the window.
        GlideApp.with(this)
                .a(resource)
                .e(R.mipmap.bg_empty_img)
                .a(new RequestOptions()
                        .bitmapTransform(new l_2()))
                .a(iv_qr_code);

        // A new layout is inflated on every call, replacing any earlier contentView.
        contentView = LayoutInflater.from(this).inflate(R.layout.share_mini_shop, null);
        TextView tv_qr_code1 = contentView.findViewById(R.id.tv_qr_code1);
        ImageView iv_qr_code1 = contentView.findViewById(R.id.iv_qr_code1);
        // getMinishopSuccess sets tv_minishop_name before it requests the QR code, so this caption
        // matches the name on the card.
        tv_qr_code1.setText(tv_minishop_name.getText().toString());
        GlideApp.with(contentView).a()
                .a(resource)
                .e(R.mipmap.bg_empty_img)
                .a(iv_qr_code1);
    }

    @Override
    public void getOwnSetting(OwnerSettingBean.DataBean own) {
        this.own = own;
    }

    @Override
    public void getMinishopSuccess(MiniShopBean.DataBean data) {
        // url keeps the bare image address; both the card load below and sentMiniShop append
        // "?imageslim" when fetching.
        url = data.getProductInfo().getImage();
        // The card container becomes visible only once product data has arrived.
        rl_share_mini.setVisibility(View.VISIBLE);
        GlideApp.with(this)
                .a()
                .a(data.getProductInfo().getImage()+"?imageslim")
                .e(R.mipmap.bg_empty_img)
                .b(new AdaptiveBitmapTarget(triv_mini_shop));

        tv_minishop_name.setText(data.getProductInfo().getName());

        //价格设置，有没开启价格显示
        if (own == null) {
           // With no owner setting yet, prices are shown exactly as when the setting enables them.
           tv_sale_price.setText(data.getProductInfo().getMinSalePrice());
           tv_orign_price.setText("￥" + data.getProductInfo().getMaxOrignPrice());
           // Keeps the existing paint flags and adds strike-through so the original price reads as
           // crossed out.
           tv_orign_price.setPaintFlags(tv_orign_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Only the value 1 shows prices.
            if (own.getIsShowCommodityPrice() == 1) {
                //显示价格
                tv_sale_price.setText(data.getProductInfo().getMinSalePrice());
                tv_orign_price.setText("￥" + data.getProductInfo().getMaxOrignPrice());
                tv_orign_price.setPaintFlags(tv_orign_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Any other value hides prices: the hide title takes the sale price's place and
                // the original price is blanked. tv_label is hidden when TextUtils.isEmpty is true for that
                // title.
                tv_sale_price.setText(own.getPriceHideTitle());
                tv_orign_price.setText("");
                if (TextUtils.isEmpty(own.getPriceHideTitle())) {
                    tv_label.setVisibility(View.GONE);
                } else {
                    tv_label.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs after either branch, so a null, "0" or empty original price hides that view even
        // when prices are enabled; for example, getMaxOrignPrice() returning "0" leaves
        // tv_orign_price GONE. The null test comes first so the equals calls never run on null.
        if (data.getProductInfo().getMaxOrignPrice() == null
                ||data.getProductInfo().getMaxOrignPrice().equals("0")
                ||data.getProductInfo().getMaxOrignPrice().equals("")) {
            tv_orign_price.setVisibility(View.GONE);
        }

        //获取二维码
        mPresenter.getQRCode(id);
    }

    @Override
    public void getMinishopFail(int code, String error) {
        // Failures only toast the message, so the card container stays hidden.
        ToastUtils.showShortToast(error);
    }

    /**
     * Loads the cover on a background thread by waiting on get(), then on the main thread shares a
     * mini program with the product name, that bitmap and the id. If loading throws, the stack
     * trace is printed and a null bitmap is passed to shareMiniProgram.
     */
    public void sentMiniShop() {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            public Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                try {
                    bitmap = GlideApp.with(ShareMiniShopActivity.this).a().a(url+"?imageslim").d().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap aBitmap) {
                // onPostExecute runs on the main thread, so reading tv_minishop_name here happens
                // on the UI thread.
                ShareUtils.getInstance(ShareMiniShopActivity.this).shareMiniProgram(tv_minishop_name.getText().toString(), aBitmap, id, "pages/Product/Detail/index?id=");
            }
        }.execute();
    }
}
