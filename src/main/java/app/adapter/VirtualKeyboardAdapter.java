/*
 * Grid adapter for a keypad whose keys come from a list of maps, with each key label read from the
 * "name" entry. getView inflates a cell or reuses a recycled one through a ViewHolder, then styles
 * it by position. Index 9 and index 11 are special cases, and every other index shows its label.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zwx.hualian.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 键盘适配
 */
public class VirtualKeyboardAdapter extends BaseAdapter{
    public Context context;
    public ArrayList<Map<String, String>> items;
    @Override
    public int getCount() {
        return items.size();
    }
    public VirtualKeyboardAdapter(Context context,ArrayList<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A cell is inflated only when none is recycled. The holder stored in its tag avoids
        // repeating the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.grid_item_virtual_keyboard, null);
            holder = new ViewHolder();
            holder.keyView = (TextView) convertView.findViewById(R.id.btn_keys);
            holder.deleteView = (RelativeLayout) convertView.findViewById(R.id.imgDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cells are recycled, so every branch sets the visibility of both the label and the delete
        // view instead of relying on the state left by an earlier position.
        if(position == 9) {  //设置未位空
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.keyView.setVisibility(View.VISIBLE);
            //设置填充的数字
            holder.keyView.setText(items.get(position).get("name"));
            //设置背景色
            holder.keyView.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }else if(position == 11){ //删除键
            // Index 11 never reads its map, but getCount comes from items.size, so items must
            // still have at least 12 entries for this cell to appear. The label is hidden and the
            // delete view shown.
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.keyView.setBackgroundResource(R.mipmap.ic_pay_delete);
            holder.keyView.setVisibility(View.INVISIBLE);
        }else{
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.keyView.setVisibility(View.VISIBLE);

            //设置填充的数字
            holder.keyView.setText(items.get(position).get("name"));

        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView keyView;
        public RelativeLayout deleteView;
    }
}
