/*
 * Counts ad loads, exposures and clicks in a lazily created singleton and logs them with derived
 * rates. The static track methods increment the counters. Each successful load adds to the total
 * and to exactly one of the cache or third-party counts, so adLoadSuccessCount always equals their
 * sum. printAdTrackStatus logs the counters together with the manager's current cache size.
 */
package com.belrivel.adsdk.cache;

import android.util.Log;

/**
 * 广告跟踪监测器 用于统计广告加载、曝光和点击次数
 */
public class AdTrackHelper {

  private static AdTrackHelper instance;

  private static final String TAG = AdTrackHelper.class.getSimpleName();

  public static AdTrackHelper getInstance() {
    if (AdTrackHelper.instance == null) {
      synchronized (AdCacheManager.class) {
        if (AdTrackHelper.instance == null) {
          AdTrackHelper.instance = new AdTrackHelper();
        }
      }
    }
    return AdTrackHelper.instance;
  }

  /**
   * Counters start at zero, are never reset, and only grow for the life of the process.
   */
  private int adLoadSuccessCount = 0;
  private int adLoadThirdPlatformCount = 0;
  private int adLoadCacheCount = 0;
  private int adExposureCount = 0;
  private int adClickCount = 0;

  private AdTrackHelper() {
  }

  /**
   * fromCache decides which of the two source counters grows alongside the total.
   */
  public static void trackAdLoadSuccess(boolean fromCache) {
    AdTrackHelper helper = getInstance();
    helper.adLoadSuccessCount++;
    if (fromCache) {
      helper.adLoadCacheCount++;
    } else {
      helper.adLoadThirdPlatformCount++;
    }
  }

  public static void trackAdExposure() {
    AdTrackHelper helper = getInstance();
    helper.adExposureCount++;
  }

  public static void trackAdClick() {
    AdTrackHelper helper = getInstance();
    helper.adClickCount++;
  }

  public static void printAdTrackStatus() {
    AdTrackHelper helper = getInstance();
    helper.printTrackStatus();
  }

  public void printTrackStatus() {
    logI(
        "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
    logI("│ APP发起的广告请求成功数 adLoadSuccessCount=" + adLoadSuccessCount);
    logI(
        "│ 从三方广告平台获取的广告数 adLoadThirdPlatformCount=" + adLoadThirdPlatformCount);
    logI(
        "│ 从缓存中获取的广告数(来自三方广告平台) adLoadCacheCount=" + adLoadCacheCount);
    // Reads the live cache size, which is 0 if the manager was never initialised.
    logI("│ 缓存中剩余的广告数=" + AdCacheManager.getInstance().getCacheCount());
    logI("│ 广告曝光次数 adExposureCount=" + adExposureCount);
    logI("│ 广告点击次数 adClickCount=" + adClickCount);
    // The rate divides by third-party loads only, not by all loads; for example, 10 exposures over
    // 40 third-party loads logs 25.0%. With no third-party loads, the guard's 0 is promoted to
    // float and logs as 0.0% instead of Infinity or NaN.
    logI("│ 曝光率 adExposureCount/adLoadThirdPlatformCount="
        + (adLoadThirdPlatformCount == 0 ? 0 : ((float) adExposureCount / adLoadThirdPlatformCount)
        * 100)
        + "%");
    // Uses the same formula as the exposure rate; for example, 4 clicks over 40 third-party loads
    // logs 10.0%.
    logI("│ 点击率 adClickCount/adLoadThirdPlatformCount="
        + (adLoadThirdPlatformCount == 0 ? 0 : ((float) adClickCount / adLoadThirdPlatformCount)
        * 100)
        + "%");
    logI(
        "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
  }

  private void logI(final String msg) {
    Log.i(TAG, msg);
  }

  /**
   * The getters return the raw counters only, without the cache count that printTrackStatus adds.
   */
  public int getAdLoadSuccessCount() {
    return this.adLoadSuccessCount;
  }

  public int getAdLoadThirdPlatformCount() {
    return this.adLoadThirdPlatformCount;
  }

  public int getAdLoadCacheCount() {
    return this.adLoadCacheCount;
  }

  public int getAdExposureCount() {
    return this.adExposureCount;
  }

  public int getAdClickCount() {
    return this.adClickCount;
  }
}
