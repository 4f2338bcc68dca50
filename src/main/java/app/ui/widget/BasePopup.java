/*
 * Base for full-screen popups whose content layout comes from a subclass. The constructor inflates
 * getLayoutId into contentView and makes any click on it dismiss the window. It also sets up a
 * focusable, outside-touchable popup with a translucent dark backdrop and the dialog animation.
 * showAsDropDown hides the owning Activity's soft keyboard before showing.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

public abstract class BasePopup extends PopupWindow {
    public View contentView ;
    public Context context ;

    /**
     * initPopup runs inside this constructor. A subclass's getLayoutId is therefore called before
     * that subclass's own fields are initialized, and must not depend on them.
     */
    public BasePopup(Context context) {
        super(context);
        this.context = context ;
        initPopup(context);
    }

    public void initPopup(Context context){
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击ContentView任意位置，关闭窗口
                dismiss() ;
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // 给 PopupWindow 设置背景样式
        setBackgroundDrawable(new ColorDrawable(Color.argb(80, 0, 0, 0)));
        setAnimationStyle(android.R.style.Animation_Dialog);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 如果上下文为Activity，则尝试隐藏输入法
        if(context instanceof Activity){
            // peekDecorView returns null while the window has no decor view yet; in that case
            // there is no window token and the keyboard step is skipped.
            View focusView = ((Activity) context).getWindow().peekDecorView();
            if (focusView != null) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
        super.showAsDropDown(anchor);
    }

    public abstract int getLayoutId() ;
}
