/*
 * A single callback for a selection change that carries an allSelected flag.
 */
package app.adapter.shopcart;

public interface ShopCartListener {
    void onSelectionChanged(boolean allSelected);
}
