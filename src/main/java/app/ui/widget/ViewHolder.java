/*
 * Wraps a root view and caches child lookups by id in a SparseArray. Each helper setter finds its
 * view through findView once and then reuses the cached view, casting it to the type it needs.
 */
package app.ui.widget;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 通用万能ViewHolder，支持查找指定id控件，默认提供常用方法
 */

public class ViewHolder {
    // 用来集中存放ItemView子元素
    public SparseArray<View> views;
    public View itemView ;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        views = new SparseArray< View >();
    }

    public static ViewHolder of(View itemView){
        return new ViewHolder(itemView) ;
    }

    /**
     * 通过id来查找指定控件
     */

    public <T extends View> T findView(int resId) {
        // A cached null looks the same as a miss, so an id that findViewById cannot find is
        // searched again on every call.
        View view = views.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId); // 指定的元素控件
            views.put(resId, view);
        }
        // The cast is unchecked: a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T)view;
    }

    public View getItemView() {
        return itemView;
    }

    public void setText2(int id, String value) {
        TextView textView = findView(id);
        textView.setText(value);
    }

    public void setTextResource(int id , int value){
        TextView textView = findView(id);
        // The int overload of setText treats value as a string resource id, not as a number to
        // display.
        textView.setText(value);
    }


    public void setOnClickListener2(int viewId, View.OnClickListener onClickListener) {
        View view = findView(viewId);
        view.setOnClickListener(onClickListener);
    }

    public void setBackgroundResource2(int viewId , int resource){
        View view = findView(viewId) ;
        view.setBackgroundResource(resource);
    }

    public void setTextColorResource(int viewId , int colorId){
        View view = findView(viewId) ;
        ((TextView)view).setTextColor(view.getContext().getResources().getColor(colorId));
    }

    public void setBackgroundColor2(int viewId , int backColor){
        View view = findView(viewId) ;
        view.setBackgroundColor(backColor);
    }
}
