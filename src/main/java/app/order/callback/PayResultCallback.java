/*
 * Password-popup listener bound to one PayOrdersActivity and an index. When a password is entered,
 * it calls the activity's verifyPayPassword with that password and the stored index.
 */
package app.order.callback;

import app.ui.popup.PasswordPopup;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;

/** 把弹窗输入的内容连同 index 转交给 PayOrdersActivity */
public class PayResultCallback implements PasswordPopup.PasswordListener {
    public final PayOrdersActivity activity;
    public final int index;

    public PayResultCallback(PayOrdersActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onPasswordEntered(String password) {
        activity.verifyPayPassword(password, index);
    }
}
