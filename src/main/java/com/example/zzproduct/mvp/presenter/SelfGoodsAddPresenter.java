/*
 * Backs the screen that adds or edits self-operated goods: it loads pricing units, brands,
 * properties or parameters, and goods details, and it saves the goods. Each public method builds
 * one request and uses observeOn to deliver it on the Android main thread. It subscribes an
 * anonymous LoadingObserver that hands its Disposable to addDisposable and forwards the bean to
 * SelfGoodsAddView. A response counts as success only when its code is 200. Otherwise
 * showLoadingFail gets the server message, or a fixed Chinese fallback when that message is empty.
 * The methods keep no state beyond mView and the presenter's disposables, so none depends on
 * another having run first.
 */
package com.example.zzproduct.mvp.presenter;

import android.text.TextUtils;

import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.mvp.model.bean.SelfChargeTreeBaseBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBaseBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;
import com.example.zzproduct.mvp.model.bean.SelfGoodsBrandBaseBean;
import com.example.zzproduct.mvp.model.bean.SelfPropertyParameterBaseBean;
import com.google.gson.Gson;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import q.j.f.c0;

public class SelfGoodsAddPresenter extends BasePresenter<SelfGoodsAddView, BaseModel> {

    /**
     * 获取计价单位
     *
     * @param isShowDialog 是否显示加载
     */
    public void getChargeTreeList(boolean isShowDialog) {
        // isShowDialog only decides whether the loading-shade key is passed (null otherwise). It
        // is also echoed back to getChargeTreeListSuccess, so the view can tell a visible load
        // from a quiet one.
        LoadingObserver<SelfChargeTreeBaseBean> loadingObserver =
                new LoadingObserver<SelfChargeTreeBaseBean>
                        (mView, "show_err_msg",
                                isShowDialog ? "show_loading_shade_out" : null) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SelfChargeTreeBaseBean result) {
                        // If mView is null or the result is null, the response is dropped and
                        // neither success nor failure reaches the view; every observer in this
                        // file follows the same rule.
                        if (mView != null && result != null) {
                            if (result.getCode() == 200) {
                                mView.getChargeTreeListSuccess(result.getData(), isShowDialog);
                            } else {
                                // TextUtils.isEmpty treats null and "" alike. Code 500 with msg ""
                                // or null shows the fixed text; code 500 with msg "busy" shows
                                // "busy".
                                mView.showLoadingFail(TextUtils.isEmpty(result.getMsg()) ? "获取计价单位失败" : result.getMsg());
                            }
                        }
                    }
                };
        // Subscribing here starts the request within this call, and observeOn makes onResult run
        // on the main thread, where the view may touch its widgets.
        c0.e("/zwx-product/charge/tree")
                .c(SelfChargeTreeBaseBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadingObserver);
    }

    /**
     * 获取商品品牌列表
     *
     * @param searchCategoryId 商品分类id
     * @param isShowDialog     是否显示加载
     */
    public void getProductBrandList(String searchCategoryId, boolean isShowDialog) {
        LoadingObserver<SelfGoodsBrandBaseBean> loadingObserver =
                new LoadingObserver<SelfGoodsBrandBaseBean>(mView, "show_err_msg",
                        isShowDialog ? "show_loading_shade_out" : null) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SelfGoodsBrandBaseBean result) {
                        if (mView != null && result != null) {
                            if (result.getCode() == 200) {
                                mView.getProductBrandListSuccess(result.getData(), isShowDialog);
                            } else {
                                mView.showLoadingFail(TextUtils.isEmpty(result.getMsg()) ? "获取商品品牌失败" : result.getMsg());
                            }
                        }
                    }
                };
        // searchCategoryId is cast to Object to select which overload of a receives the value.
        c0.e("/zwx-product/productbrand/list")
                .a("searchCategoryId", (Object) searchCategoryId)
                .c(SelfGoodsBrandBaseBean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(loadingObserver);
    }

    /**
     * 获取商品属性参数列表
     *
     * @param categoryId       商品分类id
     * @param propType         属性类型[1:属性,2:参数]
     * @param requestType      请求类型
     * @param selfGoodsAddCode 商品编辑的自营id
     */
    public void getPropertyParameter(String categoryId, int propType, int requestType, String selfGoodsAddCode) {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", categoryId);
        map.put("propType", String.valueOf(propType));   //属性类型[1:属性,2:参数]
        // requestType 2 adds productInfoId and switches to the template auto-match path; any other
        // value uses the by-category path without the goods id. Example: ("12", 1, 2, "88") sends
        // categoryId=12, propType=1 and productInfoId=88 to autoSelect.
        if (requestType == 2) {
            map.put("productInfoId", selfGoodsAddCode);
        }
        // The request is built as a raw Observable before its observer exists; nothing is sent
        // until observableRequest.subscribe at the end of the method.
        Observable observableRequest = c0.e(requestType == 2 ?
                "/zwx-product/productpropkeytemplate/autoSelect" ://获取模板自动匹配
                "/zwx-product/productpropkeytemplate/selectValidKeyValByCategoryId")//根据商品分类查询可用属性和值
                .a(map)
                .c(SelfPropertyParameterBaseBean.class).observeOn(AndroidSchedulers.mainThread());
        // Here the loading-shade key follows requestType rather than a flag: only requestType 1
        // passes it, so the auto-match call runs without it.
        LoadingObserver<SelfPropertyParameterBaseBean> loadingObserver =
                new LoadingObserver<SelfPropertyParameterBaseBean>(mView, "show_err_msg",
                        requestType == 1 ? "show_loading_shade_out" : null) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SelfPropertyParameterBaseBean result) {
                        if (mView != null && result != null) {
                            if (result.getCode() == 200) {
                                // propType picks the callback: 1 goes to the property callback and
                                // every other value to the parameter callback. The failure
                                // fallback text is chosen the same way. requestType is passed
                                // through so the view knows which lookup answered.
                                if (propType == 1) {
                                    mView.getGoodsPropertyListSuccess(result.getData(), requestType);
                                } else {
                                    mView.getGoodsParameterListSuccess(result.getData(), requestType);
                                }
                            } else {
                                mView.showLoadingFail(TextUtils.isEmpty(result.getMsg()) ?
                                        (propType == 1 ? "获取规格属性失败" : "获取商品参数失败") : result.getMsg());
                            }
                        }
                    }
                };
        observableRequest.subscribe(loadingObserver);
    }

    /**
     * 获取商品详情
     *
     * @param selfGoodsAddCode 商品id
     */
    public void getSelfGoodsDetails(String selfGoodsAddCode) {
        LoadingObserver<SelfGoodsAddBaseBean> loadingObserver =
                new LoadingObserver<SelfGoodsAddBaseBean>
                        (mView, "show_err_msg", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(SelfGoodsAddBaseBean result) {
                        if (mView != null && result != null) {
                            if (result.getCode() == 200) {
                                mView.getSelfGoodsDetailsSuccess(result.getData());
                            } else {
                                mView.showLoadingFail(TextUtils.isEmpty(result.getMsg()) ? "获取商品详情失败" : result.getMsg());
                            }
                        }
                    }
                };
        // The id is joined to the path by string concatenation, so a null id becomes the text
        // "null" as the last path segment.
        c0.e("/zwx-product/productinfo/self/detail/" + selfGoodsAddCode)
                .c(SelfGoodsAddBaseBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadingObserver);
    }

    /**
     * 保存商品
     *
     * @param data 保存商品所需数据
     */
    public void saveSelfGoodsRequest(SelfGoodsAddBean data) {
        // Like the detail lookup, this always passes the loading-shade key. Success carries no
        // payload, so addSelfGoodsSuccess learns nothing from the response body.
        LoadingObserver<BaseBean> loadingObserver =
                new LoadingObserver<BaseBean>
                        (mView, "show_err_msg", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onResult(BaseBean result) {
                        if (mView != null && result != null) {
                            if (result.getCode() == 200) {
                                mView.addSelfGoodsSuccess();
                            } else {
                                mView.showLoadingFail(TextUtils.isEmpty(result.getMsg()) ? "保存商品失败" : result.getMsg());
                            }
                        }
                    }
                };
        // A new Gson instance turns the whole bean into JSON, leaving out null fields by default,
        // and the string is handed to f.
        c0.k("/zwx-product/productinfo/self/save")
                .f(new Gson().toJson(data))
                .c(BaseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadingObserver);
    }
}
