package com.belrivel.simple.http.lifecycle;

import android.app.Activity;
import android.app.Fragment;

/**
 * Headless platform fragment that ends its engine's request when the activity is destroyed.
 */
public class ActivityFragmentManager extends Fragment {

    private RequestLifecycleEngine engine;

    public ActivityFragmentManager() {
    }

    public ActivityFragmentManager(Activity activity, RequestLifecycleEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (engine != null) {
            engine.onDestroy();
        }
    }
}
