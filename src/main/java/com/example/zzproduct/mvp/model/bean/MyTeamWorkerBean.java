/*
 * Holds a response envelope with a code, message, success flag and a paged data block whose
 * records each carry store, audit, address and total fields plus a list of region entries.
 * Lombok's @Data generates accessors, equals, hashCode and toString at every nesting level. The
 * explicit canEqual methods take part in that generated equals.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class MyTeamWorkerBean {

    public int code;
    public String msg;
    public boolean success;
    public DataBean data;

    /**
     * Lombok's generated equals asks the other object's canEqual to accept this type as well, so
     * equality holds only when both sides agree.
     */
    public boolean canEqual(Object o) {
        return o instanceof MyTeamWorkerBean;
    }


    /**
     * DataBean is a non-static inner class, so each instance needs an enclosing MyTeamWorkerBean
     * instance to be created.
     */
    @Data
    public class DataBean {

        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;
        public List<Object> orders;
        public boolean hitCount;
        public boolean searchCount;
        public int pages;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }


        /**
         * RecordsBean is also a non-static inner class, so it is bound to a DataBean instance.
         */
        @Data
        public class RecordsBean {

            public String id;
            public String storeId;
            public String storeName;
            public String applyTime;
            public String avatar;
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
            /**
             * These totals are strings, so any sum or comparison must parse them first.
             */
            public String totalSalesman;
            public String totalStoreNum;
            public String totalOrderNum;
            public String totalOrderAmount;
            public String totalProfit;
            public List<InfoBean> sysSalesmanRegionalAgentInfos;

            public boolean canEqual(Object o) {
                return o instanceof RecordsBean;
            }


            /**
             * InfoBean is nested one level deeper and needs an enclosing RecordsBean instance.
             */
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

                public boolean canEqual(Object o) {
                    return o instanceof InfoBean;
                }
            }
        }
    }
}
