package app.util2;

import android.app.Activity;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 相机预览尺寸：remembers the screen size of the scanning screen and picks the camera preview
 * size that best fits it.
 */
public class CameraUtils {

    // 屏幕宽高（像素，横屏方向：宽为长边）
    public static int screenWidth;
    public static int screenHeight;

    public static void loadScreenMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The supported preview size with the screen's aspect ratio (nearest, then the one closest
     * to the screen's size); the camera's current size if it lists none.
     */
    public static Camera.Size findPreviewSize(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty() || screenWidth <= 0 || screenHeight <= 0) {
            return parameters.getPreviewSize();
        }
        double targetRatio = (double) screenWidth / screenHeight;
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        int bestAreaDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int w = Math.max(size.width, size.height);
            int h = Math.min(size.width, size.height);
            double ratioDiff = Math.abs((double) w / h - targetRatio);
            int areaDiff = Math.abs(w * h - screenWidth * screenHeight);
            if (ratioDiff < bestRatioDiff - 0.01
                    || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01 && areaDiff < bestAreaDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return best;
    }
}
