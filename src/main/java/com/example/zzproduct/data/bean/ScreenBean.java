/*
 * Holds a result made of a numeric code, a success flag, a message and a list of DataBean records;
 * @Data gives both classes accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class ScreenBean {
    public int code;
    public boolean success;
    public String msg;
    public List<DataBean> data;

    @Data
    public class DataBean{
        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        public int status;
        public int isDeleted;
        public String tenantCode;
        public int flag;
        public String name;
        public String startTime;
        public String endTime;
        public int sort;
       public String location;
        public int terminal;
       public String picUrl;
      public   String skipLocation;
       public String skipValue;
    }
}
