// Stand-in for ImgSel (not served by any registry): short name of config.ISListConfig, the
// settings of the gallery picker (count, single or multi choice, camera, crop, title and colours).
package h.f0.b.b.f;

public class b {

    public boolean multiSelect = true;
    public boolean rememberSelected = true;
    public int btnBgColor;
    public int btnTextColor;
    public int statusBarColor;
    public int titleBgColor;
    public int backResId;
    public String title = "图片";
    public int titleColor;
    public boolean needCrop;
    public boolean needCamera = true;
    public int maxNum = 9;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 400;
    public int outputY = 400;

    /** ISListConfig.Builder */
    public static class a {

        private final b config = new b();

        /** multiSelect */
        public a a(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        /** rememberSelected */
        public a d(boolean rememberSelected) {
            config.rememberSelected = rememberSelected;
            return this;
        }

        /** btnBgColor */
        public a b(int color) {
            config.btnBgColor = color;
            return this;
        }

        /** btnTextColor */
        public a c(int color) {
            config.btnTextColor = color;
            return this;
        }

        /** statusBarColor */
        public a e(int color) {
            config.statusBarColor = color;
            return this;
        }

        /** titleBgColor */
        public a f(int color) {
            config.titleBgColor = color;
            return this;
        }

        /** backResId */
        public a a(int resId) {
            config.backResId = resId;
            return this;
        }

        /** title */
        public a c(String title) {
            config.title = title;
            return this;
        }

        /** titleColor */
        public a g(int color) {
            config.titleColor = color;
            return this;
        }

        /** cropSize */
        public a a(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        /** needCrop */
        public a c(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        /** needCamera */
        public a b(boolean needCamera) {
            config.needCamera = needCamera;
            return this;
        }

        /** maxNum */
        public a d(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        /** build */
        public b a() {
            return config;
        }
    }
}
