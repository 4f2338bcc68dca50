// Stand-in for lzy ImagePicker (not served by any registry): the picker's settings singleton, read
// by ImageGridActivity (how many images, single or multi choice, the image loader).
package com.lzy.imagepicker;

import com.lzy.imagepicker.view.CropImageView;

import h.r.a.d_2;
import h.r.a.g.a;

public class ImagePicker {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    private static ImagePicker instance;

    private a imageLoader;
    /**
     * In this stub showCamera and crop are stored and returned, but the grid reads neither, so it
     * shows no camera tile and never crops; lzy's grid does both.
     */
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean saveRectangle;
    private boolean multiMode = true;
    private int selectLimit = 9;
    /**
     * Crop shape, frame size and output size are never read in this stub; in lzy they shape the
     * crop frame and the cropped output.
     */
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private int outPutX = 800;
    private int outPutY = 800;

    protected ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) instance = new d_2();
        return instance;
    }

    public a getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(a imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
