/*
 * Dialog button handler that only closes the dialog; onClick does not touch the held cart
 * fragment, whatever button index it receives.
 */
package app.fragment.callbacks;

import android.content.DialogInterface;

import com.example.zzproduct.ui.fragment.FragmentShopCart;

public class CartDismissListener implements DialogInterface.OnClickListener {
    public final FragmentShopCart cart;

    public CartDismissListener(FragmentShopCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
