/*
 * Backs an Android ListView with a mutable list and implements ArrayDataManager, so each add,
 * remove or update made through it calls notifyDataSetChanged and the widget asks again for
 * getCount, getItem and getView. Subclasses give the row layout through getLayoutRes and fill each
 * row in bindView, which receives a new ViewHolder wrapping the inflated row.
 */
package common.core.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据管理类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements ArrayDataManager<T> {

    public Context context;
    /**
     * The constructor overwrites this with the caller's list, so the adapter and the caller share
     * one list object.
     */
    public List<T> items = new ArrayList<>();
    public abstract void bindView(ViewHolder holder, int pos, T item);

    public abstract int getLayoutRes();

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void update(int position) {

    }

    @Override
    public void updateForPage(int page, List<T> arrayList) {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end give null instead of throwing, so bindView must accept a
        // null item; a negative position still throws from List.get.
        return items.size() > position ? items.get(position) : null;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so each getView builds
        // its own ViewHolder.
        View commonView = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);
        ViewHolder commonViewHolder = new ViewHolder(commonView);
        bindView(commonViewHolder, position, getItem(position));
        return commonView;
    }

    @Override
    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void update(int index, T arrayList) {
        items.set(index, arrayList);
        notifyDataSetChanged();
    }

    @Override
    public void add(int position, T arrayList) {
        items.add(position, arrayList);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T data) {
        items.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public void update(List<T> arrayList) {
        // Swaps the backing reference rather than copying, so later edits through this adapter
        // change the list passed in.
        items = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public void add(List<T> arrayList) {
        items.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public void remove(List<T> data) {
        for (T t : data) {
            items.remove(t);
        }
        notifyDataSetChanged();
    }

    @Override
    public void add(int position, List<T> data) {
        items.addAll(position, data);
        notifyDataSetChanged();
    }

    @Override
    public void add(T data) {
        items.add(data);
        notifyDataSetChanged();
    }

    @Override
    public List<T> getArray() {
        return items;
    }

    @Override
    public int getArraySize() {
        return items.size();
    }

}
