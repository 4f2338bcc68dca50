/*
 * Gathers property setup for goods: set beans, group and property beans, nested value lists,
 * products and a charge unit, plus sale key arrays. It is built empty and filled through Lombok
 * setters.
 */
package com.example.zzproduct.mvp.model.event;

import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;
import com.example.zzproduct.mvp.model.bean.SelfPropValsBean;
import com.example.zzproduct.mvp.model.bean.SelfPropertyParameterBean;
import com.example.zzproduct.mvp.model.bean.SelfPropertySetBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SelfPropertySelectEvent implements Serializable {

    public List<SelfPropertySetBean> setBeans;
    public List<SelfPropertyParameterBean> groupBeans;
    public List<SelfPropertyParameterBean> propertyBeans;
    /**
     * A list of lists of value beans, one inner list per entry.
     */
    public List<List<SelfPropValsBean>> allGroupChild;
    public List<SelfGoodsAddBean.Products> products;
    /**
     * Unlike the other bean fields, this holds a single charge unit object rather than a list.
     */
    public SelfGoodsAddBean.ChargeUnit chargeUnits;

    /**
     * The sale key ids and names are kept as string arrays, separate from the bean lists.
     */
    public String[] salePropKeyIds;
    public String[] salePropKeyNames;

}
