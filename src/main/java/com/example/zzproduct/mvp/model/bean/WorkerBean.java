/*
 * Holds a nested data tree and has no logic of its own: an outer object carries a code, a message,
 * a success flag and one DataBean. DataBean holds store, salesman, audit, region and total fields,
 * a list of InfoBean region entries and one rules object with ContentBean items.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class WorkerBean {

    public int code;
    public String msg;
    public boolean success;
    public DataBean data;

    /**
     * DataBean is a non-static inner class, so creating one needs an enclosing WorkerBean
     * instance; the same holds at each nesting level below.
     */
    @Data
    public class DataBean {

        public String id;
        public String storeId;
        public String storeName;
        public String invitationSalesmanName;
        public String invitationSalesmanId;
        public String salesmanName;
        public String registerPhone;
        public String linkPhone;
        public int auditStatus;
        public String auditMsg;
        public String provinceId;
        public String cityId;
        public String areaId;
        public String provinceName;
        public String cityName;
        public String areaName;
        public String detailedAddress;
        public int totalSalesman;
        public int totalStoreNum;
        public int totalOrderNum;
        /**
         * Amount and profit are strings, unlike the int counts above, so arithmetic needs parsing
         * first.
         */
        public String totalOrderAmount;
        public String totalProfit;
        /**
         * An unassigned list stays null by Java default rather than empty.
         */
        public List<InfoBean> sysSalesmanRegionalAgentInfos;
        public SysSalesmanRUlesVOBean sysSalesmanRulesVO;

        @Data
        public class SysSalesmanRUlesVOBean {

            public String id;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            public int isDeleted;
            public String tenantCode;
            public String title;
            public String SALESMAN_RULE;
            public List<ContentBean> content;

            @Data
            public class ContentBean {

                public int contentType;
                public String content;
                public String contentAttribute;
                public int serial;
            }
        }

        @Data
        public class InfoBean {

            public String id;
            public String salesmanId;
            public String provinceId;
            public String cityId;
            public String areaId;
            public String provinceName;
            public String cityName;
            public String areaName;
            public String tenantCode;
        }
    }
}
