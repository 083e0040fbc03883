package com.rallevex.pvp2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rallevex.pvp2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 12266;
  public static final String VERSION_NAME = "1.1.9";
}
