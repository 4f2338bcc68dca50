/*
 * Serializable Lombok bean for a charge unit, with ids and names for the unit and charge way, a
 * result string, a formula string and a list of attributes.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 物流计价
 */
@Data
public class ChargeUnitBean implements Serializable {
    public String chargeUnitId;
    public int chargeWay;
    public String chargeWayName;
    public String chargeUnitName;
    public String attrResult;
    public List<AttrsBean> attrs;
    public String formula;

    @Data
    public static class AttrsBean  implements Serializable{

        public String attrName;
        public String attrUnitName;
        public String attrVal;
    }
}
