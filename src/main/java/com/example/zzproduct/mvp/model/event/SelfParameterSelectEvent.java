/*
 * Holds two lists of parameter beans, one full and one selected, plus four string arrays for key
 * ids, key names, value ids and values. No constructor is written, so all of them are filled
 * through Lombok setters.
 */
package com.example.zzproduct.mvp.model.event;

import com.example.zzproduct.mvp.model.bean.SelfPropertyParameterBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SelfParameterSelectEvent implements Serializable {

    public List<SelfPropertyParameterBean> parameterAllBeans;
    public List<SelfPropertyParameterBean> selectParameterList;

    public String[] paramPropKeyIds;
    public String[] paramPropKeyNames;
    public String[] paramValIds;
    public String[] paramVals;

}
