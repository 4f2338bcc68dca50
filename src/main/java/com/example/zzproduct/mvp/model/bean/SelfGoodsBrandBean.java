/*
 * Serializable brand record; @Data generates accessors, equals, hashCode and toString over all ten
 * fields, with times kept as strings.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class SelfGoodsBrandBean implements Serializable {
    public String id;
    public String createUser;
    public String createDept;
    public String createTime;
    public String updateUser;
    public String updateTime;
    public String cnName;
    public String image;
    public int status;
    public int isDeleted;
}
