package com.talvavia.h5game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talvavia.h5game";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zgyg";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
