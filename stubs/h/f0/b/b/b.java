// Stand-in for ImgSel (not served by any registry): short name of ISNav. Opens the gallery picker
// (the lzy ImageGridActivity stand-in, which also returns the paths in extra "result") with the
// list config's count and choice mode.
package h.f0.b.b;

import android.app.Activity;
import android.content.Intent;

import com.lzy.imagepicker.ui.ImageGridActivity;

import h.f0.b.b.e.c_2;

public class b {

    private static b instance;
    private c_2 imageLoader;

    /** getInstance */
    public static synchronized b a() {
        if (instance == null) instance = new b();
        return instance;
    }

    /** init: the loader that draws the thumbnails. */
    public void a(c_2 loader) {
        this.imageLoader = loader;
    }

    public c_2 getImageLoader() {
        return imageLoader;
    }

    /** toListActivity */
    public void a(Activity activity, h.f0.b.b.f.b config, int requestCode) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRA_MAX, config.maxNum);
        intent.putExtra(ImageGridActivity.EXTRA_MULTI, config.multiSelect);
        intent.putExtra(ImageGridActivity.EXTRA_RESULT_CODE, Activity.RESULT_OK);
        activity.startActivityForResult(intent, requestCode);
    }
}
