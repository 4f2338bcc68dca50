/*
 * Wraps one list of introduction entries; with no constructor written, it is built empty and
 * filled through Lombok setters.
 */
package com.example.zzproduct.mvp.model.event;

import com.example.zzproduct.mvp.model.bean.SelfGoodsAddBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SelfGoodsDetailsEvent implements Serializable {

    public List<SelfGoodsAddBean.Introductions> introductions;

}
