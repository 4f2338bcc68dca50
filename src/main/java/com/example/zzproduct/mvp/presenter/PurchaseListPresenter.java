/*
 * Drives a purchase list built from product favourites: it loads the list, removes entries,
 * fetches a product's detail for choosing attributes, and adds products to the shopping cart.
 * getPurchaseListData and getAttrs both start by requesting the owner setting with configType 2
 * and passing its data to getOwnSetting. Their lambda then returns a second request, and the
 * observer typed on that request's bean handles the final result. After a successful delete or
 * cart submit, getPurchaseListData runs again before the matching success callback. Every request
 * registers its Disposable, and failures show the server message as a toast.
 */
package com.example.zzproduct.mvp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.mvp.model.bean.PurchaseListBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import app.util2.ToastUtils;

import q.j.f.c0;
import io.reactivex.disposables.Disposable;

public class PurchaseListPresenter extends BasePresenter<PurchaseListView, BaseModel> {

    public void getPurchaseListData() {
        c0.e("/zwx-user/info/getOwnerSetting")
                .a("configType", Integer.valueOf(2))
                .c(OwnerSettingBean.class)
                .a(AndroidSchedulers.mainThread())
                .p(bean -> {
                    // The owner-setting step forwards its data only on success but always returns
                    // the list request, so the list still loads after a failed setting lookup.
                    if (mView != null && bean.getCode() == 200 && bean.isSuccess()) {
                        mView.getOwnSetting(bean.getData());
                    }
                    return c0.e("/zwx-product/productfavourite/list").c(PurchaseListBean.class);
                })
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<PurchaseListBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        PurchaseListPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(PurchaseListBean bean) {
                        if (mView != null && bean != null) {
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                mView.getPurchaseListData(bean.getData());
                            } else {
                                ToastUtils.showShortToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * All ids to remove are sent as the single productInfoIds value. A successful removal reloads
     * the list.
     */
    public void DeletePurchaseListData(String productInfoIds) {
        c0.a("/zwx-product/productfavourite/remove")
                .a("productInfoIds", (Object) productInfoIds)
                .c(BaseBean.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<BaseBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        PurchaseListPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(BaseBean bean) {
                        if (mView != null && bean != null) {
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                // The reload starts before SuccessDelete, so the view handles the
                                // deletion while the new list request is still running. The
                                // refreshed list arrives later through getPurchaseListData on the
                                // view.
                                PurchaseListPresenter.this.getPurchaseListData();
                                mView.SuccessDelete();
                            } else {
                                ToastUtils.showShortToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Follows the same two-step chain as getPurchaseListData, except that the second request
     * fetches the purchase detail of productId.
     */
    public void getAttrs(String productId) {
        c0.e("/zwx-user/info/getOwnerSetting")
                .a("configType", Integer.valueOf(2))
                .c(OwnerSettingBean.class)
                .a(AndroidSchedulers.mainThread())
                .p(bean -> {
                    if (mView != null && bean.getCode() == 200 && bean.isSuccess()) {
                        mView.getOwnSetting(bean.getData());
                    }
                    return c0.e("/zwx-product/productinfo/purchase/appDetail/" + productId).c(ShopDetailBean.class);
                })
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<ShopDetailBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        PurchaseListPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(ShopDetailBean bean) {
                        if (mView != null && bean != null) {
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                // Any productState other than 1 counts as unavailable and shows a
                                // toast instead of calling SuccessAttrs. For example, a state of 0
                                // never reaches the view. On success, getData and getProductInfo
                                // are dereferenced without null checks.
                                if (bean.getData().getProductInfo().getProductState() == 1) {
                                    mView.SuccessAttrs(bean);
                                } else {
                                    ToastUtils.showShortToast("商品已下架");
                                }
                            } else {
                                ToastUtils.showShortToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    public void addShopCard(String productId, String num, ChargeBean charge) {
        // num must be integer text, because Integer.valueOf throws NumberFormatException on
        // anything else before a request is made. Values above 99999 stop here with a toast, while
        // 99999 itself, zero and negative values pass this check.
        if (Integer.valueOf(num) > 99999) {
            ToastUtils.showShortToast("商品数量不能超过99999");
            return;
        }
        // buyNum is sent as the original string, not the parsed number.
        c0.k("/zwx-product/shoppingcart/submit")
                .a("productId", (Object) productId)
                .a("buyNum", (Object) num)
                .a("charge", charge)
                .c(BaseBean.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<BaseBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        PurchaseListPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(BaseBean bean) {
                        if (mView != null && bean != null) {
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                // As with deletion, the list reload is started before
                                // SuccessAddShopCard is called.
                                PurchaseListPresenter.this.getPurchaseListData();
                                mView.SuccessAddShopCard();
                            } else {
                                ToastUtils.showShortToast(bean.getMsg());
                            }
                        }
                    }
                });
    }
}
