/*
 * Value holder carrying one int position, set by its only constructor; Lombok adds accessors.
 */
package com.example.zzproduct.data.sent;

import lombok.Data;

@Data
public class AdapterSortOneSent {
    public AdapterSortOneSent(int pos) {
        this.pos = pos;
    }
    public  int pos;
}
