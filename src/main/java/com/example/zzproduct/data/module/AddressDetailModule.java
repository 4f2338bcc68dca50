/*
 * Plain data holder for a status code, success flag and message around one DataBean with a user's
 * address record: contact name, phone, and each region level from province to street, each with a
 * name and an id.
 */
package com.example.zzproduct.data.module;

import lombok.Data;

@Data
public class AddressDetailModule  {

    public int code;
    public boolean success;
    public DataBean data;
    public String msg;

    public boolean canEqual(Object o) {
        return o instanceof AddressDetailModule;
    }

    /**
     * Inner (non-static) class, so direct construction requires an enclosing AddressDetailModule.
     */
    @Data
    public class DataBean {

        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        public int status;
        public int isDeleted;
        public String tenantCode;
        public String userId;
        /**
         * Lombok generates isDefault() and setDefault() for this boolean, while the int isDeleted
         * gets getIsDeleted().
         */
        public boolean isDefault;
        public String name;
        public String phone;
        public String province;
        public String provinceId;
        public String city;
        public String cityId;
        public String area;
        public String areaId;
        public String street;
        public String streetId;
        public String address;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }
    }
}
