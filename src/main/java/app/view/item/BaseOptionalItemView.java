/*
 * Builds one row view from an inflated layout: a title with an optional icon, a value shown as
 * text, as an edit field or with a switch, an optional count badge, an optional trailing arrow,
 * and optional dividers above or below. The constructors that take an AttributeSet first copy the
 * OptionalItemStyle and RoundRectStyle attributes into public fields. initViews then reads those
 * fields to find the child views by fixed ids, style them and add them to this vertical
 * LinearLayout. After construction, the public setters and getters work on the same child views
 * and choose between the edit field, the switch and the value text through rightType and
 * rightStats. Subclasses supply the layout id and may hook onInflated.
 */
package app.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evrolix.appbase.R;
import com.evrolix.appbase.view.widget.RoundRectTextView;

import android.support.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseOptionalItemView extends LinearLayout {

    public ImageView iconView;
    public TextView titleView;

    public ImageView arrowView;

    public View textLayout;
    public View editLayout;
    public TextView valueView;

    public EditText editView;
    public Switch switchView;
    public TextView skipView;

    public RoundRectTextView numberView;

    /**
     * The icon and arrow sizes and margins hold pixels from getLayoutDimension, which can also
     * return the negative MATCH_PARENT or WRAP_CONTENT constants; layoutImage turns any size of
     * zero or below into WRAP_CONTENT.
     */
    public double iconWidth;
    public double iconHeight;
    public double iconMarginLeft;
    public double iconMarginTop;
    public double iconMarginRight;
    public double iconMarginBottom;
    public Drawable iconDrawable;

    public double arrowWidth;
    public double arrowHeight;
    public double arrowMarginLeft;
    public double arrowMarginTop;
    public double arrowMarginRight;
    public double arrowMarginBottom;
    public Drawable arrowDrawable;

    /**
     * When true and no arrow drawable is set, the arrow is made INVISIBLE instead of GONE, so it
     * still takes up its width; the icon is not affected.
     */
    public boolean keepSpace;

    public String leftText;
    public float leftSize;
    public int leftColor;

    public String editHint;
    public int editMaxLines;
    public int editMaxLength;
    public int editRightColor;
    public int editInputType;
    public String editRightText;

    public int roundBgColor;
    public float roundRadius;
    public boolean roundFill;
    public boolean roundShowAlways;
    public float roundFontSize;
    public float roundMinSize;

    public String rightText;
    public float rightSize;
    public int rightColor;

    /**
     * Compared by equality with RIGHT_TYPE_EDIT and RIGHT_TYPE_SWITCH, so a value with both bits
     * set (3) shows neither the edit field nor the switch.
     */
    public int rightType;
    /**
     * Any non-zero value gives the title a red leading '*'; the value 2 also makes getValue report
     * the switch state instead of the value text.
     */
    public int rightStats;

    /**
     * 1 adds a divider above the content, 2 adds one below it, 3 adds both, and any other value
     * adds none.
     */
    public int dividerType;
    public double dividerMarginLeft;
    public double dividerMarginRight;
    public float dividerSize;
    public int dividerColor;

    /**
     * When true, the divider's left margin also skips the content padding and the icon with its
     * margins, so the line starts under the title.
     */
    public boolean dividerMarginIcon;

    public String pendingTitle;

    /**
     * Values for editInputType; EDIT_INPUT_TEXT and any unlisted value leave the layout's own
     * input type unchanged.
     */
    public static final int EDIT_INPUT_TEXT = 0;
    public static final int EDIT_INPUT_PASSWORD = 1;
    public static final int EDIT_INPUT_NUMBER = 2;
    public static final int EDIT_INPUT_PHONE = 3;

    /**
     * Fixed height of the content row, converted by dpToPx, for example to 159 px at density 3.
     */
    public static final int ITEM_HEIGHT_DP = 53;

    /**
     * These two defaults go straight to getLayoutDimension, so they are raw pixels, not dp.
     */
    public static final int ICON_MARGIN_RIGHT_DEFAULT = 30;
    public static final int ARROW_MARGIN_LEFT_DEFAULT = 20;

    public static final int DIVIDER_SIZE_DEFAULT = 1;

    public static final int RADIUS_DEFAULT = 14;

    /**
     * Kept in dp and sp and converted only when applied, unlike the icon and arrow values, which
     * are stored as pixels.
     */
    public static final float ROUND_MIN_SIZE_DEFAULT = 8.5f;
    public static final float ROUND_FONT_SIZE_DEFAULT = 12f;

    public static final float LEFT_TEXT_SIZE_DEFAULT = 14f;
    public static final int ICON_SIZE_DEFAULT = 25;
    public static final int ARROW_SIZE_DEFAULT = 20;

    public static final int RIGHT_TYPE_EDIT = 1 << 0;
    public static final int RIGHT_TYPE_SWITCH = 1 << 1;

    public static final int COLOR_TEXT_DARK = Color.rgb(51, 51, 51);
    public static final int COLOR_DIVIDER = Color.rgb(227, 228, 229);
    public static final int COLOR_BADGE_RED = Color.rgb(255, 21, 21);


    /**
     * Without attributes readAttributes is not called, so every style field keeps its Java default
     * (zero, null, false) when initViews runs: no icon or arrow, zero text sizes, no dividers and
     * rightType 0.
     */
    public BaseOptionalItemView(Context context) {
        super(context);
        initViews();
    }

    public BaseOptionalItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must run before initViews, which reads every field filled here.
        readAttributes(context, attrs);
        initViews();
    }

    public BaseOptionalItemView(Context context, @Nullable AttributeSet attrs, int defRes) {
        super(context, attrs, defRes);
        readAttributes(context, attrs);
        initViews();
    }

    public void onInflated(View contentView) {
        //do nothing
    }

    /**
     * Called from initViews inside the base constructor, before any subclass field is initialized,
     * so an override should return a constant. The layout must contain the general_* ids looked up
     * in initViews, because those views are used without null checks.
     */
    public abstract int getLayoutId();

    public void readAttributes(Context ctx, @Nullable AttributeSet attrs) {
        TypedArray array = ctx.obtainStyledAttributes(attrs, R.styleable.OptionalItemStyle);

        // Widths and heights default to 25 dp for the icon and 20 dp for the arrow, converted to
        // pixels; margins default to plain pixel counts.
        iconWidth = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_width, dpToPx(ICON_SIZE_DEFAULT));
        iconHeight = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_height, dpToPx(ICON_SIZE_DEFAULT));
        iconMarginLeft = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_margin_left, 0);
        iconMarginTop = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_margin_top, 0);
        iconMarginRight = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_margin_right, ICON_MARGIN_RIGHT_DEFAULT); //30
        iconMarginBottom = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_margin_bottom, 0);
        iconDrawable = array.getDrawable(R.styleable.OptionalItemStyle_item_icon_src);

        arrowWidth = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_width, dpToPx(ARROW_SIZE_DEFAULT));
        arrowHeight = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_height, dpToPx(ARROW_SIZE_DEFAULT));
        arrowMarginLeft = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_margin_left, ARROW_MARGIN_LEFT_DEFAULT);
        arrowMarginTop = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_margin_top, 0);
        arrowMarginRight = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_margin_right, 0);
        arrowMarginBottom = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_margin_bottom, 0);
        arrowDrawable = array.getDrawable(R.styleable.OptionalItemStyle_item_arrow_src);

        keepSpace = array.getBoolean(R.styleable.OptionalItemStyle_item_keep_space, false);

        // readSp returns the default of 14 sp when the attribute is absent, and otherwise converts
        // the given dimension back to sp.
        leftSize = readSp(array, R.styleable.OptionalItemStyle_item_left_size, LEFT_TEXT_SIZE_DEFAULT);//14
        leftColor = array.getColor(R.styleable.OptionalItemStyle_item_left_color, COLOR_TEXT_DARK);//dark
        leftText = array.getString(R.styleable.OptionalItemStyle_item_left_txt);

        editRightText = array.getString(R.styleable.OptionalItemStyle_item_edt_right_tv_txt);
        editRightColor = array.getColor(R.styleable.OptionalItemStyle_item_edt_right_tv_color, COLOR_TEXT_DARK);//dark

        rightSize = readSp(array, R.styleable.OptionalItemStyle_item_right_size, LEFT_TEXT_SIZE_DEFAULT);//14
        rightColor = array.getColor(R.styleable.OptionalItemStyle_item_right_color, COLOR_TEXT_DARK); //dark
        rightText = array.getString(R.styleable.OptionalItemStyle_item_right_txt);

        dividerType = array.getInt(R.styleable.OptionalItemStyle_item_divider_type, 0);
        dividerMarginLeft = array.getDimension(R.styleable.OptionalItemStyle_item_divider_margin_left, 0);
        dividerMarginRight = array.getDimension(R.styleable.OptionalItemStyle_item_divider_margin_right, 0);
        dividerSize = array.getLayoutDimension(R.styleable.OptionalItemStyle_item_divider_size, DIVIDER_SIZE_DEFAULT);//1
        dividerColor = array.getColor(R.styleable.OptionalItemStyle_item_divider_color, COLOR_DIVIDER);//light gray

        dividerMarginIcon = array.getBoolean(R.styleable.OptionalItemStyle_item_divider_margin_icon, false);

        rightType = array.getInt(R.styleable.OptionalItemStyle_item_right_type, 0);
        rightStats = array.getInt(R.styleable.OptionalItemStyle_item_right_stats, 0);
        editMaxLines = array.getInt(R.styleable.OptionalItemStyle_item_edt_max_lines, 0);
        editMaxLength = array.getInt(R.styleable.OptionalItemStyle_item_edt_max_length, 0);
        editInputType = array.getInt(R.styleable.OptionalItemStyle_item_edt_input_type, 0);
        editHint = array.getString(R.styleable.OptionalItemStyle_item_edt_hint);


        // The first TypedArray is recycled before the second is obtained, so the local variable
        // can be reused.
        array.recycle();


        array = ctx.obtainStyledAttributes(attrs, R.styleable.RoundRectStyle);
        roundBgColor = array.getColor(R.styleable.RoundRectStyle_round_bg_color, COLOR_BADGE_RED); //red
        // The radius and minimum size are stored in dp; styleNumberView and setNumber convert them
        // with dpToPx.
        roundRadius = readDp(array, R.styleable.RoundRectStyle_round_radius_size, RADIUS_DEFAULT);
        roundFill = array.getBoolean(R.styleable.RoundRectStyle_round_is_fill, true);
        roundShowAlways = array.getBoolean(R.styleable.RoundRectStyle_round_show_always, false);
        roundFontSize = readSp(array, R.styleable.RoundRectStyle_round_font_size, ROUND_FONT_SIZE_DEFAULT);
        roundMinSize = readDp(array, R.styleable.RoundRectStyle_round_min_size, ROUND_MIN_SIZE_DEFAULT);

        array.recycle();
    }


    /**
     * Converts a pixel dimension back to sp by dividing by scaledDensity, e.g. 42 px at
     * scaledDensity 3 gives 14, so that setTextSize can take it with COMPLEX_UNIT_SP.
     */
    private float readSp(TypedArray array, int index, float defValue) {
        return array.hasValue(index) ? array.getDimension(index, 0) / getResources().getDisplayMetrics().scaledDensity : defValue;
    }

    /**
     * Same as readSp but divides by density, giving dp; e.g. 42 px at density 3 becomes 14 dp.
     */
    private float readDp(TypedArray array, int index, float defValue) {
        return array.hasValue(index) ? array.getDimension(index, 0) / getResources().getDisplayMetrics().density : defValue;
    }


    private void initViews() {
        // 竖直方向排列
        setOrientation(LinearLayout.VERTICAL);
        // 设置布局参数
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Children are appended in this order: an optional top divider, the content row, then an
        // optional bottom divider; onInflated runs last, after every child is styled and attached.
        setLayoutParams(layoutParams);

        // Inflating with a null parent drops the root's own layout params; the row is later added
        // with MATCH_PARENT width and a fixed 53 dp height instead.
        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);

        textLayout = contentView.findViewById(R.id.general_lly_txt_type);
        editLayout = contentView.findViewById(R.id.general_llyt_edt_type);

        iconView = contentView.findViewById(R.id.general_iv_icon);
        arrowView = contentView.findViewById(R.id.general_iv_arrow);

        titleView = contentView.findViewById(R.id.general_tv_title);
        valueView = contentView.findViewById(R.id.general_tv_value);
        numberView = contentView.findViewById(R.id.general_rtv_number);
        switchView = contentView.findViewById(R.id.general_sw_status);

        editView = contentView.findViewById(R.id.general_edt);
        skipView = contentView.findViewById(R.id.general_tv_skip);

        //set icon
        layoutImage(iconView, iconWidth, iconHeight, iconMarginLeft, iconMarginTop, iconMarginRight, iconMarginBottom, iconDrawable);

        //set arrow
        layoutImage(arrowView, arrowWidth, arrowHeight, arrowMarginLeft, arrowMarginTop, arrowMarginRight, arrowMarginBottom, arrowDrawable);

        //styling
        styleTextView(titleView, leftSize, leftColor, leftText);
        // The icon, arrow and title are handled just before this; styleTextView adds the red '*'
        // to the title when rightStats is non-zero.
        styleTextView(valueView, rightSize, rightColor, rightText);
        // The badge is only styled here; setNumber decides its size, text and visibility.
        styleNumberView(numberView, roundBgColor, roundRadius, roundFontSize);

        //show edit text layout or not
        if (rightType == RIGHT_TYPE_EDIT) {
            // Edit mode hides the whole text group and shows the edit group; setupEditText then
            // applies the hint, length, line and input settings.
            textLayout.setVisibility(GONE);
            editLayout.setVisibility(VISIBLE);
            setupEditText();
        }

        //show switch or not
        if (rightType == RIGHT_TYPE_SWITCH) {
            // The switch is only ever made visible here; otherwise its visibility comes from the
            // layout.
            switchView.setVisibility(VISIBLE);
        }

        //top & center divider
        addDivider((dividerType == 1 || dividerType == 3), contentView.getPaddingLeft());

        //add content view
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(ITEM_HEIGHT_DP)));

        //bottom divider
        addDivider((dividerType == 2 || dividerType == 3), contentView.getPaddingLeft());

        // allow new component implements
        onInflated(contentView);

    }


    /**
     * Runs only in edit mode.
     */
    private void setupEditText() {
        if (!TextUtils.isEmpty(editHint)) {
            editView.setHint(editHint);
        }

        // The default max length of 0 applies no limit; a positive one installs a LengthFilter
        // that replaces any filters the layout set.
        if (editMaxLength > 0) {
            editView.setFadingEdgeLength(editMaxLength);
            editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editMaxLength)});
        }

        // A value of zero or less forces a single line; any positive value allows that many lines.
        if (editMaxLines <= 0) {
            editView.setMaxLines(1);
            editView.setSingleLine(true);
        } else {
            editView.setMaxLines(editMaxLines);
            editView.setSingleLine(false);
        }

        // Password mode only adds the dot transformation and keeps the layout's input type; number
        // and phone replace the input type.
        if (editInputType == EDIT_INPUT_PASSWORD) {
            editView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (editInputType == EDIT_INPUT_NUMBER) {
            editView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (editInputType == EDIT_INPUT_PHONE) {
            editView.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        // The edit text reuses the right-side text color, while skipView next to it gets its own
        // text and color.
        editView.setTextColor(rightColor);
        skipView.setText(editRightText);
        skipView.setTextColor(editRightColor);
    }


    /**
     * The dp radius is converted to pixels here, e.g. 14 dp at density 3 becomes 42 px; badge text
     * is always white and centered.
     */
    private void styleNumberView(RoundRectTextView numberView, int bgColor, float radius, float fontSize) {
        // set text size and color
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        // set round radius size and background color
        numberView.withRadius(dpToPx(radius));
        numberView.withBgColor(bgColor);
        //set default text color
        numberView.setTextColor(Color.WHITE); //WHITE
        numberView.setGravity(Gravity.CENTER);
    }

    private void layoutImage(ImageView imageView, double width, double height, double leftM, double topM, double rightM, double bottomM, Drawable drawable) {

        // An image is shown only when it has a drawable; without one, only the arrow can stay
        // INVISIBLE (when keepSpace is true), and the icon becomes GONE.
        if (null != drawable) {
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(keepSpace && imageView.getId() == R.id.general_iv_arrow ? INVISIBLE : GONE);
        }

        // A GONE image keeps the layout params and drawable from the layout file; only a visible
        // or invisible image gets the configured size and margins.
        if (imageView.getVisibility() != View.GONE) {
            // Sizes of zero or below, including the negative layout constants, become
            // WRAP_CONTENT; fractional pixels are truncated.
            LayoutParams layoutParams = new LayoutParams(width <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) width, height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) height);
            layoutParams.setMargins((int) leftM, (int) topM, (int) rightM, (int) bottomM);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(drawable);
        }

    }

    /**
     * The caller computes isShow from dividerType; paddingLeft is the content view's left padding.
     */
    private void addDivider(boolean isShow, float paddingLeft) {

        if (!isShow) return;

        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(dividerColor);
        // The divider fills the width minus its margins; dividerSize is its height in pixels,
        // truncated.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dividerSize);

        double leftMarginSum = dividerMarginLeft;

        if (dividerMarginIcon) {
            // Example: padding 30 + icon left 0 + icon width 75 + icon right 30 + divider left 0 =
            // 135 px. The icon values count even when the icon is hidden.
            leftMarginSum = paddingLeft + iconMarginLeft + iconWidth + iconMarginRight + dividerMarginLeft;
        }

        layoutParams.setMargins((int) leftMarginSum, 0, (int) dividerMarginRight, 0);
        // addView appends, so a call before the content view gives a top divider and a call after
        // it gives a bottom divider.
        addView(dividerView, layoutParams);
    }


    /**
     * Public so subclasses can restyle their own text views; only the title view can trigger
     * markRequired.
     */
    public void styleTextView(TextView textView, float size, int color, String text) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setTextColor(color);
        textView.setText(text);

        if (textView.getId() == R.id.general_tv_title && hasRightStats()) {
            markRequired();
        }
    }

    public boolean hasRightStats() {
        return rightStats != 0;
    }

    /**
     * Returns false when no switch exists, whatever rightType is.
     */
    public boolean isSwitchChecked() {
        return (switchView != null && switchView.isChecked());
    }


    /**
     * set item title need add '*' identify,such the set value is required
     */
    public void markRequired() {
        // If a '*' is already anywhere in the title, nothing changes, so repeated calls add only
        // one marker.
        String text = titleView.getText().toString();
        if (text.contains("*")) {
            return;
        }
        // e.g. "Name" becomes "*Name" with only the first character red; the title had no '*'
        // before, so the loop finds just that one.
        text = "*" + text;
        SpannableString spStr = new SpannableString(text);
        Pattern pattern = Pattern.compile("\\*", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spStr);
        int style = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spStr.setSpan(new ForegroundColorSpan(Color.RED), start, end, style);
        }
        // The text went through toString first, so any earlier spans on the title are replaced by
        // this copy with only the red '*'.
        titleView.setText(spStr);
    }

    /**
     * remove the leading '*' of the title
     */
    public void unmarkRequired() {
        // Only a leading '*' is removed, e.g. "*Name" becomes "Name"; setting a plain String also
        // drops the red span.
        String text = titleView.getText().toString();
        if (!TextUtils.isEmpty(text) && text.startsWith("*")) {
            text = text.substring(1);
            titleView.setText(text);
        }
    }

    /**
     * clear input edit text or input text
     */
    public void clearInput() {
        // Both fields are cleared, whichever mode is active.
        editView.setText("");
        valueView.setText("");
    }


    /**
     * clear number
     */
    public void clearNumber() {
        // When roundShowAlways is true, this shows the empty dot badge instead of hiding it.
        setNumber(0);
    }

    /**
     * get item title
     */
    public String getTitle() {
        // Removes whitespace, '*', ASCII ':' and full-width '：' anywhere in the title, e.g. "*
        // Full Name :" becomes "FullName".
        String text = titleView.getText().toString();
        return text.trim()
                .replaceAll("[\\s*：:]", "");
    }

    /**
     * get item title
     */
    public String getTitleValue() {
        // Unlike getTitle, keeps '*' and colons and only trims the ends.
        return titleView.getText().toString().trim();
    }

    /**
     * get value text
     */
    public String getValue() {
        // Edit mode is checked first, so rightStats has no effect on it.
        if (rightType == RIGHT_TYPE_EDIT) {
            return editView.getText().toString().trim();
        }

        // With rightStats 2 the result is "true" or "false" from the switch, so switchView must
        // exist in the layout.
        if (rightStats == 2) {
            return String.valueOf(switchView.isChecked());
        } else {
            return valueView.getText().toString().trim();
        }
    }

    /**
     * get integer value from text view
     */
    public Integer getValue2Int() {
        String value = getValue();
        // An empty value gives null; any other text goes to Integer.parseInt, which throws
        // NumberFormatException for text such as "true" or "1.5".
        return TextUtils.isEmpty(value) ? null : Integer.parseInt(value);
    }


    /**
     * set arrow visible or not
     */
    public void setArrowImgVisibility(int visibility) {
        // Overrides the visibility chosen from keepSpace until setEnabled runs again.
        arrowView.setVisibility(visibility);
    }


    /**
     * set edit view text change listener
     */
    public void setEdtListener(TextWatcher textWatcher) {
        if (editView != null) {
            editView.addTextChangedListener(textWatcher);
        }
    }

    /**
     * set enable true or false will auto set another property
     */
    @Override
    public void setEnabled(boolean enable) {
        // Disabling hides the arrow. Enabling shows it only if a drawable came from the
        // attributes, or keeps its space when keepSpace is true; images set later through
        // setArrowResource or setArrowBitmap do not change arrowDrawable.
        super.setEnabled(enable);
        //arrow drawable is set
        if (arrowDrawable != null) {
            arrowView.setVisibility(enable ? VISIBLE : GONE);
        } else {
            arrowView.setVisibility(enable && keepSpace ? INVISIBLE : GONE);
        }

        // Making the edit field non-focusable, even in touch mode, stops it from taking input
        // while disabled.
        editView.setClickable(enable);
        editView.setFocusable(enable);//set edit can't focus
        editView.setFocusableInTouchMode(enable);//set edit can't input text
    }


    /**
     * set icon visible or not
     */
    public void setIconVisibility(int visibility) {
        if (iconView != null) {
            iconView.setVisibility(visibility);
        }
    }


    /**
     * @param isChecked argument is switch open value true or false
     */
    public void setSwitchIsOpen(boolean isChecked) {
        if (switchView != null) {
            switchView.setChecked(isChecked);
        }
    }


    /**
     * set item title, ignored if null
     */
    public void setTitle(CharSequence title) {
        // Null is ignored, so the old text stays; an empty string does clear it.
        if (title != null) {
            titleView.setText(title);
        }
    }


    /**
     * set item value, ignored if null
     */
    public void setValue(CharSequence value) {

        if (value == null) return;

        // In edit mode the value goes into the edit field. Otherwise the value text is held to one
        // line unless the value contains a newline, e.g. "a\nb" removes the limit.
        if (rightType == RIGHT_TYPE_EDIT) {
            editView.setText(value);
        } else {
            valueView.setMaxLines(String.valueOf(value).contains("\n") ? Integer.MAX_VALUE : 1);
            valueView.setText(value);

        }
    }


    /**
     * set value can hide this view if is empty
     */
    public void setValueCanHide(CharSequence value) {
        // Empty or null hides the whole row. A non-empty value sets the text but leaves visibility
        // as it is, so a row hidden earlier stays hidden.
        if (TextUtils.isEmpty(value)) {
            setVisibility(GONE);
        } else {
            setValue(value);
        }
    }


    /**
     * set value text color
     */
    public void setValueColor(int color) {
        if (rightType == RIGHT_TYPE_EDIT) {
            editView.setTextColor(color);
        } else {
            valueView.setTextColor(color);
        }
    }


    /**
     * Rounds to the nearest pixel: 53 dp at density 2.75 is 145.75 + 0.5 = 146.25, truncated to
     * 146.
     */
    public int dpToPx(float value) {
        // dp 转 px
        return (int) (getContext().getResources().getDisplayMetrics().density * value + 0.5f);
    }


    /**
     * set icon resource ID
     */
    public ImageView setIconResource(int resId) {
        // Resource id 0 clears the image. Visibility is not changed, so an icon made GONE in
        // initViews stays hidden. The view is returned for further changes.
        if (0 != resId) {
            iconView.setImageResource(resId);
        } else {
            iconView.setImageDrawable(null);
        }
        return iconView;
    }

    /**
     * set icon bitmap
     */
    public ImageView setIconBitmap(Bitmap bitmap) {
        // A null bitmap clears the image; as with setIconResource, visibility is left unchanged.
        if (null != bitmap) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setImageDrawable(null);
        }
        return iconView;
    }

    /**
     * set arrow bitmap
     */
    public ImageView setArrowBitmap(Bitmap bitmap) {
        // Changes only the displayed image, not arrowDrawable, which setEnabled uses to choose the
        // arrow's visibility.
        if (null != bitmap) {
            arrowView.setImageBitmap(bitmap);
        } else {
            arrowView.setImageDrawable(null);
        }
        return arrowView;
    }

    /**
     * set arrow resource ID
     */
    public ImageView setArrowResource(int resId) {
        if (0 != resId) {
            arrowView.setImageResource(resId);
        } else {
            arrowView.setImageDrawable(null);
        }
        return arrowView;
    }

    /**
     * @param number 需要设置的数量字段
     */
    public void setNumber(int number) {
        // Positive counts get a wrap-content badge with a 20 px left margin and 10 px side padding
        // (raw pixels). Zero or a negative count shows an empty fixed-size dot when
        // roundShowAlways is true, and otherwise hides the badge.
        if (number > 0) {
            //margin left 20
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 0, 0);
            //set padding
            numberView.setPadding(10, 0, 10, 0);
            numberView.setLayoutParams(layoutParams);
            numberView.setText(String.valueOf(number));
            numberView.setVisibility(View.VISIBLE);
        } else if (roundShowAlways) {
            // The dot is a square of roundMinSize, e.g. 8.5 dp at density 2 gives 17 + 0.5 = 17.5,
            // truncated to 17 px.
            LayoutParams layoutParams = new LayoutParams(
                    dpToPx(roundMinSize),
                    dpToPx(roundMinSize));
            layoutParams.setMargins(20, 0, 0, 0);
            numberView.setPadding(0, 0, 0, 0);
            numberView.setLayoutParams(layoutParams);
            numberView.setText("");
            numberView.setVisibility(View.VISIBLE);
        } else {
            numberView.setVisibility(View.GONE);
        }

    }


    public void setTitle(int textId) {
        try {
            // getText throws Resources.NotFoundException for an unknown id; the catch then shows
            // the number itself, e.g. setTitle(5) displays "5" when no resource 5 exists.
            CharSequence title = getContext().getText(textId);
            this.setTitle(title);
        } catch (Exception e) {
            // A String is a CharSequence, so this calls setTitle(CharSequence), not this method
            // again.
            setTitle(String.valueOf(textId));
        }
    }

    public void setValue(int textId) {
        try {
            // Same lookup and fallback as setTitle(int), passed to setValue(CharSequence) so that
            // edit mode and the newline rule apply.
            CharSequence release_math_unit = getContext().getText(textId);
            this.setValue(release_math_unit);
        } catch (Exception e) {
            setValue(String.valueOf(textId));
        }
    }

    public void hideNumberBadge() {
        // Hides the badge even when roundShowAlways is true; the next setNumber call sets
        // visibility again.
        numberView.setVisibility(GONE);
    }
}
