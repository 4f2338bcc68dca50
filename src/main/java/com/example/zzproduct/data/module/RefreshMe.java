package com.example.zzproduct.data.module;

import lombok.Data;

/**
 * Posted when data shown on the Me tab (balance, ZaDou, store, VIP) may have changed, so it reloads.
 */
@Data
public class RefreshMe {

}
