/*
 * Subclasses the shared pay entry activity unchanged, placing it in this package.
 */
package com.example.aishop.wxapi;

import app.shop.navigation.WxPayEntryActivity;

public class WXPayEntryActivity extends WxPayEntryActivity {

}
