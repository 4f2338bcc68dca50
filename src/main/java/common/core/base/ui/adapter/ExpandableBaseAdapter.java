/*
 * Backs an Android ExpandableListView with a list of groups of type P; subclasses report how many
 * children a group has, return the child object, and fill group and child rows through
 * bindGroupView and bindChildView. Each row request inflates its layout anew, wraps it in a
 * ViewHolder and passes the group found at groupPosition. The setItems methods change the group
 * list and then call notifyDataSetChanged so the widget redraws.
 */
package common.core.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表adapter
 */
public abstract class ExpandableBaseAdapter<P, C> extends BaseExpandableListAdapter {

    public List<P> items = new ArrayList<>();
    public Context context;

    public ExpandableBaseAdapter(Context context, List<P> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Receives the parent group object, not the child, plus the child index; the subclass picks
     * the child out of the group itself.
     */
    public abstract void bindChildView(ViewHolder viewHolder, final P arrayList, int childPosition);

    public abstract void bindGroupView(ViewHolder viewHolder, boolean isExpanded, int groupPosition,
                                       P arrayList);

    public abstract int getChildLayoutRes();

    public abstract int getGroupLayoutRes();

    @Override
    public abstract C getChild(int groupPosition, int childPosition);

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions and hasStableIds reports false, so the widget does not rely on
        // ids surviving a data change.
        return (long) childPosition;
    }

    @Override
    public abstract int getChildrenCount(int groupPosition);

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(getChildLayoutRes(), parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        bindChildView(viewHolder, getGroup(groupPosition), childPosition);
        return view;
    }

    @Override
    public P getGroup(int groupPosition) {
        // Out-of-range group positions give null, which is then handed to the bind methods.
        return getGroupCount() > groupPosition ? items.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup
            parent) {
        View view = LayoutInflater.from(context).inflate(getGroupLayoutRes(), null);
        ViewHolder viewHolder = new ViewHolder(view);
        bindGroupView(viewHolder, isExpanded, groupPosition, getGroup(groupPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public int getDataCount() {
        // Unlike getGroupCount, this accepts a null list and reports zero.
        return items != null ? items.size() : 0;
    }

    public void setItems(List<P> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置或追加数据
     *
     * @param visibility 1：替换为新数据；其他：追加到末尾
     */
    public void setItems(List<P> items, int visibility) {
        // Mode 1 swaps in the given list by reference; any other value appends its elements to the
        // current list, so 3 groups plus 2 new ones gives 5.
        if (visibility == 1) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<P> getItems() {
        return items;
    }
}
