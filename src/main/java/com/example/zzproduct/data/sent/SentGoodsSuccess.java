package com.example.zzproduct.data.sent;

import lombok.Data;

/**
 * Posted after goods were sent for a sales order, so the sales order lists reload.
 */
@Data
public class SentGoodsSuccess {

}
