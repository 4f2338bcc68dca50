package app.util;

/**
 * The activity stack as the coupon search uses it: clearCart() closes every open page before it
 * opens the cart tab of the home page (see {@link AppManager#finishAll()}).
 */
public class CartManager extends AppManager {

    private static final CartManager INSTANCE = new CartManager();

    public static CartManager getInstance() {
        return INSTANCE;
    }

    public void clearCart() {
        finishAll();
    }
}
