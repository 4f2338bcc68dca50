/*
 * Lombok @Data bean holding two public strings, productId and buyNum.
 */
package com.example.zzproduct.data.module;

import lombok.Data;

@Data
public class ApprisePurchaseModule {
    public String productId;
    public String buyNum;
}
