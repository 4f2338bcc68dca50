package com.example.zzproduct.data.sent;

import lombok.Data;

/**
 * Posted after the shopping cart changed; the cart tab reloads and MainActivity refreshes the cart badge.
 */
@Data
public class RefreshShopcar {

}
