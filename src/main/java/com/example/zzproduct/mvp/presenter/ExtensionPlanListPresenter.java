/*
 * Drives a design-plan screen through one ExtensionPlanListView: tag-filtered plain and keyword
 * lists, plan detail preceded by the owner settings, a QR image for sharing a plan, the tag list,
 * an appointment request, and adding or removing a favourite. Each method builds one RxHttp
 * request, or a chain of two, observes it on the main thread and registers the subscription
 * through addDisposable. JSON responses must pass the check for code 200 together with isSuccess
 * before the view is called. Most methods also override onError to toast the ApiException message
 * after the base handling. The favourite and appointment methods report success through
 * showCollection followed by failData with code 200.
 */
package com.example.zzproduct.mvp.presenter;

import android.graphics.Bitmap;

import com.example.zzproduct.data.bean.BaseBean2;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.ExtensionDetailBean;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean2;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanTagsBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import app.util2.SpUtils;
import app.util2.ToastUtils;
import app.error.ApiException;

import java.util.List;

import app.util.StringUtils;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ExtensionPlanListPresenter extends BasePresenter<ExtensionPlanListView, BaseModel> {

    /**
     * Sends the tag ids as one comma-joined string with a fixed page size of 10, and delivers the
     * ExtensionPlanListBean to showData.
     */
    public void getData(int page, List<String> mTagStr) {
        StringBuffer sb = new StringBuffer();
        // Joins the list with commas and no trailing separator, e.g. ["3", "8", "12"] becomes
        // 3,8,12; a null or empty list leaves the builder empty.
        if(mTagStr!=null&&mTagStr.size()!=0){
            for (int y = 0; y < mTagStr.size(); y++) {
                if (y == 0) {
                    sb.append(mTagStr.get(y));
                } else {
                    sb.append(",");
                    sb.append(mTagStr.get(y));
                }
            }
        }
        String str;
        // An empty join gives an empty string, and tagIdList is still added to the request with
        // that empty value.
        if (!StringUtils.isEmpty(sb.toString())){
             str = sb.toString();
        }else {
            str = "";
        }
        RxHttp.get("/zwx-kujiale/design/recommendList")
                .addParam("current", page)
                .addParam("size", 10)
                .addParam("tagIdList", str)
                .asClass(ExtensionPlanListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ExtensionPlanListBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first so the base observer's own error handling
                        // happens before the toast.
                        super.onError(t);
                        // The toast text is whatever ApiException derives from the throwable.
                        ToastUtils.showShortToast(new ApiException(t).getMessage());
                    }

                    @Override
                    public void onResult(ExtensionPlanListBean data) {
                        if (mView == null || data == null) {
                            return;
                        }
                        // Both the numeric code and the success flag must hold; otherwise the
                        // server's code and message go to failData.
                        if (data.getCode() == 200 && data.isSuccess()) {
                            mView.showData(data);
                        } else {
                            mView.failData(data.getCode(), data.getMsg());
                        }
                    }
                });
    }

    //使用搜索功能的
    public void getData2(int page, List<String> mTagStr, String keyWord) {
        // Same request as getData plus the keyword parameter, but parsed into
        // ExtensionPlanListBean2 and delivered to showData2, so the plain and search lists reach
        // the view through separate callbacks.
        StringBuffer sb = new StringBuffer();
        // Tag joining is identical to getData: a null or empty list yields an empty tagIdList.
        if (mTagStr != null && mTagStr.size() != 0) {
            for (int y = 0; y < mTagStr.size(); y++) {
                if (y == 0) {
                    sb.append(mTagStr.get(y));
                } else {
                    sb.append(",");
                    sb.append(mTagStr.get(y));
                }
            }
        }
        String str;
        if (!StringUtils.isEmpty(sb.toString())) {
            str = sb.toString();
        } else {
            str = "";
        }
        RxHttp.get("/zwx-kujiale/design/recommendList")
                .addParam("current", page)
                .addParam("size", 10)
                .addParam("tagIdList", str)
                .addParam("keyword", keyWord)
                .asClass(ExtensionPlanListBean2.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ExtensionPlanListBean2>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.showShortToast(new ApiException(t).getMessage());
                    }

                    @Override
                    public void onResult(ExtensionPlanListBean2 data) {
                        if (mView == null || data == null) {
                            return;
                        }
                        if (data.getCode() == 200 && data.isSuccess()) {
                            mView.showData2(data);
                        } else {
                            mView.failData(data.getCode(), data.getMsg());
                        }
                    }
                });
    }

    //获取详情
    public void getDetailData(String designId) {
        // The settings request with configType 2 must finish before the detail request starts,
        // because the detail call is created inside flatMap from its result.
        RxHttp.get("/zwx-user/info/getOwnerSetting")
                .addParam("configType", 2)
                .asClass(OwnerSettingBean.class)
                .flatMap(listBean -> {
                    // This runs before observeOn, so showOwnSetting is posted to the main thread
                    // and skipped if the view has gone. A failed settings response only skips
                    // that call; the detail is still requested.
                    if (listBean.getCode() == 200 && listBean.isSuccess()) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            if (mView != null) {
                                mView.showOwnSetting(listBean.getData());
                            }
                        });
                    }
                    // A network error in either request ends the chain in onError, so a failed
                    // settings call also keeps the detail from loading.
                    return RxHttp.get("/zwx-product/designTransfer/purchaseDesignDetail")
                            .addParam("designId", designId)
                            .asClass(ExtensionDetailBean.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ExtensionDetailBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.showShortToast(new ApiException(t).getMessage());
                    }

                    @Override
                    public void onResult(ExtensionDetailBean data) {
                        if (mView == null || data == null) {
                            return;
                        }
                        // Only the detail response decides between showDetail and failData; the
                        // settings outcome has already been handled inside flatMap.
                        if (data.getCode() == 200 && data.isSuccess()) {
                            mView.showDetail(data);
                        } else {
                            mView.failData(data.getCode(), data.getMsg());
                        }
                    }
                });
    }

    //获取二维码
    public void getQRCode(String designId, ExtensionPlanListBean.DataBean.RecordsBean record) {

        String url;
        // When SpUtils holds a non-empty SALERMAN_ID it is appended as a bindingDistributorId
        // query parameter, e.g. designId 42 and stored value 7 give
        // pages/DesignScheme/Detail/index?id=42&bindingDistributorId=7; with nothing stored the
        // path ends at id=42.
        if (!StringUtils.isEmpty(SpUtils.getString("SALERMAN_ID"))) {
            url = "&bindingDistributorId=" + SpUtils.getString("SALERMAN_ID");
        } else {
            url = "";
        }

        // Posts the page path and image options (width 430, both flags false) and reads the
        // response body as a Bitmap rather than a JSON bean.
        RxHttp.post("/zwx-product/wxQrScene/getQr")
                .addParam("width", 430)
                .addParam("path", "pages/DesignScheme/Detail/index?id=" + designId + url)
                .addParam("auto_color", false)
                .addParam("is_hyaline", false)
                .asBitmap()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<Bitmap>(mView, "show_err_msg") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(Bitmap data) {
                        // There is no code check here: any decoded bitmap goes to the view.
                        if (mView == null || data == null) {
                            return;
                        }
                        // record is not used for the request; it is returned untouched so the view
                        // can pair the image with the plan it belongs to.
                        mView.getQRCode(data, record);
                    }
                });
    }

    //获取标签
    public void getTags() {
        // Loads the tag list in a single request with no paging parameters.
        RxHttp.get("/zwx-kujiale/design/tagList")
                .asClass(ExtensionPlanTagsBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ExtensionPlanTagsBean>(mView, "show_err_msg", "show_end_stats", "show_end_stats") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.showShortToast(new ApiException(t).getMessage());
                    }

                    @Override
                    public void onResult(ExtensionPlanTagsBean data) {
                        if (mView == null || data == null) {
                            return;
                        }
                        // A failing tag response goes to failData like any other request.
                        if (data.getCode() == 200 && data.isSuccess()) {
                            mView.showTags(data);
                        } else {
                            mView.failData(data.getCode(), data.getMsg());
                        }
                    }
                });
    }

    //添加预约
    public void kjlAppointmentDesign_save(String kjlDesignId) {
        // Posts the design id to create an appointment; the body is read as BaseBean2 and only its
        // code, success flag and message are used.
        RxHttp.post("/zwx-kujiale/kjlAppointmentDesign/save")
                .addParam("kjlDesignId", kjlDesignId)
                .asClass(BaseBean2.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<BaseBean2>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.showShortToast(new ApiException(t).getMessage());
                    }

                    @Override
                    public void onResult(BaseBean2 data) {
                        if (mView == null || data == null) {
                            return;
                        }
                        if (data.getCode() == 200 && data.isSuccess()) {
                            // showCollection comes first, then failData carries code 200 with the
                            // confirmation text, so the view must treat failData with 200 as a
                            // success notice rather than an error.
                            mView.showCollection();
                            mView.failData(200, "预约申请成功，设计师会尽量联系你");
                        } else {
                            mView.failData(data.getCode(), data.getMsg());
                        }
                    }
                });
    }


    //取消收藏
    public void removeCollection(String designId) {
        // Uses HTTP DELETE with designId as a parameter; the body is parsed as ExtensionDetailBean
        // but only its code, success flag and message are read.
        RxHttp.delete("/zwx-kujiale/designFavourite/remove")
                .addParam("designId", designId)
                .asClass(ExtensionDetailBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ExtensionDetailBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.showShortToast(new ApiException(t).getMessage());
                    }

                    @Override
                    public void onResult(ExtensionDetailBean data) {
                        if (mView == null || data == null) {
                            return;
                        }
                        if (data.getCode() == 200 && data.isSuccess()) {
                            // As with the appointment, the view is told to refresh through
                            // showCollection and then given the confirmation through failData with
                            // code 200.
                            mView.showCollection();
                            mView.failData(200, "取消成功");
                        } else {
                            mView.failData(data.getCode(), data.getMsg());
                        }
                    }
                });

    }

    //收藏
    public void setCollection(String designId) {
        // Uses HTTP PUT to add the favourite, mirroring removeCollection; the view gets the same
        // showCollection signal either way, so it must track which state it asked for.
        RxHttp.put("/zwx-kujiale/designFavourite/save")
                .addParam("designId", designId)
                .asClass(ExtensionDetailBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ExtensionDetailBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.showShortToast(new ApiException(t).getMessage());
                    }

                    @Override
                    public void onResult(ExtensionDetailBean data) {
                        if (mView == null || data == null) {
                            return;
                        }
                        if (data.getCode() == 200 && data.isSuccess()) {
                            mView.showCollection();
                            mView.failData(200, "收藏成功");
                        } else {
                            mView.failData(data.getCode(), data.getMsg());
                        }
                    }
                });

    }

}
