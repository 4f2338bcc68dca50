package lib.shop.common.image;

/**
 * Start-up hook of the image module, called first in AppApplication.onCreate. Glide (GlideApp)
 * builds itself on first use from the context it is given, so nothing has to be prepared here.
 */
public class ImageModule {

    public static void init() {
    }
}
