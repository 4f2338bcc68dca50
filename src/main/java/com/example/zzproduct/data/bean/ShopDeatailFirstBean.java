/*
 * Models one row of a sectioned list. A row is either a header carrying a title, an isMore flag
 * and a numHead count, or an item wrapping one PropValsBean value. Either kind has a mutable
 * selection flag.
 */
package com.example.zzproduct.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ShopDeatailFirstBean extends SectionEntity<SearchKeyValByCategoryBean.DataBean.PropValsBean> {
    public boolean isMore;
    public int numHead;
    public boolean isSelected;

    public int getNumHead() {
        return numHead;
    }

    public void setNumHead(int numHead) {
        this.numHead = numHead;
    }

    public boolean isMore() {
        return isMore;
    }

    public ShopDeatailFirstBean(boolean isHeader, String header,boolean isMore,int numHead) {
        super(isHeader, header);
        this.isMore = isMore;
        this.numHead=numHead;
    }


    /**
     * Item-row constructor, so isMore and numHead keep their defaults of false and 0.
     */
    public ShopDeatailFirstBean(SearchKeyValByCategoryBean.DataBean.PropValsBean t) {
        super(t);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
}
