/*
 * Holds a response envelope of a status code, success flag and message around a payload of
 * category entries plus a style value, with entries nesting into a tree through child lists.
 * Lombok @Data generates accessors, equals, hashCode and toString for each class.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class SortBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    /**
     * Non-static inner class, so creating it with new needs an enclosing SortBean instance; each
     * nested level below has the same requirement.
     */
    @Data
    public class DataBean {

        public List<DatasBean> datas;
        public StyleBean style;

        @Data
        public class StyleBean {

            public String style;
        }

        @Data
        public class DatasBean {

            public String id;
            public String name;
            public String parentId;
            public String parentName;
            public List<ChildrenBean> children;
            public String categoryId;
            public String categoryGrade;
            public String serial;
            public String icon;
            public String treeNamePath;
            public String tenantCode;
            public String createTime;
            public int categoryType;
            public String groupName;
            public String groupId;
            public int productType;
            public boolean hasChildren;
            /**
             * Lombok drops the is prefix of this boolean field, so its accessors are isSelected()
             * and setSelected().
             */
            public boolean isSelected;

            @Data
            public class ChildrenBean {

                public String id;
                public String parentId;
                public String name;
                public String parentName;
                public String categoryId;
                public String categoryGrade;
                public int categoryType;
                public String groupId;
                public String groupName;
                /**
                 * The self-typed list lets the tree nest to any depth below the first level.
                 */
                public List<ChildrenBean> children;
                public String serial;
                public String icon;
                public String treeNamePath;
                public String tenantCode;
                public String createTime;
                public int productType;
                public boolean hasChildren;
            }
        }
    }
}
