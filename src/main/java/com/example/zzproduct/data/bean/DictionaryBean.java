/*
 * Holds a dictionary lookup response. A status code, success flag and message wrap a list of
 * entries, and each entry pairs a dictKey with a dictValue under a shared parentId, with a sort
 * number and integer isSealed and isDeleted markers.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class DictionaryBean {


    /**
     * code : 0
     * success : true
     * msg : 操作成功
     * data : [{"id":"890286580898316288","parentId":"890286514879385600","code":"D1101","dictKey":"1101","dictValue":"企业","sort":1,"remark":"name","isSealed":1,"isDeleted":0},{"id":"890287600528699392","parentId":"890286514879385600","code":"D1102","dictKey":"1102","dictValue":"个人","sort":2,"remark":"name","isSealed":0,"isDeleted":0},{"id":"890287788640403456","parentId":"890286514879385600","code":"D1103","dictKey":"1103","dictValue":"三人行","sort":3,"remark":"threePlayer","isSealed":0,"isDeleted":1}]
     */

    public int code;
    public boolean success;
    public String msg;
    /**
     * Nothing here orders the entries by sort, so they keep the order the payload gives.
     */
    public List<DataBean> data;

    @Data
    public class DataBean {
        /**
         * id : 890286580898316288
         * parentId : 890286514879385600
         * code : D1101
         * dictKey : 1101
         * dictValue : 企业
         * sort : 1
         * remark : name
         * isSealed : 1
         * isDeleted : 0
         */

        public String id;
        public String parentId;
        public String code;
        public String dictKey;
        public String dictValue;
        public int sort;
        public String remark;
        /**
         * Both markers are ints, not booleans; the sample uses 0 and 1, so checks must compare
         * numbers.
         */
        public int isSealed;
        public int isDeleted;
    }
}
