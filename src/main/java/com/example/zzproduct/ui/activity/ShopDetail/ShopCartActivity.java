/*
 * Hosts FragmentShopCart in its own screen. It adds the fragment only when the container is empty.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import android.content.Context;
import android.content.Intent;

import com.example.zzproduct.R;
import com.example.zzproduct.ui.fragment.FragmentShopCart;

import app.base.BaseReceiverActivity;

/**
 * <p>
 * 购物车（单独页面）
 * </p>
 * Hosts FragmentShopCart outside MainActivity, so the fragment shows its back arrow, which
 * finishes this screen.
 */
public class ShopCartActivity extends BaseReceiverActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShopCartActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_cart_host;
    }

    @Override
    public void initView() {
        // After a recreation the fragment manager restores the earlier fragment into fl_shop_cart,
        // so this check keeps a second copy from being added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_shop_cart) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_shop_cart, FragmentShopCart.newInstance())
                    .commit();
        }
    }

    @Override
    public void initDisable() {
    }
}
