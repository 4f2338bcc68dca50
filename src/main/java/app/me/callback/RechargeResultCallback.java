/*
 * Password listener that ties one entered password to a recharge captured at construction.
 */
package app.me.callback;

import app.ui.popup.PasswordPopup;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;

public class RechargeResultCallback implements PasswordPopup.PasswordListener {
    public final ActivityZaDouRechage activity;
    public final String amount;
    public final String tradeNo;

    /**
     * The amount and trade number are fixed here. Every password entered through this listener is
     * checked against this same recharge, so each recharge needs its own listener.
     */
    public RechargeResultCallback(ActivityZaDouRechage activity, String amount, String tradeNo) {
        this.activity = activity;
        this.amount = amount;
        this.tradeNo = tradeNo;
    }

    @Override
    public void onPasswordEntered(String password) {
        // Passes the password along with the stored amount and tradeNo to the activity's
        // verifyPayPassword.
        activity.verifyPayPassword(password, amount, tradeNo);
    }
}
