/*
 * Serializable row of a product list, combining server-supplied product fields with client-side
 * display flags that start from fixed defaults.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class RecordsBean implements Serializable {
    public String id;
    public String name;
    public int miniProductState;  //商品状态
    public String image;
    /**
     * Prices are held as strings, so they must be parsed before comparing or calculating.
     */
    public String minSalePrice;
    public String maxSalePrice;
    public String minOrignPrice;
    public String maxOrignPrice;
    public String categoryNamePath;
    public int productType;
    public ChargeUnitBean chargeUnit;
    public String createTime;
    public String updateTime;
    public int serial;  //商品的排序号
    public String storeId;
    /**
     * These flags use the strings "no" rather than booleans; showselect has no default and starts
     * null.
     */
    public String select="no";  //是否是选出一项的结果
    public String showselect;    //item是否显示选择按钮
    public String showshareandxiajia="no";  //item是否显示分享文字和下架图标
    public String tobuttom = "no"; //移到底部按钮的状态，默认'no'
    /**
     * Defaults to true, so each new row is selectable until cleared.
     */
    public boolean canselect=true; //是否是可选中的

    /**
     * Must be Serializable too, since RecordsBean holds one and default serialization writes
     * nested fields.
     */
    @Data
    public static class ChargeUnitBean implements Serializable {
        /**
         * chargeUnitId : 计价单位id
         * chargeWay : 计价方式
         * chargeWayName : 计价方式名称
         * chargeUnitName: 计价单位名称
         * attrResult: 自定义计价单位属性
         * formula: 自定义计价公式
         */
        public int chargeUnitId;
        public int chargeWay;
        public String chargeWayName;
        public String chargeUnitName;
        public String attrResult;
        public String formula;
    }
}
