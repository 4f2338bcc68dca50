// Stand-in for ImgSel (not served by any registry): short name of config.ISCameraConfig, the crop
// settings for a photo taken with the camera.
package h.f0.b.b.f;

public class a {

    public boolean needCrop;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 500;
    public int outputY = 500;

    /** ISCameraConfig.Builder */
    public static class a_2 {

        private final a config = new a();

        /** cropSize */
        public a_2 a(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        /** needCrop */
        public a_2 a(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        /** build */
        public a a() {
            return config;
        }
    }
}
