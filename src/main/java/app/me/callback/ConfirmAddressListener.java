/*
 * Dialog button listener that, on any click, passes the activity it was built with to
 * actvityChangeAddress.invokeDeleteAddress and then dismisses the dialog.
 */
package app.me.callback;

import android.content.DialogInterface;

import com.example.zzproduct.ui.activity.Me.actvityChangeAddress;

public class ConfirmAddressListener implements DialogInterface.OnClickListener {
    public final actvityChangeAddress address;

    public ConfirmAddressListener(actvityChangeAddress address) {
        this.address = address;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The delete call runs before dismiss, so it starts even though the dialog then closes.
        actvityChangeAddress.invokeDeleteAddress(address);
        dialog.dismiss();
    }
}
