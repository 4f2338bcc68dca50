// Stand-in for lzy ImagePicker (not served by any registry): short name of ImagePicker.
package h.r.a;

import com.lzy.imagepicker.ImagePicker;

public class d_2 extends ImagePicker {

    /** getInstance */
    public static d_2 t() {
        return (d_2) getInstance();
    }

    /** setMultiMode */
    public void a(boolean multiMode) {
        setMultiMode(multiMode);
    }

    /** setSelectLimit */
    public void f(int limit) {
        setSelectLimit(limit);
    }
}
