/*
 * Adapter that shows 96 dp image tiles built in code, each with a delete button in its top-end
 * corner; the add placeholder shows a plus icon with no delete button. Images load through Glide.
 * Taps and deletes go to the two OnItemClickListener callbacks with the holder's current adapter
 * position, and drag moves swap entries in the shared paths list while position 0 stays fixed.
 */
package app.ui.reorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.zzproduct.drag.ItemTouchMoveListener;

import java.util.Collections;
import java.util.List;

/**
 * 店铺轮播图编辑的图片列表。列表第 0 项是添加按钮的占位("fiest")，其余是图片路径或网址。
 * Works on the caller's list itself, so the screen's own list and the rows stay the same. Dragging
 * is started by the screen's ItemTouchHelper (long press); the add button never moves and nothing
 * moves onto it. dragListener is kept for the screen that hands itself in.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder>
        implements ItemTouchMoveListener {

    /* 添加按钮占位 */
    public static final String ADD_MARKER = "fiest";

    public Context context;
    /**
     * Shared with the caller, not copied: onItemMove swaps entries in this list and getItemCount
     * reads its size, so any change the caller makes must be followed by a notify call.
     */
    public List<String> paths;
    public OnStartDragListener dragListener;
    public OnItemClickListener itemClickListener;
    public OnItemClickListener deleteListener;

    public ImageListAdapter(Context context, List<String> paths, OnStartDragListener dragListener) {
        this.context = context;
        this.paths = paths;
        this.dragListener = dragListener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDeleteListener(OnItemClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = dp(96);
        FrameLayout frame = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // The 4 dp margin on every side leaves 8 dp between neighbouring tiles.
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        frame.setLayoutParams(params);

        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(size, size));

        ImageView delete = new ImageView(parent.getContext());
        delete.setImageResource(android.R.drawable.ic_delete);
        frame.addView(delete, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
        return new ImageHolder(frame, image, delete);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        String path = paths.get(position);
        if (ADD_MARKER.equals(path)) {
            // A recycled holder may still have a Glide request loading into it; clearing it stops
            // an old image from replacing the plus icon.
            Glide.with(context).clear(holder.image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.delete.setVisibility(View.GONE);
        } else {
            // Restores the crop scale type, because a holder last bound to the add placeholder was
            // left at CENTER_INSIDE.
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(path).into(holder.image);
            holder.delete.setVisibility(View.VISIBLE);
        }
        // Positions are read at click time, so a row moved by drag reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION means the row is being removed or rebound; the tap is dropped then.
            int pos = holder.getAdapterPosition();
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, pos);
            }
        });
        holder.delete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (deleteListener != null && pos != RecyclerView.NO_POSITION) {
                deleteListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Index 0 is the add placeholder, so a move from or to it, or to an index out of range, is
        // refused with false; moving 3 to 0, for example, returns false and leaves the list as it
        // is.
        if (fromPosition <= 0 || toPosition <= 0
                || fromPosition >= paths.size() || toPosition >= paths.size()) {
            return false;
        }
        // Moving 2 to 3 exchanges those two paths, then the adapter animates the row from its old
        // position to the new one.
        Collections.swap(paths, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Pictures are removed through the delete button and its confirmation, not by swiping.
     */
    @Override
    public boolean onItemRemove(int position) {
        return false;
    }

    private int dp(int value) {
        // Converts dp to pixels with the context's density and truncates: 96 dp at a density of
        // 2.75 gives 264.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView delete;

        public ImageHolder(View itemView, ImageView image, ImageView delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }
}
