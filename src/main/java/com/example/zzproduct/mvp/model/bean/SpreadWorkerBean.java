/*
 * Holds a status code, message, success flag and one DataBean carrying share text, an icon and
 * StyleBean layouts that size and place a QR code on a background image; Lombok @Data generates
 * accessors, equals, hashCode and toString at each level.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

/**
 * Description: 推广员模型
 */
@Data
public class SpreadWorkerBean {

    public int code;
    public String msg;
    public boolean success;
    public DataBean data;

    /**
     * Lombok's generated equals calls canEqual on the other object, and keeps this hand-written
     * version instead of generating one.
     */
    public boolean canEqual(Object o) {
        return o instanceof SpreadWorkerBean;
    }


    /**
     * Non-static inner class, so each instance needs an enclosing SpreadWorkerBean, created as
     * outer.new DataBean().
     */
    @Data
    public class DataBean {

        public List<StyleBean> styleJson;
        public String shareTitle;
        public String shareContent;
        public String icon;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }


        @Data
        public class StyleBean {

            public double qrCodeHeight;
            public double qrCodeWidth;
            public double backgroundImageWidth;
            public double backgroundImageHeight;
            public double qrCodeLeft;
            public double qrCodeTop;
            public String style;
            public String backgroundImg;

            public boolean canEqual(Object o) {
                return o instanceof StyleBean;
            }

        }
    }
}
