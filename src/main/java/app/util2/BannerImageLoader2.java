/*
 * Banner image loader: GlideApp, on the application context rather than the passed one, loads each
 * path with bg_empty_img and g_2/j_2 options into the ImageView.
 */
package app.util2;

import android.content.Context;
import android.widget.ImageView;

import app.image.GlideApp;
import com.example.zzproduct.app.AppApplication;
import com.youth.banner.loader.ImageLoader;
import com.zwx.hualian.R;
import h.f.a.t.q.c.j_2;
import h.f.a.x.g_2;

public class BannerImageLoader2 extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.get(AppApplication.appContext).a(path).e(R.mipmap.bg_empty_img).a(new g_2().b(new j_2()))
        .a(imageView);

    }

}
