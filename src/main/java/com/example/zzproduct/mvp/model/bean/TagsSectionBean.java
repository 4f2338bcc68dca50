/*
 * Models one row of a sectioned tag list, either a header row with a title and a
 * multiple-selection flag, or an item row wrapping a TagsBean.
 */
package com.example.zzproduct.mvp.model.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TagsSectionBean extends SectionEntity<TagsBean> {
    public boolean isMultipleSelected;

    /**
     * Defaults to 0 and changes only through setNumHead.
     */
    public int numHead;

    public TagsSectionBean(boolean isHeader, String header, boolean isMultipleSelected) {
        super(isHeader, header);
        this.isMultipleSelected = isMultipleSelected;
    }

    /**
     * Item-row constructor; isMultipleSelected stays false unless set afterwards.
     */
    public TagsSectionBean(TagsBean tagsBean){
        super(tagsBean);
    }

    public int getNumHead() {
        return numHead;
    }

    public boolean isMultipleSelected() {
        return isMultipleSelected;
    }

    public void setMultipleSelected(boolean multipleSelected) {
        isMultipleSelected = multipleSelected;
    }

    public void setNumHead(int numHead) {
        this.numHead = numHead;
    }
}
