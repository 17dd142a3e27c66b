package com.minoto.api.push;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.minoto.api.push";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final int VERSION_CODE = 2010113000;
  public static final String VERSION_NAME = "0.22.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.minoto.api.push";
}
