package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;

import java.util.HashMap;

/**
 * 图片保存：draws a view (poster, QR code) into a bitmap, saves bitmaps to the phone's gallery,
 * and takes the first frame of a video.
 */
public class ImageSaver {

    /**
     * The view as it is drawn on screen; a view not yet laid out is measured at its own size.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        return getViewBitmap(view);
    }

    public static Bitmap toBitmap(View view) {
        return getViewBitmap(view);
    }

    public static Bitmap loadBitmap(View view) {
        return getViewBitmap(view);
    }

    /**
     * 保存图片到相册. Returns whether the gallery took it.
     */
    public static boolean saveImage(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        try {
            String name = "IMG_" + System.currentTimeMillis();
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
            return uri != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the view to the gallery, tells the user how it went, and hides the loading view
     * (if one is given) once done.
     */
    public static void saveViewImage(Context context, View view, View loading) {
        boolean saved = view != null && saveImage(context, getViewBitmap(view));
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        ToastUtils.showShortToast(saved ? "保存成功" : "保存失败");
    }

    public static void saveView(Context context, View view, View loading) {
        saveViewImage(context, view, loading);
    }

    public static void saveImage(Context context, View view, View loading) {
        saveViewImage(context, view, loading);
    }

    /**
     * 视频第一帧. Reads over the network for a remote url, so it runs off the main thread.
     */
    public static Bitmap getVideoFrame(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            return retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
