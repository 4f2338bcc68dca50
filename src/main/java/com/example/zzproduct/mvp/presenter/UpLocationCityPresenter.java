/*
 * Saves the store's location and fetches a code image for the store's page, reporting both through
 * UpLocationCityView. Both requests go out through RxHttp, observe on the main thread and register
 * their subscriptions with addDisposable. The location save identifies the store by the USER_ID
 * kept in SpUtils and answers with success or fail. The code request returns a Bitmap that is
 * handed straight to the view.
 */
package com.example.zzproduct.mvp.presenter;

import android.graphics.Bitmap;

import com.example.zzproduct.data.bean.RegisterBean;

import app.error.ApiException;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.util.StringUtils;

import rxhttp.wrapper.param.RxHttp;

public class UpLocationCityPresenter extends BasePresenter<UpLocationCityView, BaseModel> {

    //保存地址
    public void updata(String provinceName, String cityName, String areaName, String provinceId, String cityId, String areaId, String detailedAddress, String lng, String lat) {
        // All nine arguments are sent as form parameters exactly as given, with no check. The
        // store is chosen by the stored USER_ID, not by an argument. lng and lat travel as
        // strings.
        RxHttp
                .post("/zwx-user/store/updateStoreInfo")
                .param("id", SpUtils.getString("USER_ID"))    //商铺、商家ID
                .param("provinceName", provinceName)    //省
                .param("cityName", cityName)    //市
                .param("areaName", areaName)    //县

                .param("provinceId", provinceId)    //省
                .param("cityId", cityId)    //市
                .param("areaId", areaId)    //县
                .param("detailedAddress", detailedAddress)    //详细地址
                .param("lng", lng)    //经度
                .param("lat", lat)    //纬度
                .asClass(RegisterBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<RegisterBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showShortToast(new ApiException(e).getErrorMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(RegisterBean bean) {
                        if (mView == null || bean == null) {
                            return;
                        }
                        // fail receives neither the code nor the server message, so the view
                        // cannot tell why the save was refused.
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            mView.success();
                        } else {
                            mView.fail();
                        }
                    }
                });
    }


    //获取小程序码
    public void getQRCode(String storeId) {
        // With storeId 7 and SALERMAN_ID s1 the path becomes
        // pages/BusinessShop/index?storeId=7&bindingDistributorId=s1; with no stored SALERMAN_ID
        // the binding part is left off.
        String bind = StringUtils.isEmpty(SpUtils.getString("SALERMAN_ID")) ? "" : "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID");
        // Compared with the coupon code request in CoupontListPresenter, this one asks for width
        // 430 and sets is_hyaline to false.
        RxHttp
                .post("/zwx-product/wxQrScene/getQr")
                .param("width", 430)
                .param("path", "pages/BusinessShop/index?storeId=" + storeId + bind)
                .param("auto_color", false)
                .param("is_hyaline", false)
                .build()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<Bitmap>(mView, "show_err_msg") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(Bitmap bmp) {
                        if (mView == null || bmp == null) {
                            return;
                        }
                        mView.getQRCode(bmp);
                    }

                });
    }

}
