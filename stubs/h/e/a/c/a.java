// Stand-in for Android-PickerView (not served by any registry): short name of OptionsPickerBuilder.
package h.e.a.c;

import android.content.Context;

import h.e.a.e.e_2;

public class a {

    public final Context context;
    public final e_2 selectListener;
    public String title;
    public int cancelColor;
    public int titleColor;

    public a(Context context, e_2 listener) {
        this.context = context;
        this.selectListener = listener;
    }

    /** setTitleText */
    public a c(String title) {
        this.title = title;
        return this;
    }

    /** setCancelColor (also used for the confirm button) */
    public a c(int color) {
        this.cancelColor = color;
        return this;
    }

    /** setTitleColor */
    public a j(int color) {
        this.titleColor = color;
        return this;
    }

    /** build */
    public h.e.a.g.b a() {
        return new h.e.a.g.b(this);
    }
}
