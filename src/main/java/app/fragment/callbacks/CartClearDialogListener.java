/*
 * Dialog button handler that empties the shopping cart of the held fragment through the static
 * FragmentShopCart.clearCart and then closes the dialog, whichever button index is passed.
 */
package app.fragment.callbacks;

import android.content.DialogInterface;

import com.example.zzproduct.ui.fragment.FragmentShopCart;

public class CartClearDialogListener implements DialogInterface.OnClickListener {
    public final FragmentShopCart cart;

    public CartClearDialogListener(FragmentShopCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cart is cleared before the dialog is dismissed.
        FragmentShopCart.clearCart(cart);
        dialog.dismiss();
    }
}
