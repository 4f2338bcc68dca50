// Stand-in for lzy ImagePicker (not served by any registry): only the crop-frame shapes, which the
// picker records (this small picker does not crop).
package com.lzy.imagepicker.view;

public final class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
