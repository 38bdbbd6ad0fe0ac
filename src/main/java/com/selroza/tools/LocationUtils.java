/*
 * Gets a single device location fix in the background and caches it in a process-wide singleton.
 * Each updateLocation call picks an enabled provider and starts a worker thread that runs its own
 * Looper. That thread registers a listener, which stores the first fix into the shared location
 * field and then unregisters and quits the loop. A 60-second timer task also unregisters the
 * listener and quits the loop if no fix arrives, and getLocation reads whatever fix was stored
 * last.
 */
package com.selroza.tools;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationUtils {

    private static final String TAGTEST = "HTTPDNS_TEST";
    private static final Object lock = new Object();
    /**
     * Created lazily by newInstance and kept in a static field, so the Context from the first call
     * is the one retained.
     */
    private static LocationUtils instance;
    private LocationManager locationManager = null;
    private String provider = null;
    private Context mContext = null;
    /**
     * Written by the worker thread's listener and read by updateLocation and getLocation on the
     * caller's thread.
     */
    private Location location = null;
    private Timer timerUpdate = new Timer();

    private LocationUtils(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Double-checked locking means only one instance is ever built; the Context passed in later
     * calls is ignored.
     */
    public static LocationUtils newInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocationUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the fix stored before this call, or null if none has arrived yet, because the new
     * request completes later on the worker thread.
     */
    public Location updateLocation() {
        JDJRLog.i(TAGTEST, "updateLocation");
        try {

            if (locationManager == null) {
                return null;
            }

            // Sets the shared provider field; if it ends up null, the worker thread registers
            // nothing and exits at once.
            getProvider();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (provider != null) {
                        Log.i(TAGTEST, "provider =" + provider);
                        // The thread needs its own Looper so the listener's callbacks are
                        // delivered to it, and Looper.loop below blocks until one of them quits
                        // it.
                        Looper.prepare();
                        LocationListener locationListener = new LocationListener() {

                            @Override
                            public void onStatusChanged(String provider, int status, Bundle extras) {

                            }

                            @Override
                            public void onProviderEnabled(String provider) {

                            }

                            @Override
                            public void onProviderDisabled(String provider) {

                            }

                            @Override
                            public void onLocationChanged(Location newLocation) {
                                if (locationManager != null) {
                                    JDJRLog.i(TAGTEST, "removeUpdate");
                                    // Unregistering after the first callback makes each request
                                    // one-shot, and quitting the looper lets the worker thread
                                    // finish.
                                    locationManager.removeUpdates(this);
                                }
                                location = newLocation;
                                if (Looper.myLooper() != null) {
                                    Looper.myLooper().quit();
                                }
                            }
                        };
                        locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.myLooper());
                        // The timeout is scheduled before the loop starts, so the thread ends
                        // within about 60 seconds even if no fix ever comes.
                        timeoutLocationManager(locationManager,locationListener,Looper.myLooper());
                        Looper.loop();
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    public Location getLocation(){
        return location;
    }

    /**
     * Among enabled providers, network is preferred over GPS; the criteria only matter in the
     * final fallback, and getBestProvider may return null there.
     */
    private void getProvider() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager != null) {
            provider = locationManager.getBestProvider(criteria, true);
        }
    }

    // Stops waiting for a location fix after 60 seconds.
    private void timeoutLocationManager(final LocationManager lm, final LocationListener ll, final Looper l) {

        if (lm == null || ll == null || l == null) {
            return;
        }

        // Every request schedules its own timeout on the shared timer, which is never cancelled, so
        // a fix or timeout of one request leaves the others' timeouts in place.
        if (timerUpdate != null) {
            timerUpdate.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        lm.removeUpdates(ll);
                        // The loop is quit only if its thread is still running, and any exception
                        // from removal or quit is ignored.
                        if (l.getThread().isAlive()) {
                            l.quit();
                        }
                    } catch (Exception e) {
                    }
                }
            }, 60000);
            return;
        }

    }

}
