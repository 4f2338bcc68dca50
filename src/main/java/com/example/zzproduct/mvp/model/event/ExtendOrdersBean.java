/*
 * Bundles an index, a selection status, and start and end times into one value set by the
 * constructor.
 */
package com.example.zzproduct.mvp.model.event;

import lombok.Data;

@Data
public class ExtendOrdersBean {

    public int index;
    public int selectStatus;
    /**
     * Times stay plain strings, and nothing here parses or checks their format.
     */
    public String startTime;
    public String endTime;


    public ExtendOrdersBean(int index, int selectStatus, String startTime, String endTime) {
        this.index = index;
        this.selectStatus = selectStatus;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
