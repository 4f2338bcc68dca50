package com.example.zzproduct.data.sent;

import lombok.Data;

/**
 * Posted by the WeChat pay entry when a payment succeeded (errCode 0).
 */
@Data
public class WxPayEvent {

}
