package cn.rentafen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Each permission string embeds the application id c.kdttdd.com, not the Java package
   * cn.rentafen.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "c.kdttdd.com.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "c.kdttdd.com.permission.MIPUSH_RECEIVE";
    public static final String com = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.c.kdttdd.com";
  }
}
