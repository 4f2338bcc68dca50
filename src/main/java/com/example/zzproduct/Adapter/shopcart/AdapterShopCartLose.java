/*
 * Binds cart entries of item type 2 into rows showing a product's image, title, SKU, price, charge
 * unit, purchase count and read-only attribute values. convert casts each item's data to an
 * InvalidDatasBean and fills the row from its product and productInfo. It then calls
 * fillParamViews to rebuild the attribute list from the product info's charge unit. The price
 * shown depends on the HAS_VIP value read from SpUtils on every bind.
 */
package com.example.zzproduct.Adapter.shopcart;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.data.bean.ShopCartMyListBean;

import android.support.annotation.NonNull;

import h.f.a.t.q.c.w;
import h.f.a.x.g_2;
import app.base.AdapterItem;
import app.image.GlideApp;
import app.util2.DecimalDigitsInputFilter;
import app.util2.MaxValueInputFilter;
import app.util2.SpUtils;

import java.util.List;

import android.text.TextUtils;

public class AdapterShopCartLose extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public AdapterShopCartLose(List<AdapterItem> data) {
        super(data);
        // Only type 2 is registered, and convert leaves rows of any other type unfilled.
        addItemType(2, R.layout.adapter_shopcart_lose);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        switch (item.getItemType()) {
            case 2:
                // The cast assumes every type-2 item carries an InvalidDatasBean; other data would
                // throw ClassCastException here.
                ShopCartMyListBean.DataBean.InvalidDatasBean bean = (ShopCartMyListBean.DataBean.InvalidDatasBean) item.getData();
                //商品 ProductInfoBean
                ShopCartMyListBean.DataBean.InvalidDatasBean.ProductInfoBean productInfo = bean.getProductInfo();
                ShopCartMyListBean.DataBean.InvalidDatasBean.ProductBean product = bean.getProduct();
                ImageView iv_goods = helper.getView(R.id.iv_goods);
                // The same options object is applied in both image branches below.
                g_2 options = g_2.c(new w(5));
                // When TextUtils.isEmpty accepts the product image, the image from productInfo is loaded
                // instead.
                if (TextUtils.isEmpty(product.getImage())) {
                    GlideApp.get(AppApplication.appContext).
                            load(productInfo.getImage()).
                            apply(options).
                            into(iv_goods);
                } else {
                    GlideApp.get(AppApplication.appContext).
                            load(product.getImage()).
                            apply(options).
                            into(iv_goods);
                }

                helper.setText(R.id.tv_title, productInfo.getName());

                TextView tv_Add_shopCat_Specs = helper.getView(R.id.tv_add_shopcat_specs);

                LinearLayout ll_goods_param = helper.getView(R.id.ll_goods_param);
                fillParamViews(ll_goods_param, bean);

                // The SKU view is hidden when the SKU is empty, but its text is still set below,
                // so a recycled row never keeps an old SKU.
                if (TextUtils.isEmpty(product.getSku())) {
                    tv_Add_shopCat_Specs.setVisibility(View.GONE);
                } else {
                    tv_Add_shopCat_Specs.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_add_shopcat_specs, product.getSku());
                // A stored "1" shows getPurchasePrice and "0" shows getVipPurchasePrice; any other
                // value leaves the price view unchanged.
                if (SpUtils.getString("HAS_VIP").equals("1")) {
                    helper.setText(R.id.tv_shopcart_price, product.getPurchasePrice());
                } else if (SpUtils.getString("HAS_VIP").equals("0")) {
                    helper.setText(R.id.tv_shopcart_price, product.getVipPurchasePrice());
                }
                // A charge unit named m reads "/m", and a buy count of 3 on the next line becomes
                // "x3".
                helper.setText(R.id.tv_shopcart_unit, "/" + productInfo.getChargeUnit().getChargeUnitName());
                helper.setText(R.id.tv_shopcart_buy_num, "x" + bean.getBuyNum());
                break;
            default:
                break;
        }
    }


    private void fillParamViews(LinearLayout layout, ShopCartMyListBean.DataBean.InvalidDatasBean bean) {
        ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean.ChargeUnitBean chargeUnit = bean.getProductInfo().getChargeUnit();
        // Rows are recycled, so earlier attribute views are cleared first; otherwise each bind
        // would append another copy of the list.
        layout.removeAllViews();
        for (int j = 0; j < chargeUnit.getAttrs().size(); j++) {
            // Inflating with attachToRoot false means the view is attached only once, by addView
            // after its texts are set.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopcart_params, layout, false);

            TextView tv_shopCart_param_left = view.findViewById(R.id.tv_shopcat_param_left);
            EditText et_shopCart_param_value = view.findViewById(R.id.et_shopcat_param_value);
            TextView tv_shopCart_param_right = view.findViewById(R.id.tv_shopcat_param_right);

            // The filters cap input at two decimal places and a maximum of 99999.0.
            et_shopCart_param_value.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new MaxValueInputFilter(99999.0)});
            tv_shopCart_param_left.setText(chargeUnit.getAttrs().get(j).getAttrName() + "：");
            et_shopCart_param_value.setText(chargeUnit.getAttrs().get(j).getAttrVal());
            tv_shopCart_param_right.setText(chargeUnit.getAttrs().get(j).getAttrUnitName());
            // Turning off click and focus makes the value display-only, so the user cannot edit
            // it.
            et_shopCart_param_value.setClickable(false);
            et_shopCart_param_value.setFocusable(false);
            et_shopCart_param_value.setFocusableInTouchMode(false);

            layout.addView(view);
        }
    }
}
