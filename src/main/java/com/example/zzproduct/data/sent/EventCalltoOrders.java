/*
 * Holds a position as a String, not an int, set through its one constructor.
 */
package com.example.zzproduct.data.sent;

import lombok.Data;

@Data
public class EventCalltoOrders {
    public EventCalltoOrders(String pos) {
        this.pos = pos;
    }

    public String pos;
}
