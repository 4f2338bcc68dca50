/*
 * Implements h.r.a.g.a by loading path into imageView through GlideApp.with(activity). Both loader
 * methods pass the same bg_empty_img drawable and h.f.a.t.o.i_2.a_4. b differs from a only by also
 * calling .b with that drawable.
 */
package app.image;

import android.app.Activity;
import android.widget.ImageView;

import com.zwx.hualian.R;

public class GlideImageLoader implements h.r.a.g.a {
    @Override
    public void b(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideApp.with(activity)                             //配置上下文
                .a(path)
                .b(R.mipmap.bg_empty_img)
                .e(R.mipmap.bg_empty_img)
                .a(h.f.a.t.o.i_2.a_4)
                .a(imageView);
    }

    @Override
    public void a(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideApp.with(activity)
                .a(path)
                .e(R.mipmap.bg_empty_img)
                .a(h.f.a.t.o.i_2.a_4)
                .a(imageView);
    }

    @Override
    public void G() {

    }


}
