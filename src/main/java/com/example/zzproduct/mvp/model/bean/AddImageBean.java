/*
 * Serializable holder for a list of path strings, with Lombok-generated accessors, equals and
 * hashCode.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 添加轮播图bean
 */
@Data
public class AddImageBean  implements Serializable {
    public List<String > storeCarouselPath;
}
