/*
 * Holds one property entry with its prices, charge unit and charge way names, and stock. Every
 * value is kept as a string, as in the sample JSON, so callers must parse the numbers themselves.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class SelfPropertySetBean implements Serializable {
    /**
     {"propertyId":"12393AAB003132333233","propertyName":"规格33232","nowPrice":"11.00",
     "originalPrice":"22.00","chargeUnitId":"2","chargeWayName":"天","chargeUnitName":"月","stock":"100"}
     */
    public String propertyId;
    public String propertyName;
    public String nowPrice;
    public String originalPrice;
    public String chargeUnitId;
    public String chargeWayName;
    public String chargeUnitName;
    public String stock;


}
