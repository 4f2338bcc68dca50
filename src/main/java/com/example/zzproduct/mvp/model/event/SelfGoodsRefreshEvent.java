/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.example.zzproduct.mvp.model.event;

import java.io.Serializable;

import lombok.Data;

@Data
public class SelfGoodsRefreshEvent implements Serializable {

}
