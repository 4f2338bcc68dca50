/*
 * Carries one int position given to its constructor; Lombok generates getters, setters and
 * toString.
 */
package com.example.zzproduct.data.sent;

import lombok.Data;

@Data
public class EventMainCurrent {
    public int pos;

    public EventMainCurrent(int pos) {
        this.pos = pos;
    }
}
