package com.galrifen.caige;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hygame.alien.gp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gpHbv11ServerProd";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.6";
  public static final String FLAVOR_channel = "gp";
  public static final String FLAVOR_hbType = "hbv11";
  public static final String FLAVOR_serverType = "serverProd";
}
