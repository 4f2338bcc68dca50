/*
 * Shows a completed payment: launch starts it with the price and orderId extras, and initView puts
 * that price on screen. Its three click streams close it, return home after AppManager finishes
 * its activities, or open the order detail for the same orderId.
 */
package com.example.zzproduct.ui.activity.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;

import app.base.BasePresenterReceiverActivity;

import app.util.AppManager;
import h.p.a.f.o_2;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PaySuccessActivity extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_price)
    public TextView tv_price;

    @Bind(R.id.tv_orders_detail)
    public TextView tv_orders_detail;

    @Bind(R.id.tv_goto_homepage)
    public TextView tv_goto_homepage;

    /**
     * Only price and orderId are put on the intent, and vClass picks the activity that is started.
     */
    public static void launch(Context context, Class vClass, String price, String orderId) {
        Intent intent = new Intent(context, vClass);
        intent.putExtra("price", price);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initView() {
        tv_price.setText(getIntent().getStringExtra("price"));
    }

    @Override
    public void initDisable() {
        addDisposable(
                o_2.e(iv_back).k(1L, TimeUnit.SECONDS).i((Consumer<Object>) (o) -> {
                    finish();
                }),

                o_2.e(tv_goto_homepage).k(1L, TimeUnit.SECONDS).i((Consumer<Object>) (o) -> {
                    // finishAll runs before MainActivity.start; starting from this context still
                    // works because finish only schedules an activity's destruction.
                    AppManager.getInstance().finishAll();
                    MainActivity.start(this,0);
                }),

                o_2.e(tv_orders_detail).k(1L, TimeUnit.SECONDS).i((Consumer<Object>) (o) -> {
                    // The orderId extra set by launch is what identifies the order shown in
                    // detail.
                    OrdersDetailActivity.start(this, getIntent().getStringExtra("orderId"));
                })

        );
    }
}
