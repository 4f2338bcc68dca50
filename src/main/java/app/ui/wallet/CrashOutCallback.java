/*
 * Adapts PasswordPopup's PasswordListener to ActivityWalletCrashOut. Each entered password goes,
 * together with the activity bound at construction, to the static submitPassword.
 */
package app.ui.wallet;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityWalletCrashOut;

import app.ui.popup.PasswordPopup;

public class CrashOutCallback implements PasswordPopup.PasswordListener {
    public final ActivityWalletCrashOut activity;

    public CrashOutCallback(ActivityWalletCrashOut activity) { this.activity = activity; }

    @Override
    public void onPasswordEntered(String password) {
        ActivityWalletCrashOut.submitPassword(activity, password);
    }
}
