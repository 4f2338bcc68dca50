/*
 * Click listener for ActivityAddBanCard. It closes the activity's imagePickDialog and launches
 * ScanBankCardActivity for a result.
 */
package app.ui.wallet;

import android.content.Intent;
import android.view.View;

import com.example.zzproduct.ui.activity.Me.wallet.ActivityAddBanCard;
import com.example.zzproduct.ui.activity.Me.wallet.ScanBankCardActivity;

public class ScanBankCardClickListener implements View.OnClickListener {
    public final ActivityAddBanCard activity;

    public ScanBankCardClickListener(ActivityAddBanCard activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.imagePickDialog.dismiss();
        Intent intent = new Intent(activity, ScanBankCardActivity.class);
        // The result returns to ActivityAddBanCard's onActivityResult with request code
        // REQUEST_SCAN_CARD, which separates it from the activity's other requests.
        activity.startActivityForResult(intent, ActivityAddBanCard.REQUEST_SCAN_CARD);
    }
}
