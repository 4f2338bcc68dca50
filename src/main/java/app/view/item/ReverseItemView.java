/*
 * Gives the base item view the include_item_layout_rev layout; all attribute reading, view wiring
 * and value handling come from the base class.
 */
package app.view.item;

import android.content.Context;
import android.util.AttributeSet;

import com.evrolix.appbase.R;

import android.support.annotation.Nullable;

public class ReverseItemView extends BaseOptionalItemView {


    public ReverseItemView(Context context) {
        super(context);
    }

    public ReverseItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReverseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // Returned during the base constructor, so it must not depend on fields of this class.
        return R.layout.include_item_layout_rev;
    }
}
