package com.example.zzproduct;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zwx.hualian";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "975260";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.7";
  // Fields from default config.
  public static final String APP_NAME = "null";
  public static final String APP_STYLE = "null";
}
