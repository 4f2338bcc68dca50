package com.example.zzproduct.mvp.model.event;

import lombok.Data;

/**
 * Posted when the spec setup of a self product is done, so the spec screens close.
 */
@Data
public class SelfGoodsFinishEvent {

}
