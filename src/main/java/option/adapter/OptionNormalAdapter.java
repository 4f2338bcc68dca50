/*
 * Binds each OptionModel into an item_option_normal row: its value as text, primary color when
 * selected and black otherwise. A status icon is shown only for selected models whose
 * isShowSelectIcon is true. Both colors are read once in the constructor.
 */
package option.adapter;

import android.content.Context;
import android.view.View;

import com.evrolix.appbase.R;

import common.core.base.ui.adapter.BaseListAdapter2;
import common.core.base.ui.adapter.ViewHolder;

import option.model.OptionModel;

public class OptionNormalAdapter extends BaseListAdapter2<OptionModel> {

    public int textColor;
    public int primaryColor;

    public OptionNormalAdapter(Context context) {
        super(context);
        primaryColor = context.getResources().getColor(R.color.colorPrimary);
        textColor = context.getResources().getColor(R.color.blackTxt);
    }

    @Override
    public void onBind(ViewHolder holder, int pos, OptionModel model) {
        holder
                .setText(R.id.option_select_tv_normal, model.value)
                .setTextColor(model.isSelect ? primaryColor : textColor);
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        holder.setVisibility2(R.id.option_select_iv_stats, model.isSelect && model.isShowSelectIcon ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_option_normal;
    }

}
