/*
 * Builds the menu in code as a vertical white panel with rounded corners, holding three text rows
 * made by item. It then sets the panel as the content of a wrap-content popup. Each row carries
 * its resource id and the caller's single shared listener, so one handler serves all three rows.
 * Showing the popup is left to the caller.
 */
package com.app.base.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zzproduct.R;

/**
 * 方案的更多操作菜单：a small drop-down with 修改名称 (R.id.editname), 复制方案 (R.id.copyfa) and
 * 删除方案 (R.id.deletefa). Each row goes to the caller's listener, which tells them apart by id;
 * a tap outside closes it.
 */
public class TakePhotoPopWin extends PopupWindow {

    /**
     * Holds the same panel that is passed to setContentView.
     */
    public View mMenuView;

    public TakePhotoPopWin(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        // density turns dp sizes into pixels, e.g. at density 3 the corner radius is 12 px and
        // each row is padded 48 px at the sides and 30 px at top and bottom.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        menu.setBackground(background);
        menu.addView(item(context, R.id.editname, "修改名称", itemsOnClick, density));
        menu.addView(item(context, R.id.copyfa, "复制方案", itemsOnClick, density));
        menu.addView(item(context, R.id.deletefa, "删除方案", itemsOnClick, density));
        mMenuView = menu;
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The popup's own background is transparent, so only the panel's rounded white shape
        // shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView item(Context context, int id, String text, View.OnClickListener listener,
                                 float density) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // Padding is scaled and then cast to int, so fractions are dropped, e.g. at density 1.5
        // the sides get 24 px and the top and bottom 15 px.
        int h = (int) (16 * density);
        int v = (int) (10 * density);
        textView.setPadding(h, v, h, v);
        textView.setOnClickListener(listener);
        return textView;
    }
}
