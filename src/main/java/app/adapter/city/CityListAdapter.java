/*
 * List adapter for cities grouped by their nameSort key. The constructor sorts the caller's list
 * in place with CityNameComparator, then records where each group starts. getView repeats the same
 * neighbour comparison, so only the first row of a group shows the key header.
 */
package app.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zzproduct.data.module.CityInfo;
import com.zwx.hualian.R;

import app.util2.CityNameComparator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    public List<CityInfo> cities;

    public LayoutInflater inflater;

    /**
     * Maps a group key to the index of its first row. It is filled once in the constructor and
     * exposed by getAlphaIndexer.
     */
    public HashMap<String, Integer> alphaIndexer = null;
    /**
     * Has the same length as cities, and only group-start slots hold a key: keys [A, A, B] give
     * [A, null, B] and alphaIndexer {A=0, B=2}.
     */
    public String[] sectionTitles;

    public CityListAdapter(Context context, List<CityInfo> cities) {
        inflater = LayoutInflater.from(context);
        alphaIndexer = new HashMap<>();
        sectionTitles = new String[cities.size()];
        // The sort changes the list that was passed in, so the caller's list and cities share this
        // order.
        Collections.sort(cities, new CityNameComparator());
        // Rows with equal nameSort form a group. alphaIndexer maps a group key to
        // its first row, and sectionTitles holds the key at that row. Other slots stay null.
        for (int i = 0; i < cities.size(); i++) {
            // 记录各分组的起始位置
            String currentStr = cities.get(i).getNameSort();
            // Row 0 is compared with a single space, so it starts a group unless its own key is a
            // space.
            String previewStr = (i - 1) >= 0 ? cities.get(i - 1).getNameSort() : " ";
            if (!previewStr.equals(currentStr)) {
                String name = cities.get(i).getNameSort();
                alphaIndexer.put(name, i);
                sectionTitles[i] = name;
            }
        }
        this.cities = cities;
    }

    public HashMap<String, Integer> getAlphaIndexer() {
        return this.alphaIndexer;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_city, null);
            holder = new ViewHolder();
            holder.alphaView = view.findViewById(R.id.tvAlpha);
            holder.nameView = view.findViewById(R.id.tvName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nameView.setText(cities.get(i).getName());
        String currentStr = cities.get(i).getNameSort();
        String previewStr = (i - 1) >= 0 ? cities.get(i - 1).getNameSort() : " ";
        if (!previewStr.equals(currentStr)) {
            holder.alphaView.setVisibility(View.VISIBLE);
            holder.alphaView.setText(currentStr);
        } else {
            // The header must be hidden explicitly, because a recycled row may still show the
            // header from its earlier position.
            holder.alphaView.setVisibility(View.GONE);
        }
        return view;
    }

    public class ViewHolder {
        public TextView alphaView, nameView;
    }
}
