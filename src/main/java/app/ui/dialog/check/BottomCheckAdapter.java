/*
 * Renders string options as toggle-style cells whose colors show whether each option is in a
 * separate selected list. The adapter keeps the caller's list object rather than building its own.
 * A caller that edits that list in place and then calls notifyDataSetChanged sees the new state on
 * the next bind, and setSelected swaps the list and rebinds at once.
 */
package app.ui.dialog.check;

import android.content.Context;
import android.widget.TextView;

import com.evrolix.appbase.R;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

import java.util.List;

public class BottomCheckAdapter extends BaseListAdapter2<String> {
    
    public List<String> selected;
    
    
    public BottomCheckAdapter(Context mContext, List<String> options, List<String> selected) {
        super(mContext, options);
        this.selected = selected;
    }
    
    public void setSelected(List<String> selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
    
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bottom_check;
    }
    
    @Override
    public void onBind(ViewHolder holder, int position, String item) {
        TextView checkTv = holder.getTextView(R.id.item_tv_dialog_check);
        checkTv.setText(item);
        
        // Both branches set both text color and background, so a recycled cell does not keep the
        // previous item's look.
        if (isSelected(item)) {
            checkTv.setTextColor(mContext.getResources().getColor(R.color.white));
            checkTv.setBackground(mContext.getResources().getDrawable(R.drawable.rbg_red_press_m));
        } else {
            checkTv.setTextColor(mContext.getResources().getColor(R.color.blackTxt));
            checkTv.setBackground(mContext.getResources().getDrawable(R.drawable.rbg_gray_press_m));
        }
    }
    
    /**
     * Does a linear scan using equals, so a null or empty selection list reports false for every
     * item.
     */
    public boolean isSelected(String item) {
        if (selected == null || selected.isEmpty()) {
            return false;
        }
        for (String select : selected) {
            if (item.equals(select)) {
                return true;
            }
        }
        return false;
    }
}
