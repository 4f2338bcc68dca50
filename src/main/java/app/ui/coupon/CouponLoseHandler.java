/*
 * Routes API failures into ActivityCoupontLose through one shared ErrorConsumer, whose onApiError
 * passes the received ApiException unchanged to the activity's static showError.
 */
package app.ui.coupon;

import com.example.zzproduct.ui.activity.Me.Coupon.ActivityCoupontLose;

import app.error.ApiException;
import app.error.ErrorConsumer;

/**
 * Forwards request errors to ActivityCoupontLose.
 */
public final class CouponLoseHandler implements ErrorConsumer {

    public static final CouponLoseHandler INSTANCE = new CouponLoseHandler();

    /**
     * The constructor is private, so INSTANCE is the only object and callers share it.
     */
    private CouponLoseHandler() {}

    @Override
    public final void onApiError(ApiException e) throws Exception {
        ActivityCoupontLose.showError(e);
    }
}
