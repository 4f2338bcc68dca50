/*
 * Groups a list of image strings, one image path and a from value.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class ImageModelm {

    public List<String> imagelist;
    public String imagepath;
    public String from;
}
