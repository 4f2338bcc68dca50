/*
 * Pairs a string with an ImageView in one object, keeping a reference to the view rather than a
 * copy; Lombok adds accessors.
 */
package com.example.zzproduct.data.sent;

import android.widget.ImageView;

import lombok.Data;

@Data
public class EventImage {
    public EventImage(String string, ImageView iv) {
        this.string = string;
        this.iv = iv;
    }

    public String string;
    public ImageView iv;
}
