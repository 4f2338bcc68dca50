/*
 * Shows a static store card screen: initView sets up the status bar and the header title, and
 * initDisable wires the back icon. The page content itself comes entirely from the layout, with no
 * data loaded here.
 */
package com.example.zzproduct.mvp.view.activity.ShopCard;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.R;

import app.base.BasePresenterReceiverActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class ShopCardActivity extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView title;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();
        title.setText("店铺名片");
    }

    @Override
    public void initDisable() {
        // throttleFirst lets through only the first click in each one-second window, so a quick
        // double tap calls finish once.
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()));
    }
}
