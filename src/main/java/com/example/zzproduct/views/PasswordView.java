/*
 * Builds the whole pay-password sheet in code in the constructor, as a vertical stack: the title
 * bar, optional amount rows, the six-box row and the keypad. Taps on the keypad's grid go to
 * onKey, which edits the password buffer and then has showBoxes repaint one dot per digit.
 * showsAmount decides during construction whether the amount rows exist. Callers fill those rows
 * by looking up their ids, and read the typed digits with getStrPassword.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zzproduct.R;

/**
 * Pay-password sheet: a title bar with 取消 (getTvNo) and 确定 (getTvYes), the amount, fee and
 * resulting price of a withdrawal (texts R.id.textAmount, R.id.textShouxuFei, R.id.tv_price), a row
 * of PASSWORD_LENGTH boxes that show a dot per digit typed, and the digit keypad. Typing goes only
 * through the keypad; getStrPassword gives the digits typed so far.
 */
public class PasswordView extends LinearLayout {

    /**
     * Sets the number of boxes, the size of tvPass and the most digits onKey accepts.
     */
    public static final int PASSWORD_LENGTH = 6;
    public static final int COLOR_TEXT = Color.parseColor("#333333");
    public static final int COLOR_LINE = Color.parseColor("#DDDDDD");

    public TextView tvNo;
    public TextView tvYes;
    public TextView tvTitle;
    /**
     * Entry i is the i-th box from the left; the divider views between boxes are not kept.
     */
    public TextView[] tvPass = new TextView[PASSWORD_LENGTH];
    public VirtualKeyboardView virtualKeyboardView;
    /**
     * Holds between 0 and PASSWORD_LENGTH digit characters; only onKey and clear change it.
     */
    public StringBuilder password = new StringBuilder();

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        buildTitleBar(context);
        // Called from the super-constructor, so a subclass override runs before the subclass's own
        // fields are set and must not depend on them.
        if (showsAmount()) {
            buildAmountRows(context);
        }
        buildBoxes(context);
        virtualKeyboardView = new VirtualKeyboardView(context);
        addView(virtualKeyboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The listener is attached only once the keypad exists; before that, taps did nothing.
        virtualKeyboardView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onKey(position);
            }
        });
    }

    /**
     * Whether the sheet shows the amount, fee and price rows.
     */
    public boolean showsAmount() {
        return true;
    }

    /**
     * Truncates. For example, dp(15) at density 2.0 gives 30px and at density 1.5 gives 22px.
     */
    public int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The size is in sp; the text is centred vertically, and callers that need horizontal centring
     * set the gravity again.
     */
    public TextView newText(Context context, String text, float sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    public void buildTitleBar(Context context) {
        RelativeLayout bar = new RelativeLayout(context);
        int pad = dp(15);
        tvNo = newText(context, "取消", 15, Color.parseColor("#999999"));
        tvNo.setPadding(pad, 0, pad, 0);
        // The buttons fill the 48dp bar's height, so the whole strip left and right of the title
        // can be tapped, not just the text.
        RelativeLayout.LayoutParams noLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        noLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(tvNo, noLp);

        tvTitle = newText(context, "请输入支付密码", 16, COLOR_TEXT);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(tvTitle, titleLp);

        tvYes = newText(context, "确定", 15, Color.parseColor("#FF4440"));
        tvYes.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams yesLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        yesLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(tvYes, yesLp);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        // A 1px grey rule under the bar.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void buildAmountRows(Context context) {
        TextView label = newText(context, "提现金额", 14, Color.parseColor("#666666"));
        label.setGravity(Gravity.CENTER);
        LayoutParams labelLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        labelLp.topMargin = dp(15);
        addView(label, labelLp);

        TextView amount = newText(context, "", 28, COLOR_TEXT);
        // These ids are how callers reach the amount, fee and price texts, which all start empty.
        amount.setId(R.id.textAmount);
        amount.setGravity(Gravity.CENTER);
        amount.getPaint().setFakeBoldText(true);
        addView(amount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(buildRow(context, "手续费", R.id.textShouxuFei));
        addView(buildRow(context, "实际到账", R.id.tv_price));
    }

    public LinearLayout buildRow(Context context, String title, int valueId) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setPadding(dp(20), dp(6), dp(20), dp(6));
        row.addView(newText(context, title, 14, Color.parseColor("#666666")),
                new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView value = newText(context, "", 14, COLOR_TEXT);
        value.setId(valueId);
        row.addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void buildBoxes(Context context) {
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(HORIZONTAL);
        // Provides the 1px outer border; the 1px dividers added between boxes give the inner
        // lines.
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(1, Color.parseColor("#CCCCCC"));
        boxes.setBackground(border);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#CCCCCC"));
                boxes.addView(divider, new LayoutParams(1, LayoutParams.MATCH_PARENT));
            }
            TextView box = newText(context, "", 20, COLOR_TEXT);
            box.setGravity(Gravity.CENTER);
            tvPass[i] = box;
            // Equal weights split the row width evenly among the six boxes, whatever the screen
            // width.
            boxes.addView(box, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(48));
        lp.setMargins(dp(20), dp(20), dp(20), dp(20));
        addView(boxes, lp);
    }

    /**
     * Keypad position: 0-8 are 1-9, 10 is 0, 11 deletes the last digit, 9 does nothing.
     */
    public void onKey(int position) {
        // Deleting with nothing typed does nothing.
        if (position == VirtualKeyboardView.POSITION_DELETE) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (position != VirtualKeyboardView.POSITION_BLANK && position >= 0 && position < 11) {
            // Once six digits are typed, more digit taps are ignored until one is deleted.
            if (password.length() < PASSWORD_LENGTH) {
                // The digit comes from the "name" entry of the keypad's value list at the tapped
                // position, so it follows the order of the keypad.
                password.append(virtualKeyboardView.getValueList().get(position).get("name"));
            }
        }
        // Repaints even when nothing changed, which is harmless.
        showBoxes();
    }

    public void showBoxes() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Boxes only ever show a dot, never the digit itself.
            tvPass[i].setText(i < password.length() ? "●" : "");
        }
    }

    /**
     * Clears the digits typed.
     */
    public void clear() {
        password.setLength(0);
        showBoxes();
    }

    public String getStrPassword() {
        // May hold fewer than PASSWORD_LENGTH digits; the length is not checked here.
        return password.toString();
    }

    public TextView getTvNo() {
        return tvNo;
    }

    public TextView getTvYes() {
        return tvYes;
    }

    public VirtualKeyboardView getVirtualKeyboardView() {
        return virtualKeyboardView;
    }
}
