/*
 * Measures views at their unconstrained size and slides one vertically over a fixed 500 ms,
 * optionally fading a second view and notifying an AnimationEndListener when done. slideView
 * relies on measuredHeight, which re-measures the view on each call.
 */
package app.util2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 动画辅助类
 */

public class ViewAnimationHelper {
    public static final int ANIMATION_SLIDE_DURATION = 500;

    public static final int ANIMATION_FADE_DURATION = 500;

    public interface AnimationEndListener {
        void onAnimationEnd2();
    }


    private void measureView(View view) {
        // UNSPECIFIED specs with size 0 let the view report its natural size, ignoring any parent
        // limit; the results appear in getMeasuredWidth and getMeasuredHeight.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * 获取视图的宽度
     *
     * @param view view
     * @return 视图的宽度，单位px
     */
    public int measuredWidth(View view) {
        measureView(view);
        return view.getMeasuredWidth();
    }

    /**
     * 获取视图的高度
     *
     * @param view view
     * @return 视图的高度，单位px
     */
    public int measuredHeight(View view) {
        measureView(view);
        return view.getMeasuredHeight();
    }

    /**
     * 滑动view
     *
     * @param reverse 为true时从上方滑入，为false时向上滑出并淡化backView
     * @param view    目标view
     */
    public void slideView(final boolean reverse, final View backView, final View view, final AnimationEndListener listener) {
        int viewHeight = measuredHeight(view);

        // For a 200 px view, reverse runs Y from -200 to 0 and otherwise from 0 to -200, passing
        // -100 at animated fraction 0.5.
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(reverse ? -viewHeight : 0, reverse ? 0 : -viewHeight);
        slideAnimator.setDuration(ANIMATION_SLIDE_DURATION);
        slideAnimator.setRepeatCount(0);

        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (Float) animation.getAnimatedValue();
                view.setY(translationY);

                // backView is touched only when sliding out, so it must be non-null then; sliding
                // in leaves its alpha as it is.
                if (!reverse) {
                    // Alpha falls in step with slide progress. For example, halfway through the
                    // slide gives alpha 0.5.
                    backView.setAlpha(1 - animation.getAnimatedFraction());
                }

            }
        });
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The listener is optional; null skips the callback.
                if (listener != null) {
                    listener.onAnimationEnd2();
                }
            }
        });
        slideAnimator.start();
    }




}
