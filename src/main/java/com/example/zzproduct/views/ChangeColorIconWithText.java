/*
 * Draws an icon above a text label and cross-fades both between grey and the tint colour by
 * iconAlpha. setIcon keeps the given drawable and also builds a separately mutated copy tinted
 * with the colour. onDraw paints the plain icon and the tinted copy over each other, with alphas
 * that add up to 255. The text is drawn twice in the same way, grey then colour. onMeasure asks
 * for a square icon twice the text size, a gap of a quarter of the text size, and then the text.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.zzproduct.R;

/**
 * Bottom tab of the main screen: an icon over a text. setIconAlpha(0) shows both in grey,
 * setIconAlpha(1) in the tab colour, values between blend the two (MainActivity feeds the page
 * scroll offset in, so the colour moves from one tab to the next).
 */
public class ChangeColorIconWithText extends View {

    /**
     * The grey at the iconAlpha 0 end, used for the text and as the starting colour of the
     * placeholder box.
     */
    public static final int COLOR_NORMAL = Color.parseColor("#666666");

    public int color = Color.parseColor("#FF4440");
    public Drawable icon;
    /**
     * Null when the icon has no constant state to copy from; onDraw then draws only the plain
     * icon, at alpha 255 - colored.
     */
    public Drawable tintedIcon;
    public String text = "";
    /**
     * In pixels: 12sp converted through the display metrics unless the layout gives
     * ccit_text_size. It also sizes the icon and the gap.
     */
    public float textSize;
    /**
     * 0 = grey, 1 = tab colour.
     */
    public float iconAlpha;

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect iconRect = new Rect();
    /**
     * Recomputed in both onMeasure and onDraw from the current text, so neither relies on the
     * other having run first.
     */
    public final Rect textBound = new Rect();
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw for the placeholder box so onDraw allocates nothing.
     */
    public final RectF iconBox = new RectF();

    public ChangeColorIconWithText(Context context) {
        this(context, null);
    }

    public ChangeColorIconWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeColorIconWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconWithText);
            // The colour is read before setIcon below, so the tinted copy starts out with the
            // layout's colour rather than the default.
            color = a.getColor(R.styleable.ChangeColorIconWithText_ccit_color, color);
            textSize = a.getDimension(R.styleable.ChangeColorIconWithText_ccit_text_size, textSize);
            String t = a.getString(R.styleable.ChangeColorIconWithText_ccit_text);
            if (t != null) {
                text = t;
            }
            Drawable d = a.getDrawable(R.styleable.ChangeColorIconWithText_ccit_icon);
            a.recycle();
            setIcon(d);
        }
        // Set after the attributes are read, so the paint uses the final size.
        textPaint.setTextSize(textSize);
        iconPaint.setStyle(Paint.Style.STROKE);
        setClickable(true);
    }

    public void setIcon(Drawable drawable) {
        icon = drawable;
        tintedIcon = null;
        if (drawable != null && drawable.getConstantState() != null) {
            // mutate() gives the copy its own state, so the colour filter and the alpha set in
            // onDraw do not reach the plain icon that shares its source.
            tintedIcon = drawable.getConstantState().newDrawable(getResources()).mutate();
        }
        if (tintedIcon != null) {
            tintedIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        requestLayout();
        invalidate();
    }

    public void setText(String text) {
        // Null becomes empty because onMeasure and onDraw call text.length() without a check.
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setIconColor(int color) {
        this.color = color;
        if (tintedIcon != null) {
            tintedIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        invalidate();
    }

    /**
     * How far the tab shows its colour, from 0 to 1; redraws at once.
     */
    public void setIconAlpha(float alpha) {
        // Clamped so the alphas in onDraw stay within 0..255; for example 1.3 becomes 1.
        this.iconAlpha = Math.max(0f, Math.min(1f, alpha));
        // invalidate is for the UI thread; from any other thread the redraw is posted instead.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public float getIconAlpha() {
        return iconAlpha;
    }

    /**
     * from and to mixed channel by channel; fraction 0 gives from, 1 gives to.
     */
    public static int blend(int from, int to, float fraction) {
        // Each channel moves linearly and is truncated. For example, blend(COLOR_NORMAL, #FF4440,
        // 0.5) gives red 102 + 153*0.5 = 178, green 102 - 34*0.5 = 85, blue 102 - 38*0.5 = 83, and
        // alpha stays 255.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    public int gap() {
        // With textSize 36px the gap is 9px.
        return (int) (textSize / 4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.getTextBounds(text, 0, text.length(), textBound);
        int iconSize = (int) (textSize * 2);
        // resolveSize keeps these wanted sizes within what the parent's measure specs allow.
        int wantW = Math.max(iconSize, textBound.width()) + getPaddingLeft() + getPaddingRight();
        int wantH = iconSize + gap() + textBound.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textPaint.getTextBounds(text, 0, text.length(), textBound);
        int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        // The text height and its gap count only when there is text, so a text-less tab gives the
        // whole height to the icon.
        int textH = text.length() == 0 ? 0 : textBound.height() + gap();
        // The largest square that fits above the text. For example, 120x100 content with text 27
        // high and gap 9 gives min(120, 100 - 36) = 64, left 28, top 0.
        int iconSize = Math.max(0, Math.min(contentW, contentH - textH));
        int left = getPaddingLeft() + (contentW - iconSize) / 2;
        int top = getPaddingTop() + (contentH - iconSize - textH) / 2;
        iconRect.set(left, top, left + iconSize, top + iconSize);

        // Rounded up, so iconAlpha 0.5 gives 128 for the coloured layer and 127 for the grey one.
        int colored = (int) Math.ceil(255 * iconAlpha);
        if (icon == null && iconSize > 0) {
            // 没有设置图标时画一个圆角方框代替
            float inset = iconSize / 6f;
            iconPaint.setStrokeWidth(Math.max(2f, iconSize / 14f));
            iconPaint.setColor(blend(COLOR_NORMAL, color, iconAlpha));
            iconBox.set(iconRect.left + inset, iconRect.top + inset, iconRect.right - inset, iconRect.bottom - inset);
            canvas.drawRoundRect(iconBox, inset, inset, iconPaint);
        }
        if (icon != null) {
            icon.setBounds(iconRect);
            icon.setAlpha(255 - colored);
            icon.draw(canvas);
            if (tintedIcon != null) {
                tintedIcon.setBounds(iconRect);
                tintedIcon.setAlpha(colored);
                tintedIcon.draw(canvas);
            }
        }

        if (text.length() > 0) {
            // Subtracting textBound.left and textBound.top puts the glyphs' own edges, not the
            // drawing origin, centred horizontally and one gap below the icon.
            float x = getPaddingLeft() + (contentW - textBound.width()) / 2f - textBound.left;
            float y = iconRect.bottom + gap() - textBound.top;
            textPaint.setColor(COLOR_NORMAL);
            // setColor resets alpha to the colour's own, so alpha is set after it for each pass.
            textPaint.setAlpha(255 - colored);
            canvas.drawText(text, x, y, textPaint);
            textPaint.setColor(color);
            textPaint.setAlpha(colored);
            canvas.drawText(text, x, y, textPaint);
        }
    }
}
