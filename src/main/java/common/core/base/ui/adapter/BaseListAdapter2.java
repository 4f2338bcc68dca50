/*
 * Base RecyclerView adapter that holds a list of items plus header and footer views, and maps
 * adapter positions to data indexes by subtracting the header count. getItemViewType reserves high
 * view types for headers and footers, so onCreateViewHolder can tell them apart from subclass
 * layouts. Data rows are inflated from getLayoutId and bound through onBind, with click,
 * long-click and a one-time fade-in attached. The data methods change mList and then notify
 * RecyclerView, mostly with notifyDataSetChanged, while onMove and onSwipe serve drag and swipe
 * callbacks.
 */
package common.core.base.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 版的数据管理适配器：子类给出布局(getLayoutId)和绑定(onBind)，
 * 这里管理数据、header/footer、点击/长按监听以及拖拽交换。
 * Positions handed to onBind, the listeners and the data methods are data indexes; headers come
 * before them and footers after them in the adapter.
 */
public abstract class BaseListAdapter2<T> extends RecyclerView.Adapter<ViewHolder>
        implements ArrayDataManager<T>, HeaderFooterManager, ItemTouchCallback {

    /* header/footer 的 viewType 起点，远离子类自己的 viewType */
    private static final int TYPE_HEADER = 100000;
    /**
     * A header's type is 100000 plus its header index, and a footer's type is 200000 plus its
     * footer index. Subclass types from getDataViewType must stay below 100000, or
     * onCreateViewHolder would take them for headers or footers.
     */
    private static final int TYPE_FOOTER = 200000;

    public Context mContext;
    /**
     * Held by reference. update(List) swaps the reference, the other mutators change it in place.
     */
    public List<T> mList;

    public List<View> mHeaderViews = new ArrayList<>();
    public List<View> mFooterViews = new ArrayList<>();

    public List<OnItemClickListener<T>> mItemClickListeners = new ArrayList<>();
    public List<OnItemLongClickListener<T>> mItemLongClickListeners = new ArrayList<>();
    public List<OnItemTouchFinishListener<T>> mItemTouchFinishListeners = new ArrayList<>();

    /* item 首次出现时的淡入动画，closeItemAnim() 关闭 */
    public boolean isOpenItemAnim = true;
    /**
     * The highest adapter position animated so far. It starts at -1 so that position 0 animates
     * first; rows that come back into view at lower positions do not fade in again.
     */
    public int mLastAnimPosition = -1;

    public BaseListAdapter2(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseListAdapter2(Context context, List<T> datas) {
        this.mContext = context;
        this.mList = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * 布局id
     *
     * @param viewType getItemViewType 的返回值
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 绑定数据
     *
     * @param position 数据下标
     */
    public abstract void onBind(ViewHolder holder, int position, T item);

    public void closeItemAnim() {
        isOpenItemAnim = false;
    }

    public void addItemClickListener(OnItemClickListener<T> listener) {
        if (listener != null) mItemClickListeners.add(listener);
    }

    public void addItemLongClickListener(OnItemLongClickListener<T> listener) {
        if (listener != null) mItemLongClickListeners.add(listener);
    }

    public void addItemTouchFinishListener(OnItemTouchFinishListener<T> listener) {
        if (listener != null) mItemTouchFinishListeners.add(listener);
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    /**
     * Data item view type; subclasses with several layouts override this.
     */
    public int getDataViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 items and 1 footer give 8 positions.
        return getHeaderCount() + mList.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // In that example, positions 0 and 1 give types 100000 and 100001, and positions 2 to 6
        // give data indexes 0 to 4. Position 7 gives index 5, so its type is 200000 + 5 - 5 =
        // 200000.
        if (position < getHeaderCount()) {
            return TYPE_HEADER + position;
        }
        int index = position - getHeaderCount();
        if (index >= mList.size()) {
            return TYPE_FOOTER + index - mList.size();
        }
        return getDataViewType(index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footers are checked first because footer types are also at or above TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) {
            return new ViewHolder(wrap(parent, mFooterViews.get(viewType - TYPE_FOOTER)));
        }
        if (viewType >= TYPE_HEADER) {
            return new ViewHolder(wrap(parent, mHeaderViews.get(viewType - TYPE_HEADER)));
        }
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * A header/footer view is put in a frame so it can be bound again after its holder is recycled.
     */
    private View wrap(ViewGroup parent, View view) {
        // A view can have only one parent, so it is detached from any earlier frame before being
        // added to the new one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(view);
        return frame;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final int index = position - getHeaderCount();
        // Header and footer rows need no binding, because their view is already inside the frame.
        if (index < 0 || index >= mList.size()) {
            return;
        }
        // The index is read again on click, so a row moved by drag reports its current place.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition() - getHeaderCount();
            if (pos < 0 || pos >= mList.size()) return;
            for (OnItemClickListener<T> listener : mItemClickListeners) {
                listener.onItemClick(pos, mList.get(pos));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition() - getHeaderCount();
            // Returning false when no listener is registered leaves the long press unconsumed.
            if (pos < 0 || pos >= mList.size() || mItemLongClickListeners.isEmpty()) return false;
            for (OnItemLongClickListener<T> listener : mItemLongClickListeners) {
                listener.onItemLongClick(holder, pos, mList.get(pos));
            }
            // Consumed, so the click listeners do not also fire on release; ItemTouchHelper detects its long-press drag on its own.
            return true;
        });
        onBind(holder, index, mList.get(index));
        // position here is the adapter position, headers included.
        if (isOpenItemAnim && position > mLastAnimPosition) {
            mLastAnimPosition = position;
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
        }
    }

    /* ----------------- 拖拽 ----------------- */

    /**
     * Moves the item at data index start to end, shifting those between by one, then tells the
     * touch-finish listeners the same two indexes.
     */
    @Override
    public void onMove(int start, int end) {
        // The header count is subtracted from start and end to reach data indexes, and any move
        // that touches a header or footer position is ignored.
        int from = start - getHeaderCount();
        int to = end - getHeaderCount();
        if (from < 0 || to < 0 || from >= mList.size() || to >= mList.size()) {
            return;
        }
        // Remove, then insert at to: moving index 1 to 3 in [a, b, c, d] gives [a, c, d, b].
        T item = mList.remove(from);
        mList.add(to, item);
        // The move is reported with adapter positions, so the rows shown keep matching mList.
        notifyItemMoved(start, end);
        for (OnItemTouchFinishListener<T> listener : mItemTouchFinishListeners) {
            listener.onItemTouchFinish(from, to);
        }
    }

    @Override
    public void onSwipe(int position) {
        // The same header offset applies here; notifyItemRemoved gets the adapter position, so
        // only that row is removed on screen.
        int index = position - getHeaderCount();
        if (index < 0 || index >= mList.size()) {
            return;
        }
        mList.remove(index);
        notifyItemRemoved(position);
    }

    /* ----------------- header / footer ----------------- */

    @Override
    public void addHeaderView(View v) {
        mHeaderViews.add(v);
        // A whole-set change, because every data and footer position shifts when a header is
        // added.
        notifyDataSetChanged();
    }

    @Override
    public void addFooterView(View v) {
        mFooterViews.add(v);
        notifyDataSetChanged();
    }

    @Override
    public void removeFooterView(View view) {
        mFooterViews.remove(view);
        notifyDataSetChanged();
    }

    @Override
    public void removeHeaderView(View view) {
        mHeaderViews.remove(view);
        notifyDataSetChanged();
    }

    /* ----------------- 数据管理 ----------------- */

    @Override
    public void add(int position, T data) {
        // Indexes here are data indexes; an index outside the list makes List.add throw.
        mList.add(position, data);
        notifyDataSetChanged();
    }

    @Override
    public void add(List<T> arrayList) {
        if (arrayList != null) mList.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public void add(T t) {
        mList.add(t);
        notifyDataSetChanged();
    }

    @Override
    public void add(int position, List<T> data) {
        mList.addAll(position, data);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T data) {
        // Removes only the first element equal to data; nothing happens if there is none.
        mList.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public void remove(List<T> data) {
        // data must not be null; each of its elements removes one matching entry.
        for (T t : data) {
            mList.remove(t);
        }
        notifyDataSetChanged();
    }

    @Override
    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list is kept as an empty one.
     */
    @Override
    public void update(List<T> arrayList) {
        // The caller's list becomes the adapter's list, so later changes made through this adapter
        // also change it. Resetting mLastAnimPosition lets the new rows fade in again.
        mList = arrayList == null ? new ArrayList<T>() : arrayList;
        mLastAnimPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void update(int index, T data) {
        mList.set(index, data);
        notifyDataSetChanged();
    }

    @Override
    public void update(int index) {
        // Converts a data index to its adapter position before the single-row refresh.
        notifyItemChanged(index + getHeaderCount());
    }

    /**
     * Page 1 replaces the list, later pages append.
     */
    @Override
    public void updateForPage(int page, List<T> list) {
        // Any page of 1 or lower, 0 included, replaces the list.
        if (page > 1) {
            add(list);
        } else {
            update(list);
        }
    }

    @Override
    public List<T> getArray() {
        return mList;
    }

    @Override
    public int getArraySize() {
        return mList.size();
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    /**
     * Indexes outside the list give null.
     */
    @Override
    public T getItem(int pos) {
        return pos >= 0 && pos < mList.size() ? mList.get(pos) : null;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(ViewHolder holder, int position, T item);
    }

    public interface OnItemTouchFinishListener<T> {
        void onItemTouchFinish(int startIndex, int endIndex);
    }
}
