/*
 * Click listener for ActivityAddBanCard. It closes the activity's imagePickDialog, then passes the
 * activity, its pickerConfig and 1 to b.a().a. The activity reference is fixed at construction.
 */
package app.ui.wallet;

import android.view.View;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityAddBanCard;

import h.f0.b.b.b;

public class AddBanCardPickerListener implements View.OnClickListener {
    public final ActivityAddBanCard activity;

    public AddBanCardPickerListener(ActivityAddBanCard activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.imagePickDialog.dismiss();
        b.a()
                .a(activity, activity.pickerConfig, 1);
    }
}
