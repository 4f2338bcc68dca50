/*
 * Holds an id array and a name array, given together to its only constructor; Lombok adds
 * accessors.
 */
package com.example.zzproduct.mvp.model.event;

import lombok.Data;

@Data
public class CoupontSortEvent {
    public String[] list_id;
    public String[] list_name;

    public CoupontSortEvent(String[] list_id, String[] list_name) {
        this.list_id = list_id;
        this.list_name = list_name;
    }
}
