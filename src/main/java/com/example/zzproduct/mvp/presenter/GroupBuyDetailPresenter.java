/*
 * Loads a group-buy activity and maps a chosen set of spec values to one of its products.
 * getGroupBuyDetail chains the owner-settings request into the activity-detail request and reports
 * both results to the GroupBuyDetailView. checkId and checkData take the selected value ids and
 * the loaded DetailBean. checkId returns the matching product id. checkData fills the passed
 * image, price and description widgets from the matching product and reports its index through
 * getProductPosition.
 */
package com.example.zzproduct.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.ChargeUnitBean;
import com.example.zzproduct.mvp.model.bean.GroupBuyDetailBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.image.GlideApp;
import app.util2.AppUtil;

import java.util.List;

import app.util.StringUtils;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 拼团
 */
public class GroupBuyDetailPresenter extends BasePresenter<GroupBuyDetailView, BaseModel> {

    public void getGroupBuyDetail(String id) {
        // Settings come first because the detail request is created inside flatMap from the
        // settings result; a network error in either request ends in the observer's error path.
        RxHttp.get("/zwx-user/info/getOwnerSetting")
                .addParam("configType", 2)
                .asClass(OwnerSettingBean.class)
                .flatMap(listBean -> {
                    // This runs before observeOn, so getOwnSettingSuccess is posted to the main
                    // thread and skipped if the view has gone. A failed settings response only
                    // skips that call; the detail is still requested.
                    if (listBean.getCode() == 200 && listBean.isSuccess()) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            if (mView != null) {
                                mView.getOwnSettingSuccess(listBean.getData());
                            }
                        });
                    }
                    return RxHttp.get("/zwx-marketing/groupPurchase/app/selectActivityDetail")
                            .addParam("id", id)
                            .asClass(GroupBuyDetailBean.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<GroupBuyDetailBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(GroupBuyDetailBean data) {
                        if (mView == null || data == null)
                            return;
                        if (data.getCode() == 200 && data.isSuccess()) {
                            mView.getGroupBuyDetailSuccess(data.getData());
                        } else {
                            mView.getGroupBuyDetailFail(data.getCode(), data.getMsg());
                        }
                    }
                });
    }


    /**
     * Returns null when there is no product list or no product matches, so callers must handle a
     * null id.
     */
    public String checkId(List<String> propVals, GroupBuyDetailBean.DetailBean data) {
        if (data.getPurchaseProductInfoDetailVO().getProducts() == null) {
            return null;
        }
        // With exactly one spec key the first product is returned without looking at propVals.
        if (data.getPurchaseProductInfoDetailVO().getParamPropKeyNames().size() == 1) {
            return data.getPurchaseProductInfoDetailVO().getProducts().get(0).getId();
        }
        // Otherwise the first product in list order whose sale value ids pass
        // AppUtil.containsAllByHash against propVals wins.
        for (int i = 0; i < data.getPurchaseProductInfoDetailVO().getProducts().size(); i++) {
            if (AppUtil.containsAllByHash(propVals, data.getPurchaseProductInfoDetailVO().getProducts().get(i).getSalePropValIds())) {
                return data.getPurchaseProductInfoDetailVO().getProducts().get(i).getId();
            }
        }
        return null;
    }

    /**
     * Unlike checkId there is no single-key shortcut and no early exit: every matching product is
     * applied in turn, so the widgets end up showing the last match and getProductPosition is
     * called once per match.
     */
    public void checkData(Context context, List<String> propVals, ImageView detail_image, TextView detail_price, TextView detail_desc, GroupBuyDetailBean.DetailBean data,
                          TextView detail_sum) {
        //检验规格对应的产品
        if (data.getPurchaseProductInfoDetailVO().getProducts() != null) {
            for (int i = 0; i < data.getPurchaseProductInfoDetailVO().getProducts().size(); i++) {
                if (AppUtil.containsAllByHash(propVals, data.getPurchaseProductInfoDetailVO().getProducts().get(i).getSalePropValIds())) {
                    // A product without its own image falls back to the main product image; both
                    // are loaded through Glide with corners rounded by 8 pixels.
                    if (StringUtils.isEmpty(data.getPurchaseProductInfoDetailVO().getProducts().get(i).getImage())) {
                        GlideApp.with(context)
                                .load(data.getPurchaseProductInfoDetailVO().getProductInfo().getImage())
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                                .into(detail_image);
                    } else {
                        GlideApp.with(context)
                                .load(data.getPurchaseProductInfoDetailVO().getProducts().get(i).getImage())
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                                .into(detail_image);
                    }

                    ChargeUnitBean chargeUnit = data.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit();

                    // The price text is the price, a slash and the unit name, e.g. price 12.5 and
                    // unit m show 12.5/m.
                    detail_price.setText(data.getPrice() + "/" + chargeUnit.getChargeUnitName());
                    // Charge way 1 shows a minimum-order notice and pre-fills detail_sum; any
                    // other way builds the 不足…按… text from the minimum, the unit name and the
                    // charge way name.
                    if (chargeUnit.getChargeWay() == 1) {
                        String mMinimumSale = data.getPurchaseProductInfoDetailVO().getProducts().get(i).getMinimumSale();
                        //判断是否有最小订货量
                        if (TextUtils.isEmpty(mMinimumSale) || mMinimumSale.equals("0") || !(Double.parseDouble(mMinimumSale) > 0)) {
                            detail_desc.setText("");
                            detail_desc.setVisibility(View.GONE);
                        } else {
                            // With minimum 5 and unit m the text reads 5m起售 and the quantity field
                            // starts at 5.
                            detail_desc.setText(mMinimumSale + chargeUnit.getChargeUnitName() + "起售");
                            detail_desc.setVisibility(View.VISIBLE);
                            detail_sum.setText(mMinimumSale);
                        }
                    } else {
                        // Here only the exact string 0 hides the notice, the old text is left in
                        // place, and detail_sum is not touched.
                        if (data.getPurchaseProductInfoDetailVO().getProducts().get(i).getMinimumSale().equals("0")) {
                            detail_desc.setVisibility(View.GONE);
                        } else {
                            detail_desc.setText("不足" + data.getPurchaseProductInfoDetailVO().getProducts().get(i).getMinimumSale() +
                                    data.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName() +
                                    "," + "按" + data.getPurchaseProductInfoDetailVO().getProducts().get(i).getMinimumSale() +
                                    data.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName() +
                                    data.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeWayName());
                            detail_desc.setVisibility(View.VISIBLE);
                        }
                    }
                    // i is this match's index in the products list.
                    mView.getProductPosition(i);
                }
            }
        }
    }

}
