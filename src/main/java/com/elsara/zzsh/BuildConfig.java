package com.elsara.zzsh;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elsara.zzsh";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK";
  public static final String UTSVersion = "46304342344238";
  public static final int VERSION_CODE = 1033;
  public static final String VERSION_NAME = "1.0.33";
}
