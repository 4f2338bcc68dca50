/*
 * A custom view that draws dotCount dots in a row, brightest at the centre and fading toward both
 * ends. The fraction set from outside controls how far apart the dots spread and how high they
 * sit. The view's height controls the dots' radius and how faint they are overall.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import android.support.annotation.ColorInt;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 一排渐隐圆点的加载视图
 */
public class DotLoadingView extends View {

    public int dotCount = 7;
    public float dotRadius;

    public Paint paint;
    public float fraction;

    public DotLoadingView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);//默认红色
        dotRadius = DensityUtil.dp2px(7.0f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the suggested minimum size unless the parent's measure spec says otherwise.
        int width = View.resolveSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = View.resolveSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        this.setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int	height = getHeight();

        // The step between dots is width/dotCount in integer division, scaled by fraction up to 1
        // and shrinking past it. With width 700 and 7 dots the step is 100; fraction 2 gives 200 -
        // 100/2 = 150.
        float startDeltaX = width/dotCount * fraction - ((fraction > 1f ) ? (fraction - 1) * (width/dotCount) / fraction : 0f );
        float endDeltaY = height - ((fraction > 1f ) ? (fraction - 1) * height / 2 / fraction : 0f );

        for(int i = 0; i < dotCount; i++){
            // With 7 dots the centre one (i = 3) has alpha 255, and the outermost (i = 0) has 255
            // × (1 − 6/7), about 36.
            float alpha = 255 * (1 - Math.abs(i + 1f - (dotCount + 1f) / 2f) / dotCount * 2);
            float heightPx = DensityUtil.dp2px(height);
            double fadedAlpha = alpha * (1 - 1 / Math.pow(heightPx / 800.0 + 1, 15));
            paint.setAlpha((int) fadedAlpha);
            // The radius grows with height toward dotRadius but never reaches it.
            float dotRaddt = dotRadius * (1 -  1/(1 + heightPx/10));
                canvas.drawCircle(width/2 - dotRaddt/2 + startDeltaX * (i + 1 - (dotCount + 1f)/2f), endDeltaY/2, dotRaddt, paint);
        }


    }

    /**
     * 设置进度比例
     */
    public void setFraction(float progress) {
        this.fraction = progress;
    }

    /**
     * 设置圆点颜色
     */
    public void setDotColor(@ColorInt int color) {
        paint.setColor(color);
    }
}
