package com.example.zzproduct.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pay-password sheet without the amount, fee and price rows (paying an order or a top-up).
 */
public class PasswordView2 extends PasswordView {

    public PasswordView2(Context context) {
        super(context);
    }

    public PasswordView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean showsAmount() {
        return false;
    }
}
