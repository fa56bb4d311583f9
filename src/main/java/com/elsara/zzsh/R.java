package com.elsara.zzsh;

/**
 * An automatically generated class to hold the resource constants.
 * Do not modify!
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static int icon=0x7f0700c7;
    public static int splash=0x7f070101;
    public static int splash_for_android11=0x7f070102;
    private drawable() {}
  }

  public static final class string {
    public static int app_name=0x7f0f001b;
    private string() {}
  }

  public static final class style {
    public static int DCloudActivityTheme=0x7f1000e9;
    public static int DCloudActivityWithSPlashTheme=0x7f1000ea;
    public static int DCloudSplashTheme=0x7f1000eb;
    public static int DCloudTranslucentTheme=0x7f1000f5;
    private style() {}
  }
}
