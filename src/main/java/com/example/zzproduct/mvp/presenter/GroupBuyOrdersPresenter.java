/*
 * Builds and sends a group-buy order and loads the user's address list, handing both results to
 * the GroupBuyOrdersView held in mView. checkData first rejects an empty address. It then packs
 * one product and its chosen attributes into an OrderListModule and submits it with the activity
 * id taken from the detail bean. getAddress fetches the address list and forwards only successful
 * replies. Neither callback runs when mView or the response is null. Only getAddress registers its
 * Disposable with the presenter.
 */
package com.example.zzproduct.mvp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.bean.OrderListBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.module.OrderListModule;
import com.example.zzproduct.mvp.model.bean.GroupBuyDetailBean;

import lib.mvp.frame.base.BaseModel;
import lib.mvp.frame.base.BasePresenter;
import h.d0.a.c.observer.LoadingObserver;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

import q.j.f.c0;
import io.reactivex.disposables.Disposable;

public class GroupBuyOrdersPresenter extends BasePresenter<GroupBuyOrdersView, BaseModel> {

    /**
     * An empty or null addressId stops here with a toast, before any request, so callers must have
     * an address selected. The detail bean supplies both the group-purchase activity id and the
     * attribute names, and charge supplies the chosen attribute values.
     */
    public void checkData(String addressId, String remark, String productId, String productNum, String productRemark, ChargeBean charge, GroupBuyDetailBean.DetailBean detail) {
        OrderListModule module = new OrderListModule();
        if (StringUtils.isEmpty(addressId)) {
            ToastUtils.showShortToast("请先选择地址");
            return;
        }
        module.setAddressId(addressId);
        module.setRemark(remark);

        // The order always carries exactly one product, built from the productId, productNum and
        // productRemark arguments.
        List<OrderListModule.ProductListBean> productList = new ArrayList<>();
        OrderListModule.ProductListBean productBean = new OrderListModule.ProductListBean();
        productBean.setProductId(productId);
        productBean.setProductNum(productNum);
        productBean.setRemark(productRemark);

        try {
            // When charge has no attrs, or its attrs list is empty, the product is sent with no
            // attrs list set.
            if (charge.getAttrs() != null && charge.getAttrs().size() != 0) {
                List<OrderListModule.ProductListBean.AttrsBean> attrs = new ArrayList<>();
                // Attributes are paired by index. The name and unit name come from the i-th attr
                // of the detail's charge unit, and the value comes from the i-th charge attr. For
                // example, with 2 charge attrs, positions 0 and 1 of both lists are read, so the
                // detail list needs at least as many entries as the charge list.
                for (int i = 0; i < charge.getAttrs().size(); i++) {
                    OrderListModule.ProductListBean.AttrsBean attrBean = new OrderListModule.ProductListBean.AttrsBean();
                    attrBean.setAttrName(detail.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                    attrBean.setAttrUnitName(detail.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrUnitName());
                    attrBean.setAttrVal(charge.getAttrs().get(i).getAttrVal());
                    attrs.add(attrBean);
                }
                // Set only after the whole loop finishes; a null met partway stops the order.
                productBean.setAttrs(attrs);
            }
        } catch (NullPointerException e) {
            // missing attribute data: the order is not submitted
            ToastUtils.showShortToast("商品规格信息有误");
            return;
        }
        productList.add(productBean);
        module.setProductList(productList);

        // Every field is read back from module except the activity id, which comes straight from
        // detail. fromDesign and fromTerminal are fixed at false and 1.
        c0.k("/zwx-order/bizsalesorder/create")
                .a("addressId", (Object) module.getAddressId())
                .a("groupPurchaseActiveId", (Object) detail.getId())
                .a("couponId", (Object) module.getCouponId())
                .a("remark", (Object) module.getRemark())
                .a("productList", module.getProductList())
                .a("fromDesign", Boolean.valueOf(false))
                .a("fromTerminal", Integer.valueOf(1))
                .c(OrderListBean.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<OrderListBean>(mView, "show_err_msg", "show_loading_shade_out") {
                    @Override
                    public void onResult(OrderListBean bean) {
                        // No code or success check is made here: any non-null response goes to
                        // checkResult, which has to judge success itself.
                        if (mView != null && bean != null) {
                            mView.checkResult(bean);
                        }
                    }

                });
    }

    public void getAddress() {
        c0.e("/zwx-order/bizuseraddress/list")
                .a(true)
                .c(BizuseraddressListBean.class)
                .a(AndroidSchedulers.mainThread())
                .a(new LoadingObserver<BizuseraddressListBean>(mView, "show_err_msg", "show_loading_shade_out") {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the Disposable lets the presenter dispose of this request
                        // together with its others.
                        GroupBuyOrdersPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onResult(BizuseraddressListBean bean) {
                        if (mView != null && bean != null) {
                            // Only a 200 code with success set reaches showAddress; any other
                            // reply is dropped with no view callback.
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                mView.showAddress(bean);
                            }
                        }
                    }

                });
    }
}
