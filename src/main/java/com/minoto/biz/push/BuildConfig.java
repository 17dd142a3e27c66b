package com.minoto.biz.push;

public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.minoto.biz.push";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.minoto.biz.push";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final int VERSION_CODE = 2010113000;
  public static final String VERSION_NAME = "0.22.0";
}
