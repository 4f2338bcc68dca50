/*
 * Binds each OptionModel into an item_option_selected row, showing its value in primary color when
 * selected and in black otherwise. Both colors are read once in the constructor, and unlike the
 * normal row there is no status icon.
 */
package option.adapter;

import android.content.Context;

import com.evrolix.appbase.R;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

import option.model.OptionModel;

public class OptionSelectedAdapter extends BaseListAdapter2<OptionModel> {

    public int textColor;
    public int primaryColor;

    public OptionSelectedAdapter(Context context) {
        super(context);
        primaryColor = context.getResources().getColor(R.color.colorPrimary);
        textColor = context.getResources().getColor(R.color.blackTxt);
    }

    @Override
    public void onBind(ViewHolder holder, int pos, OptionModel model) {
        holder
                .setText(R.id.option_select_tv_selected, model.value)
                .setTextColor(model.isSelect ? primaryColor : textColor);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_option_selected;
    }

}
