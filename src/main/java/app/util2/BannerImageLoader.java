/*
 * Loads banner images, doing nothing once the hosting activity is destroyed and adding the stored
 * options to the request chain only when they are non-null.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import h.f.a.f_2;
import h.f.a.x.g_2;

public class BannerImageLoader extends ImageLoader {

    public g_2 options ;

    public BannerImageLoader(g_2 options){
        this.options = options ;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Both casts here and below require an Activity context and a String path, or they throw
        // ClassCastException.
        if (AppUtil.isActivityDestroyed((Activity) context)) {
            return;
        }
        if(options == null){
            f_2.f(context).a((String) path).a(imageView);
        }else{
            f_2.f(context).a((String) path).a(options).a(imageView);
        }

    }
}
