/*
 * Binds plain string rows for a bottom selection list, with an optional text color override and an
 * option to gray out the first row.
 */
package app.ui.dialog.check;

import android.content.Context;
import android.widget.TextView;

import com.evrolix.appbase.R;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

import java.util.List;

public class BottomSelectAdapter extends BaseListAdapter2<String> {
    public int textColor;
    
    public boolean firstItemGray;
    
    public BottomSelectAdapter(Context mContext, List<String> options) {
        super(mContext, options);
    }
    
    public void setFirstItemGray(boolean firstItemGray) {
        this.firstItemGray = firstItemGray;
    }
    
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bottom_select;
    }
    
    @Override
    public void onBind(ViewHolder holder, int position, String select) {
        TextView selectTv = holder.getTextView(R.id.bottom_select_tv);
        selectTv.setText(select);
        // Zero is the int default and means no override, so the layout's own text color is kept.
        if (textColor != 0) {
            selectTv.setTextColor(textColor);
        }
        // This runs after the override color, so row 0 stays gray even when a custom textColor is
        // set; BottomSelectDialog uses this for its title row.
        if (firstItemGray && position == 0) {
            selectTv.setTextColor(mContext.getResources().getColor(R.color.grayTxt));
        }
    }
}
