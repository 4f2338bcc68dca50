/*
 * Subclasses the shared share entry activity unchanged, placing it in this package.
 */
package com.example.aishoptest.wxapi;

import app.shop.navigation.WxShareEntryActivity;

public class WXEntryActivity extends WxShareEntryActivity {

}
