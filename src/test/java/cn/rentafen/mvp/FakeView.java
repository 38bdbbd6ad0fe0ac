/*
 * Implements the presenters' view interfaces with a dynamic proxy. The handler records each view
 * call's name in calls and its first argument in last, and tests read that argument back with arg.
 * Object methods are answered without being recorded, and provideContext returns the Robolectric
 * application. The static helpers start the weather server and switch RxJava's io scheduler and
 * Android's main-thread scheduler to immediate, so presenter chains finish before the call
 * returns. reset removes those hooks.
 */
package cn.rentafen.mvp;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.weather.WeatherServer;

/** A screen stand-in for the presenters: records the view calls in order and the last argument of each. */
public final class FakeView implements InvocationHandler {

    public final List<String> calls = new ArrayList<>();
    private final Map<String, Object> last = new HashMap<>();
    /** Held here: presenters keep their view weakly. */
    private Object proxy;

    @SuppressWarnings("unchecked")
    public <V extends MvpView> V as(Class<V> type) {
        // Each call replaces the held proxy, so one FakeView backs one view at a time.
        proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
        return (V) proxy;
    }

    @SuppressWarnings("unchecked")
    public <T> T arg(String method) {
        return (T) last.get(method);
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) {
        switch (m.getName()) {
            // Identity for hashCode and equals keeps these calls out of calls.
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            case "toString": return "FakeView" + calls;
            case "provideContext": return RuntimeEnvironment.getApplication();
            default:
                calls.add(m.getName());
                // Only the first argument is kept, and a later call to the same method overwrites
                // it. Calls with no arguments store null.
                last.put(m.getName(), args == null ? null : args[0]);
                return null;
        }
    }

    /** The stand-in server up, and io and main-thread work run at once on the test's thread. */
    public static void startServerAndRunNow() {
        WeatherServer.start();
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // RxAndroid accepts a schedulers hook only once, so the plugins are reset before
        // registering. AndroidSchedulers.reset then drops the cached main-thread scheduler, so the
        // new hook takes effect.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        AndroidSchedulers.reset();
    }

    public static void reset() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }
}
