/*
 * Describes an image by local path and URL, with an upload type and a success flag, filled through
 * setters.
 */
package com.example.zzproduct.mvp.model.event;

import java.io.Serializable;

import lombok.Data;

@Data
public class SelfGoodsImageEvent implements Serializable {

    public String localPath;
    public String imageUrl;
    public int uploadType;
    public boolean isSuccess;

}
