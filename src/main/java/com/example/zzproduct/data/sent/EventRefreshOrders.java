package com.example.zzproduct.data.sent;

import lombok.Data;

/**
 * Posted after an order changed state, so the order lists reload.
 */
@Data
public class EventRefreshOrders {

}
