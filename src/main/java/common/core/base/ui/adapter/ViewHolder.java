/*
 * Wraps one inflated row and caches its child views by id in a SparseArray, which is also stored
 * as the root view's tag. getView looks an id up in the cache and calls findViewById only on a
 * miss, so repeated lookups during binding stay cheap; the typed getters and setters all go
 * through it.
 */
package common.core.base.ui.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * viewholder用于缓存控件，缓存保存在根布局的tag中
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        views = new SparseArray<>();
        rootView.setTag(views);
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public Button getButton(int id) {
        return (Button) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public void setVisibility2(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            // A failed lookup stores null, which reads back as a miss, so the search is repeated
            // next time.
            views.put(id, view);
        }
        return (T) view;
    }

    public void setChecked(int id, boolean isCheck) {
        // Only CheckBox and RadioButton are handled; other view types are left unchanged.
        if (getView(id) instanceof CheckBox) {
            ((CheckBox) getView(id)).setChecked(isCheck);
        } else if (getView(id) instanceof RadioButton) {
            ((RadioButton) getView(id)).setChecked(isCheck);
        }
    }

    public ImageView setImageBitmap(int id, Bitmap bitmap) {
        ImageView iv = getImageView(id);
        getImageView(id).setImageBitmap(bitmap);
        return iv;
    }

    public ImageView setImageResource(int id, int resId) {
        ImageView imageView = getImageView(id);
        imageView.setImageResource(resId);
        return imageView;
    }

    public TextView setText(int resId, CharSequence text) {
        // Null or empty text becomes the empty string before it is set.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        TextView textView = getTextView(resId);
        textView.setText(text);
        return textView;
    }

    public TextView setText(int resId, int text) {
        TextView textView = getTextView(resId);
        try {
            // The int is tried first as a string resource id; if that throws, as for 5 with no
            // such resource, the digits "5" are shown instead.
            textView.setText(text);
        } catch (Exception e) {
            textView.setText(String.valueOf(text));
        }
        return textView;
    }
}
