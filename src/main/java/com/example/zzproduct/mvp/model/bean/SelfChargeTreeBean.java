package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 计价单位树节点 (/zwx-product/charge/tree): a charge way (计价方式) with its charge units as
 * children.
 */
@Data
public class SelfChargeTreeBean implements Serializable {

    public String id;
    public String name;
    public String parentId;
    public List<SelfChargeTreeBean> children;
}
