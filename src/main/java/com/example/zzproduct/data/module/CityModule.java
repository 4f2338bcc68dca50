/*
 * Lombok bean for a recursive area tree, where each node has an id, parentId, name and child list.
 */
package com.example.zzproduct.data.module;

import java.util.List;

import lombok.Data;

@Data
public class CityModule {
    public String id;
    public String parentId;
    public String name;
    public List<SysBean> sysArea;

    /**
     * SysBean is a non-static inner class, so each instance needs an enclosing CityModule.
     */
    @Data
    public class SysBean {
        public String id;
        public String parentId;
        public String name;
        public List<SysBean> sysArea;

    }
}
