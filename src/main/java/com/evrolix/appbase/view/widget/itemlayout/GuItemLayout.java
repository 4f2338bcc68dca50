/*
 * A list item view that supplies include_item_layout_gui as its layout id. It passes each of its
 * three constructor forms unchanged to BaseOptionalItemView and adds no state or behaviour of its
 * own.
 */
package com.evrolix.appbase.view.widget.itemlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.evrolix.appbase.R;

import android.support.annotation.Nullable;

import app.view.item.BaseOptionalItemView;

public class GuItemLayout extends BaseOptionalItemView {

    public GuItemLayout(Context context) {
        super(context);
    }

    public GuItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_item_layout_gui;
    }

}
