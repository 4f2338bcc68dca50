// Stand-in for ImgSel (not served by any registry): short name of common.ImageLoader, the app's
// way of drawing an image path into an ImageView.
package h.f0.b.b.e;

import android.content.Context;
import android.widget.ImageView;

public interface c_2 {

    /** displayImage */
    void a(Context context, String path, ImageView imageView);
}
