/*
 * Carries a list of ids together with a list of product beans, both set by its only constructor,
 * which Lombok does not replace.
 */
package com.example.zzproduct.mvp.model.event;

import com.example.zzproduct.mvp.model.bean.SelfGoodsListBean;

import java.util.List;

import lombok.Data;

@Data
public class CoupontProductEvent {
    public List<String> list_id;
    public List<SelfGoodsListBean> list_info;

    /**
     * The lists are stored by reference, so later changes made by the caller show here.
     */
    public CoupontProductEvent(List<String> list_id, List<SelfGoodsListBean> list_info) {
        this.list_id = list_id;
        this.list_info = list_info;
    }
}
