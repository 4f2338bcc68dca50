/*
 * Drawable that paints a bitmap scaled into the largest centred square of its bounds and spins it
 * with an endlessly repeating animation. Each bounds change rebuilds the shader and the
 * ValueAnimator and then starts the animator. Each animation frame stores a new angle and
 * invalidates the drawable, and draw rotates the canvas by that angle around the square's centre.
 * start and stop do nothing until bounds have been set once.
 */
package app.ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.ui.loading.color.BitmapUtils;

public class SpinnerDrawable extends Drawable implements Animatable {

    public RectF bounds = new RectF();

    public Bitmap bitmap;
    public Paint paint;

    public ValueAnimator animator;
    /**
     * Rotation in degrees, written by the animator and read in draw.
     */
    public float angle;
    public int offsetX;
    public int offsetY;

    public SpinnerDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void start() {
        // animator is only created in onBoundsChange, so calling this before bounds are set
        // does nothing.
        if (animator != null)
            animator.start();
    }

    @Override
    public void stop() {
        if (animator != null)
            animator.end();
    }

    @Override
    public void draw(Canvas canvas) {
        // move to the square's corner, then rotate around its centre
        int saveCount = canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.rotate(angle, bounds.width() / 2, bounds.height() / 2);
        canvas.drawRect(0, 0, bounds.width(), bounds.height(), paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(squareBounds(bounds));
        offsetX = (int) this.bounds.left;
        offsetY = (int) this.bounds.top;
        // The bitmap is scaled to the square so that one CLAMP-tiled copy fills the rect. The rect
        // is drawn from 0,0 after translation, so the shader's origin lines up with the rect's
        // corner.
        Bitmap bitmap = BitmapUtils.scale(this.bitmap, (int) this.bounds.width(), (int) this.bounds.height());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // Ends the old animator before replacing it, so two animators never write angle at the
        // same time.
        if (isRunning())
            stop();

        // Runs from 0 to 2880 degrees, eight full turns, over 2000 ms. Because 2880 is a whole
        // number of turns, restarting at 0 shows no jump.
        animator = ValueAnimator.ofFloat(0f, 2880f * 1).setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Stays true until the angle drops back to six turns or below, which happens after
            // each restart.
            public boolean halfTurnPassed = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                // snap back to six full turns once each time the angle passes it
                if (angle > (360f * 6f)) {
                    // For frame values 2100, 2170 and 2250, the drawn angles are 2100, 2160 and
                    // 2250. Only the first frame past 2160 is held back.
                    if (!halfTurnPassed) {
                        halfTurnPassed = true;
                        angle = 360f * 6f;
                    }
                } else {
                    halfTurnPassed = false;
                }
                invalidateSelf();
            }
        });
        // The easing makes each cycle speed up and then slow down before restarting.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        start();
    }

    // largest square centred in the given bounds
    private Rect squareBounds(Rect bounds) {
        int size = Math.min(bounds.width(), bounds.height());
        int cx = bounds.centerX();
        int cy = bounds.centerY();
        // Integer halving loses a pixel when size is odd. For a 101 by 200 bounds, size is 101 and
        // half is 50, so the square is 100 wide.
        return new Rect(cx - size / 2, cy - size / 2,
                cx + size / 2, cy + size / 2);
    }
}
