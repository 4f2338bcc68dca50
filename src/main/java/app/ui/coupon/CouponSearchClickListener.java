/*
 * Click listener bound to an ActivityCouponSearch at construction; onClick does not read the
 * stored activity or the clicked view.
 */
package app.ui.coupon;

import android.view.View;

import com.example.zzproduct.ui.activity.Me.Coupon.ActivityCouponSearch;

public class CouponSearchClickListener implements View.OnClickListener {
    public final ActivityCouponSearch activity;

    public CouponSearchClickListener(ActivityCouponSearch activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Click is intentionally ignored.
    }
}
