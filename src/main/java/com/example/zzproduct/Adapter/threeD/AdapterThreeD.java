/*
 * Binds 3D design records (AppDesignListBean.DataBean.RecordsBean) in two forms: view type 1 is
 * the list card and view type 2 is a share card with a QR image. Both forms turn the record's tags
 * into strings with processData and show them through a nested AdapterItem3d. Type 1 reads the
 * ownerSetting field, which has to be set beforehand through setOwnerSetting, to decide whether
 * the one-pay button shows. It also compares the stored USER_ID with the record's appuid to choose
 * the tag text. Type 2 calls showQrCode, which builds a page path from the design id and an
 * optional SALERMAN_ID and puts the bitmap it receives into the QR view.
 */
package com.example.zzproduct.Adapter.threeD;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.AppDesignListBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.ui.activity.ShopDetail.ThreeDActivity;
import com.example.zzproduct.utils.AutoLineFeedLayoutManager;
import com.example.zzproduct.views.MixtureTextView;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.AdapterItem;
import app.image.GlideApp;
import app.error.ApiException;
import app.util2.AppUtil;
import app.util2.SpUtils;
import app.util2.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;

import q.j.f.c0;

public class AdapterThreeD extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public FragmentManager callback;

    public AdapterThreeD(List<AdapterItem> data, FragmentManager callback) {
        super(data);
        this.callback = callback;
        // Type ids map to layouts, 1 to the list card and 2 to the share view; convert switches on
        // the same numbers, and any other type binds nothing.
        addItemType(1, R.layout.adapter_three_d);
        addItemType(2, R.layout.view_share_3d);
    }

    /**
     * Maps the record's TagBean list to type-1 AdapterItems holding only each tag's name, for
     * AdapterItem3d; the argument is cast, so it has to be that list type, and an empty list gives
     * no items.
     */
    public List<AdapterItem> processData(Object carts) {
        List<AppDesignListBean.DataBean.RecordsBean.TagBean> orders = (List<AppDesignListBean.DataBean.RecordsBean.TagBean>) carts;
        List<AdapterItem> items = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            items.add(new AdapterItem(1, orders.get(i).getName()));
        }
        return items;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        // The record is cast before the switch, so items of both types have to carry a
        // RecordsBean.
        AppDesignListBean.DataBean.RecordsBean recordsBean = (AppDesignListBean.DataBean.RecordsBean) item.getData();
        switch (item.getItemType()) {
            case 1:
                // The corner radius is 5dp converted to pixels with AppUtil.dp2px, so the rounding
                // keeps the same physical size on any screen density.
                RequestOptions coverOptions = RequestOptions
                        .bitmapTransform(new RoundedCorners(AppUtil.dp2px(mContext, 5.0F)));
                GlideApp.with(mContext.getApplicationContext()).load(recordsBean.getCoverPic())
                        .placeholder(R.mipmap.bg_empty_img)
                        .apply(coverOptions)
                        .into(((ImageView) helper.getView(R.id.iv_3d_head)));
                ImageView rl_3d_design = helper.getView(R.id.iv_3d);
                LinearLayout morel = helper.getView(R.id.morel);
                // The "more" row shows only for records whose source type is exactly "API"; both
                // branches set visibility because holders are reused.
                if (recordsBean.getSourceType().equals("API")) {
                    morel.setVisibility(View.VISIBLE);
                } else {
                    morel.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(recordsBean.getDesignPanoUrl())) {
                    rl_3d_design.setVisibility(View.GONE);
                } else {
                    rl_3d_design.setVisibility(View.VISIBLE);
                }
                // The listener is replaced on each bind and captures this bind's record, so a
                // reused holder opens the panorama URL of the record it now shows. The URL is
                // passed to ThreeDActivity under the key "data".
                rl_3d_design.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, ThreeDActivity.class);
                    intent.putExtra("data", recordsBean.getDesignPanoUrl());
                    mContext.startActivity(intent);
                });
                MixtureTextView mtv_3d_content = helper.getView(R.id.mtv_3d_content);
                // A record whose appuid equals the user id stored under USER_ID gets the first tag
                // style; every other record gets the second.
                if (SpUtils
                        .getString("USER_ID")
                        .equals(recordsBean.getAppuid())) {
                    mtv_3d_content.setTagText("bl", recordsBean.getName(), "原创");
                } else {
                    mtv_3d_content.setTagText("or", recordsBean.getName(), "平台");
                }
                RecyclerView rv_item_three = helper.getView(R.id.rv_item_three);
                RecyclerView.LayoutManager layoutManager = new AutoLineFeedLayoutManager();
                ((AutoLineFeedLayoutManager) layoutManager).setAutoMeasureEnabled(true);
                rv_item_three.setLayoutManager(layoutManager);
                rv_item_three.setAdapter(new AdapterItem3d(processData(recordsBean.getTags())));

                TextView tv_one_pay = helper.getView(R.id.tv_one_pay);
                // A null ownerSetting shows the button. Once a setting is stored,
                // isShowAddShoppingCart 0 hides the button and any other value shows it.
                if (ownerSetting == null) {
                    tv_one_pay.setVisibility(View.VISIBLE);
                } else {
                    if (ownerSetting.getIsShowAddShoppingCart() == 0) {
                        tv_one_pay.setVisibility(View.GONE);
                    } else {
                        tv_one_pay.setVisibility(View.VISIBLE);
                    }
                }

                // These ids are only registered as clickable; the listener attached to this
                // adapter by its owner handles the taps.
                helper.addOnClickListener(R.id.tv_3d_share);
                helper.addOnClickListener(R.id.tv_one_pay);
                helper.addOnClickListener(R.id.fl_three_d_parent);
                helper.addOnClickListener(R.id.morel);
                break;
            case 2:
                ImageView iv_share_head = helper.getView(R.id.iv_share_head);
                TextView tv_content_parent = helper.getView(R.id.tv_content_parent);
                RecyclerView rv_3d_share = helper.getView(R.id.rv_3d_share);
                ImageView iv_qr_code = helper.getView(R.id.iv_qr_code);
                // The share-card holder is marked not recyclable, so its view, including the QR
                // bitmap that arrives later, is never handed to another position.
                helper.setIsRecyclable(false);
                tv_content_parent.setText(recordsBean.getName());
                // Here the tags sit in one horizontal row, unlike the wrapping layout on the list
                // card.
                rv_3d_share.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                rv_3d_share.setAdapter(new AdapterItem3d(processData(recordsBean.getTags())));
                // The QR image is filled in later by the callback in showQrCode, while the cover
                // loads here and falls back to bg_empty_img on error.
                showQrCode(recordsBean.getDesignId(), iv_qr_code);
                GlideApp.with(mContext.getApplicationContext()).load(recordsBean.getCoverPic())
                        .error(R.mipmap.bg_empty_img)
                        .into(iv_share_head);
                break;
        }
    }

    /**
     * 获取小程序码
     */
    public void showQrCode(String picId, ImageView iv_qr_code) {
        // The distributor binding is added only when TextUtils.isEmpty returns false for SALERMAN_ID. Example:
        // picId "12" with SALERMAN_ID "7" gives
        // "pages/DesignScheme/Detail/index?id=12&bindingDistributorId=7".
        String salermanId = "";
        if (!TextUtils.isEmpty(SpUtils.getString("SALERMAN_ID"))) {
            salermanId = "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID");
        }
        // The path parameter carries the design id plus the optional binding suffix built above.
        // The bitmap lambda loads the image into iv_qr_code with center crop, and failures go to
        // handleError.
        c0
                .k("/zwx-product/wxQrScene/getQr")
                .a("width", 430)
                .a("path", (Object) ("pages/DesignScheme/Detail/index?id=" + picId + salermanId))
                .a("auto_color", false)
                .a("is_hyaline", false)
                .a()
                .a(AndroidSchedulers.mainThread())
                .b(bitmap -> {
                    // Glide with the application context ties this load to the app lifecycle
                    // rather than to a screen, so the load is not cleared when a screen stops.
                    GlideApp
                            .with(mContext.getApplicationContext())
                            .load(bitmap)
                            .apply(RequestOptions.centerCropTransform())
                            .into(iv_qr_code);
                }, AdapterThreeD::handleError);
    }

    /**
     * Serves as the failure callback of showQrCode and shows the ApiException's error message as a
     * short toast.
     */
    public static void handleError(ApiException e) throws Exception {
        ToastUtils.showShortToast(e.getErrorMsg());
    }

    public View shareView = null;
    public Bitmap shareBitmap = null;
    /**
     * Stays null until setOwnerSetting receives a non-null value; type-1 binds treat null as "show
     * the one-pay button".
     */
    public OwnerSettingBean.DataBean ownerSetting = null;

    /**
     * A null argument is ignored, so a stored setting can't be cleared through this method. Rows
     * already bound pick up a new value only when they are bound again.
     */
    public void setOwnerSetting(OwnerSettingBean.DataBean ownerSetting) {
        if (ownerSetting == null) {
            return;
        }
        this.ownerSetting = ownerSetting;
    }
}
