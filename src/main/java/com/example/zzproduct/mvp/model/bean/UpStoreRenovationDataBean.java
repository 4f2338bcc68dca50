package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

/**
 * One component of the store page as sent to /zwx-marketing/storePageItem/saveExt. Unlike
 * StoreRenovationModel.DataBean, componentData is the list of ids the component shows.
 */
@Data
public class UpStoreRenovationDataBean {

    public String id;
    public String name;
    public int serial;  //排序号
    public String componentType;  //CAROUSEL, COUPON, KUJIALE_DESIGN, PRODUCT, STORE_INFO
    public String componentStyle;
    public String dataSourceType;  //DEFAULT, STORE_ALL, SELECT
    public List<String> componentData;
}
