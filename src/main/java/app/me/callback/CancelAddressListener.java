/*
 * Dialog button listener that only dismisses the dialog it is attached to. The click does the same
 * thing whichever button the which argument names.
 */
package app.me.callback;

import android.content.DialogInterface;

import com.example.zzproduct.ui.activity.Me.actvityChangeAddress;

public class CancelAddressListener implements DialogInterface.OnClickListener {
    /**
     * Kept from construction; the click handler does not read it.
     */
    public final actvityChangeAddress address;

    public CancelAddressListener(actvityChangeAddress address) {
        this.address = address;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
