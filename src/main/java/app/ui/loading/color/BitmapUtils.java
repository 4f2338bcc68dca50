/*
 * Resizes a bitmap with filtering; a null input, a non-positive target size or an already matching
 * size returns the input itself.
 */
package app.ui.loading.color;

import android.graphics.Bitmap;

/**
 * 缩放图片到指定宽高（像素）；尺寸不变或无效时原样返回。
 */
public class BitmapUtils {

    public static Bitmap scale(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0
                || (source.getWidth() == width && source.getHeight() == height)) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
