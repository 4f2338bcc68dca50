/*
 * Bundles a source tag, title, selection types, store fields and two record lists.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class PassDataBean {

    public String from;
    public List<RecordsBean> list;
    /**
     * The qualified name separates the scheme package's RecordsBean from the one list uses.
     */
    public List<com.example.zzproduct.mvp.model.bean.scheme.RecordsBean> listscheme;
    public String title;

    public String selectschemetype;
    public String selectshoptype;

    public String storename;
    public String storephone;
    public String storeaddress;

}
