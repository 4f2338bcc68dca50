/*
 * Holds a rule response: a status code, success flag and message wrapping one record of fee,
 * commission, over-limit amount, title and content plus audit fields; Lombok generates accessors
 * and toString.
 */
package com.example.zzproduct.data.module;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RuleCashStoreModule {

    /**
     * 返回码
     */
    public int code;
    /**
     * 是否成功
     */
    public boolean success;
    /**
     * 返回信息
     */
    public String msg;
    /**
     * Record payload; its fee, commission and overAmount are strings and must be parsed before
     * doing arithmetic.
     */
    public DataBean data;

    /**
     * Non-static inner class, so each instance belongs to an enclosing RuleCashStoreModule and
     * cannot be created without one.
     */
    @Data
    @ToString
    public class DataBean {
        /**
         * 主键
         */
        public String id;
        /**
         * 创建人
         */
        public String createUser;
        /**
         * 创建部门
         */
        public String createDept;
        /**
         * 创建时间
         */
        public String createTime;
        /**
         * 更新人
         */
        public String updateUser;
        /**
         * 更新时间
         */
        public String updateTime;
        /**
         * 状态
         */
        public String status;
        /**
         * 删除位
         */
        public int isDeleted;
        /**
         * 文章类型
         */
        public String articleType;
        /**
         * 手续费
         */
        public String fee;
        /**
         * 佣金
         */
        public String commission;
        /**
         * 超标金额
         */
        public String overAmount;
        /**
         * 标题
         */
        public String title;
        /**
         * 内容
         */
        public String content;
    }
}
