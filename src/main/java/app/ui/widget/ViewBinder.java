/*
 * Abstract callback whose bindView receives the dialog's ViewHolder and the dialog itself, so it
 * can fill in and wire up the content.
 */
package app.ui.widget;

import android.os.Parcel;

import java.io.Serializable;

// 可序列化，以便保存到 Bundle 中
public abstract class ViewBinder implements Serializable {

    public static final long serialVersionUID = -8775088478680044415L;

    public ViewBinder() {
    }

    public ViewBinder(Parcel p) {
    }

    public abstract void bindView(ViewHolder holder ,BaseDialog dialog) ;
}
