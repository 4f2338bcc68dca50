// Stand-in for lzy ImagePicker (not served by any registry): short name of loader.ImageLoader,
// the app's way of drawing an image path into an ImageView.
package h.r.a.g;

import android.app.Activity;
import android.widget.ImageView;

public interface a {

    /** displayImage: a grid thumbnail. */
    void b(Activity activity, String path, ImageView imageView, int width, int height);

    /** displayImagePreview: a full preview. */
    void a(Activity activity, String path, ImageView imageView, int width, int height);

    /** clearMemoryCache */
    void G();
}
