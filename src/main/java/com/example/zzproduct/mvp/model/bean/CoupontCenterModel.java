/*
 * Holds a response envelope (code, success flag and message) that wraps one page of records, with
 * Lombok generating accessors, equality and toString for each class. DataBean and Records are
 * non-static inner classes, so each instance is bound to an enclosing outer instance, and
 * serializing one also serializes its enclosing objects.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CoupontCenterModel implements Serializable {

    public int code;
    public boolean success;
    public DataBean data;

    public String msg;


    @Data
    public class DataBean implements Serializable {

        public List<Records> records;
        public int total;
        public int size;
        public int current;
        public List<Object> orders;
        public boolean searchCount;
        public boolean hitCount;
        public int pages;

        @Data
        public class Records implements Serializable {

            public String id;
            public String name;
            public int platform;
            public int used;
            public int type;
            /**
             * Amounts are kept as strings, and no numeric parsing happens in this class.
             */
            public String withAmount;
            public String usedAmount;
            public String usedDiscount;
            public int publishType;
            public String remark;
            public String categoryId;
            public String categoryName;
            public int categoryGrade;
            public List<String> productInfoIds;
            public int quota;
            public int takeCount;
            public int validType;
            public String takeStartTime;
            public String takeEndTime;
            public String validStartTime;
            public String validEndTime;
            public int validDays;
            public int takeLimit;
            /**
             * For a boolean field named isOpen, Lombok generates isOpen() and setOpen(), not
             * getIsOpen().
             */
            public boolean isOpen;
        }
    }
}
