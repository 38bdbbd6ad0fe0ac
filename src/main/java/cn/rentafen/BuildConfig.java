package cn.rentafen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "c.kdttdd.com";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 202207251;
  public static final String VERSION_NAME = "1.0";
  public static final String USER_PROTOCOL_LINK = "http://127.0.0.1:18083/html/user-agreement.html";
  public static final String PRIVACY_PROTOCOL_URL = "http://127.0.0.1:18083/html/privacy-policy.html";
}
