/*
 * Holds a process-wide list of cached information-ad controllers, kept sorted by creation time
 * with the oldest first. init must run first: until then cache, getFirst and getCacheCount do
 * nothing or return empty results, and isExpired reports everything as expired. Callers add
 * controllers with cache, which evicts the oldest entry when the list is full, and take them out
 * with getFirst, which matches on platform and index. A CountDownTimer sweeps out expired
 * controllers every interval. Activity lifecycle callbacks keep weak references to the host and
 * front activities for the helpers in AdCacheAction.
 */
package com.belrivel.adsdk.cache;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AdCacheManager {
  private static AdCacheManager instance = null;
  private static final String TAG = AdCacheManager.class.getSimpleName();
  /**
   * Set once by init and never reset, so it stays true even after destroy.
   */
  private boolean isInit = false;
  /**
   * True only while destroyExpiredCache runs; cache and getFirst return early while it is set.
   */
  private boolean isRegularlyClearCaching;
  private long clearSurvivalTime;
  private long clearIntervalTime;
  private int capacity;
  private List<BelrivelBaseCacheInformationAdController<?>> informationAdControllerList;
  /**
   * Weak references let the tracked activities be garbage collected without the manager holding
   * them.
   */
  private WeakReference<Activity> refHostActivity;
  private WeakReference<Activity> refFrontActivity;
  private CountDownTimer regularlyClearTimer;
  private Class<? extends Activity> hostCls;
  private Application application;

  public static AdCacheManager getInstance() {
    if (AdCacheManager.instance == null) {
      synchronized (AdCacheManager.class) {
        if (AdCacheManager.instance == null) {
          AdCacheManager.instance = new AdCacheManager();
        }
      }
    }
    return AdCacheManager.instance;
  }

  private AdCacheManager() {
  }

  void init(
          long clearSurvivalTime,
          long clearIntervalTime,
          int capacity,
          Class<? extends Activity> hostCls,
          Application application) {
    if (isInit) {
      return;
    }
    isInit = true;
    this.clearSurvivalTime = clearSurvivalTime;
    this.clearIntervalTime = clearIntervalTime;
    this.capacity = capacity;
    this.hostCls = hostCls;
    this.application = application;
    // The list starts sized to capacity, and cache keeps it at or below that size.
    this.informationAdControllerList = new ArrayList<>(capacity);
    registerLifecycle();
    startTimer();
  }

  private void registerLifecycle() {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Matches the exact class only, so subclasses of hostCls are not recorded. Because the
        // reference is never reset, only the first created instance is kept.
        if (activity.getClass() == hostCls && refHostActivity == null) {
          refHostActivity = new WeakReference<>(activity);
        }
      }

      @Override
      public void onActivityStarted(Activity activity) {
        // Each start replaces the front activity, so it always tracks the most recently started
        // one.
        refFrontActivity = new WeakReference<>(activity);
      }

      @Override
      public void onActivityResumed(Activity activity) {

      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {
        // Clears only if the stopped activity is still the front one. When A launches B, B starts
        // before A stops, so A's stop leaves B in place.
        if (refFrontActivity != null) {
          Activity frontActivity = refFrontActivity.get();
          if (frontActivity == activity) {
            refFrontActivity.clear();
            refFrontActivity = null;
          }
        }
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {

      }
    });
  }

  private void startTimer() {
    // Ticks every clearIntervalTime ms until Integer.MAX_VALUE ms (about 24.8 days) have passed.
    // onFinish does nothing, so the sweep stops after that.
    regularlyClearTimer = new CountDownTimer(Integer.MAX_VALUE, clearIntervalTime) {
      @Override
      public void onTick(long millisUntilFinished) {
        destroyExpiredCache();
        Log.e(TAG, "当前广告控制器缓存数量为" + informationAdControllerList.size());
      }

      @Override
      public void onFinish() {
        // ignored
      }
    };
    regularlyClearTimer.start();
  }

  /**
   * With clearSurvivalTime set to 900000, a controller created 900001 ms ago is expired, while one
   * created exactly 900000 ms ago is not.
   */
  public boolean isExpired(long currentTimeMillis, long createTimeMills) {
    if (!isInit) {
      return true;
    }
    return currentTimeMillis - createTimeMills > clearSurvivalTime;
  }

  /**
   * Sorts by creation time in ascending order, so index 0 is the oldest entry. Both eviction in
   * cache and the sweep in destroyExpiredCache rely on this order.
   */
  private Comparator<BelrivelBaseCacheInformationAdController<?>> comparator = new Comparator<BelrivelBaseCacheInformationAdController<?>>() {
    @Override
    public int compare(BelrivelBaseCacheInformationAdController<?> o1, BelrivelBaseCacheInformationAdController<?> o2) {
      return (int) (o1.createTime() - o2.createTime());
    }
  };

  private void sortCache() {
    Collections.sort(informationAdControllerList, comparator);
  }

  public synchronized void cache(BelrivelBaseCacheInformationAdController<?> informationAdController) {
    if (!isInit) {
      return;
    }
    if (isRegularlyClearCaching) {
      //正在清理缓存,不插入缓存
      return;
    }
    // Duplicate inserts are ignored, judged by the controller's equals.
    boolean contains = informationAdControllerList.contains(informationAdController);
    if (contains) {
      return ;
    }
    int size = informationAdControllerList.size();
    // With capacity 25 and 25 entries, newSize is 0, so the loop forces out one oldest entry to
    // make room for the new one. Below capacity newSize is negative and nothing is removed.
    int newSize = size - capacity;
    if (newSize >= 0) {
      for (int i = 0; i <= newSize; i++) {
        // Eviction for space calls forceDestroy, while the expiry paths call destroy.
        forceDestroyAdCache(0);
      }
    }
    cacheAd(informationAdController);
  }

  private synchronized void cacheAd(BelrivelBaseCacheInformationAdController<?> informationAdController) {
    informationAdControllerList.add(informationAdController);
    // Re-sorts after every add, so an entry with an older creation time still lands in its place.
    sortCache();
  }

  /**
   * Walks the list oldest first, so the oldest live match is returned. Expired matches met on the
   * way are destroyed and removed. The returned controller is also removed from the cache and is
   * no longer tracked here.
   */
  public synchronized BelrivelBaseCacheInformationAdController<?> getFirst(String adPlatform, int index) {
    if (!isInit) {
      return null;
    }
    if (isRegularlyClearCaching) {
      //正在清理缓存,不取出缓存
      return null;
    }
    if (informationAdControllerList.size() > 0) {
      Iterator<BelrivelBaseCacheInformationAdController<?>> iterator = informationAdControllerList.iterator();
      while (iterator.hasNext()) {
        BelrivelBaseCacheInformationAdController<?> next = iterator.next();
        String currentAdPlatform = next.getAdPlatform();
        int currentIndex = next.getIndex();
        if (currentAdPlatform.equals(adPlatform) && currentIndex == index) {
          if (next.isExpired()) {
            destroyAdCache(next);
            iterator.remove();
            continue;
          } else {
            iterator.remove();
            return next;
          }
        }
      }
    }
    return null;
  }

  private synchronized void destroyExpiredCache() {
    long now = System.currentTimeMillis();
    isRegularlyClearCaching = true;
    // Scans from the newest end. The first expired entry found at j means entries 0..j, being
    // older, are all treated as expired. For example, with 5 entries where indexes 0-2 are
    // expired, j is 2 and index 0 is destroyed 3 times.
    for (int j = informationAdControllerList.size() - 1; j >= 0; j--) {
      BelrivelBaseCacheInformationAdController<?> informationAdController = informationAdControllerList
              .get(j);
      if (informationAdController.isExpired(now) == false) {
        continue;
      }
      // 列表按创建时间排序, 找到最新的已过期控制器后, 将它及之前的控制器全部销毁
      for(int i = 0; i <= j; i++) {
        destroyAdCache(0);
      }
      break;
    }
    isRegularlyClearCaching = false;
  }

  public synchronized void destroy() {
    if (!isInit) {
      return;
    }
    // Stops the sweep timer before emptying the list; the list object and isInit are kept.
    regularlyClearTimer.cancel();
    Iterator<BelrivelBaseCacheInformationAdController<?>> iterator = informationAdControllerList.iterator();
    while (iterator.hasNext()) {
      BelrivelBaseCacheInformationAdController<?> next = iterator.next();
      destroyAdCache(next);
      iterator.remove();
    }
  }


  private synchronized BelrivelBaseCacheInformationAdController<?> removeAdCache(int index){
    // Out-of-range indexes give null, which the destroy helpers treat as nothing to do, so
    // removing from an empty list has no effect.
    if (index < informationAdControllerList.size()) {
      return informationAdControllerList.remove(index);
    }
    return null;
  }

  private synchronized void destroyAdCache(int index) {
    destroyAdCache(removeAdCache(index));
  }

  private void destroyAdCache(BelrivelBaseCacheInformationAdController<?> informationAdController) {
    if (informationAdController != null) {
      // Exceptions from one controller are caught and printed so that loops over the list keep
      // going.
      try {
        informationAdController.destroy();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private synchronized void forceDestroyAdCache(int index) {
    forceDestroyAdCache(removeAdCache(index));
  }

  private synchronized void forceDestroyAdCache(BelrivelBaseCacheInformationAdController<?> informationAdController) {
    if (informationAdController != null) {
      try {
        informationAdController.forceDestroy();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public int getCacheCount() {
    if(!isInit){
      return 0;
    }
    return informationAdControllerList != null ? informationAdControllerList.size() : 0;
  }

  public Activity getHostActivity() {
    return refHostActivity != null ? refHostActivity.get() : null;
  }

  public Activity getFrontActivity() {
    return refFrontActivity != null ? refFrontActivity.get() : null;
  }

  public Application getApplication() {
    return application;
  }
}
