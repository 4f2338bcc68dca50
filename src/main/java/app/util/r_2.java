package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import app.util2.ImageSaver;

/**
 * Image saving under its short (obfuscated) name: {@code a(context, bitmap)} saves the bitmap to
 * the gallery, as {@link ImageSaver#saveImage(Context, Bitmap)}.
 */
public class r_2 {

    public static boolean a(Context context, Bitmap bitmap) {
        return ImageSaver.saveImage(context, bitmap);
    }
}
