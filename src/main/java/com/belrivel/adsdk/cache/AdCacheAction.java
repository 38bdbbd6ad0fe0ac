/*
 * Configures and starts the shared ad cache. The nested builder collects a survival time, a sweep
 * interval and a capacity, clamps each into its allowed range, and passes them with the host
 * activity class to the cache manager's one-time init. Two static helpers read activities that the
 * manager tracks through lifecycle callbacks. When no tracked activity is reachable, they fall
 * back to the caller's activity or the application.
 */
package com.belrivel.adsdk.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class AdCacheAction {
  /**
   * Lower bounds in milliseconds for the builder's time setters. There are no upper bounds, so
   * larger values pass through unchanged.
   */
  private static final long MIN_CLEAR_SURVIVAL_TIME = 60000;

  private static final long MIN_CLEAR_INTERVAL_TIME = 30000;
  private static final long DEFAULT_CLEAR_SURVIVAL_TIME = 900000;
  private static final long DEFAULT_CLEAR_INTERVAL_TIME = 60000;
  /**
   * Capacity is clamped to the range 1..50 and defaults to 25.
   */
  private static final int MIN_CAPACITY = 1;
  private static final int MAX_CAPACITY = 50;
  private static final int DEFAULT_CAPACITY = 25;

  public static class Build {
    private long clearSurvivalTime = DEFAULT_CLEAR_SURVIVAL_TIME;
    private long clearIntervalTime = DEFAULT_CLEAR_INTERVAL_TIME;
    private int capacity = DEFAULT_CAPACITY;
    private final Class<? extends Activity> hostCls;

    public Build(Class<? extends Activity> hostCls) {
      this.hostCls = hostCls;
    }

    public Build capacity(int capacity) {
      this.capacity = checkCapacity(capacity);
      return this;
    }

    /**
     * Takes an int but stores a long. Values below 60000 ms are raised to 60000, so 10000 becomes
     * 60000.
     */
    public Build clearSurvivalTime(int clearSurvivalTime) {
      this.clearSurvivalTime = checkClearSurvivalTime(clearSurvivalTime);
      return this;
    }

    public Build clearIntervalTime(int clearIntervalTime) {
      this.clearIntervalTime = checkClearIntervalTime(clearIntervalTime);
      return this;
    }

    /**
     * Only the first init call in the process has any effect. The manager ignores later calls, so
     * settings from a second builder are dropped.
     */
    public void init(Application application) {
      AdCacheManager.getInstance().init(
              clearSurvivalTime,
              clearIntervalTime,
              capacity,
              hostCls,
              application);
    }

    private long checkClearSurvivalTime(long clearSurvivalTime) {
      return Math.max(MIN_CLEAR_SURVIVAL_TIME, clearSurvivalTime);
    }

    private long checkClearIntervalTime(long clearIntervalTime) {
      return Math.max(MIN_CLEAR_INTERVAL_TIME, clearIntervalTime);
    }

    /**
     * For example, 0 becomes 1, 80 becomes 50 and 30 stays 30.
     */
    private int checkCapacity(int capacity) {
      return Math.min(Math.max(capacity, MIN_CAPACITY), MAX_CAPACITY);
    }
  }

  /**
   * Returns the first-created instance of the host class while it is still reachable, otherwise
   * the activity passed in.
   */
  public static Activity getLifecycleActivity(Activity originActivity) {
    Activity hostActivity = AdCacheManager.getInstance().getHostActivity();
    return hostActivity != null ? hostActivity : originActivity;
  }

  /**
   * Prefers the most recently started activity that has not yet stopped; otherwise returns the
   * application, which is null before init.
   */
  public static Context getDefaultImageLoadContext() {
    Activity frontActivity = AdCacheManager.getInstance().getFrontActivity();
    return frontActivity != null ? frontActivity : AdCacheManager.getInstance().getApplication();
  }
}
