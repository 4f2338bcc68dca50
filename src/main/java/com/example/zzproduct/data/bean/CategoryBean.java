/*
 * Holds a category-tree reply: a status envelope around a list of top-level categories and their
 * nested children.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class CategoryBean {

    public int code;
    public boolean success;
    public String msg;
    public List<DataBean> data;

    @Data
    public class DataBean {

        public String id;
        public String name;
        public String treeNamePath;
        public List<ChildrenBean> children;
        /**
         * Stored as its own field and not computed from the children list.
         */
        public boolean hasChildren;

        @Data
        public class ChildrenBean {

            public String id;
            public String name;
            public String treeNamePath;
            /**
             * Self-referencing list, so the tree can nest to any depth below the top level.
             */
            public List<ChildrenBean> children;
            public boolean hasChildren;
        }
    }
}
