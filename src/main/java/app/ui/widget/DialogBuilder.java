/*
 * A configurable dialog built by chaining create, setLayoutId, setTheme and setBinder. initTheme
 * and intLayoutId hand the stored values back, and initView passes the view holder and dialog to
 * the binder when one is set. The binder survives recreation: it is saved as a Serializable under
 * the key listener and read back in onCreate.
 */
package app.ui.widget;

import android.os.Bundle;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

/***
 * dialog构建器，简单的使用方法执行创建就行，复杂的使用只设定布局的id 和listener进一步设定
 */

public class DialogBuilder extends BaseDialog {

    // 绑定对话框内容的回调，随实例状态一起保存
    public ViewBinder binder ;

    public static DialogBuilder create(){
        return new DialogBuilder();
    }

    public DialogBuilder setLayoutId(@LayoutRes int layoutId){
        this.layoutId = layoutId ;
        return this ;
    }

    public DialogBuilder setTheme(@StyleRes int theme){
        this.theme = theme ;
        return this ;
    }

    @Override
    public int initTheme() {
        return theme ;
    }

    @Override
    public void initView(ViewHolder vh , BaseDialog dialog) {
        if (binder != null ){
            binder.bindView(vh, dialog);
        }
    }

    @Override
    public int intLayoutId() {
        return layoutId ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            binder = (ViewBinder) savedInstanceState.getSerializable("listener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is destroyed the binder is dropped. initView then binds nothing until
        // setBinder or a restored state supplies one again.
        binder = null ;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serializing the binder also serializes everything it references, including the enclosing
        // instance of an anonymous subclass.
        outState.putSerializable("listener", binder);
    }

    public DialogBuilder setBinder(ViewBinder binder) {
        this.binder = binder ;
        return this ;
    }
}
