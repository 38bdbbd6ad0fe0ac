package com.belrivel.simple.http.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Headless support fragment that ends its engine's request when the activity is destroyed.
 */
public class FragmentActivityFragmentManager extends Fragment {

    private RequestLifecycleEngine engine;

    public FragmentActivityFragmentManager() {
    }

    public FragmentActivityFragmentManager(FragmentActivity activity, RequestLifecycleEngine engine) {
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
