package com.example.zzproduct.mvp.model.bean;

import com.example.zzproduct.mvp.model.bean.scheme.RecordsBean;

import java.util.List;

import lombok.Data;

/**
 * Paged design schemes of /zwx-kujiale/design/recommendList when searched by keyword, as the
 * scheme picker uses them.
 */
@Data
public class ExtensionPlanListBean2 {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public static class DataBean {
        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;
        public int pages;
    }
}
