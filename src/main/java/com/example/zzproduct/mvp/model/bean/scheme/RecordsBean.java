package com.example.zzproduct.mvp.model.bean.scheme;

import com.example.zzproduct.mvp.model.bean.TagsBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A design scheme as the scheme picker lists it (/zwx-kujiale/design/recommendList), with the
 * picker's own selection flags. The flags start as in mvp.model.bean.RecordsBean.
 */
@Data
public class RecordsBean implements Serializable {
    public String id;
    public String designId;
    public String planId;
    public String name;
    public String coverPic;
    public String designPanoUrl;
    /**
     * 1: 原创 (the store's own design); any other value: 平台.
     */
    public int dataType;
    public List<TagsBean> tags;
    public String select = "no";  //是否已选中
    public String tobuttom = "no"; //是否是最后一页的最后一项
    public boolean canselect = true; //是否可选中
}
