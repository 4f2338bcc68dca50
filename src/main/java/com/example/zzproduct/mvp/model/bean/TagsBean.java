/*
 * Serializable id-and-name pair with Lombok-generated accessors and equality.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class TagsBean implements Serializable {

    public String id;
    public String name;

}
