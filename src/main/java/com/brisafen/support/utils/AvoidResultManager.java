/*
 * Routes activity results straight to a per-request callback instead of the activity's
 * onActivityResult. The constructor finds or adds a headless ResultFragment on the activity,
 * startForResult stores the callback under its request code and launches from that fragment, and
 * the fragment hands the result back to the stored callback.
 */
package com.brisafen.support.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * startActivityForResult 的结果直接交给回调, 不经过 Activity.onActivityResult
 */
public class AvoidResultManager {

    private static final String TAG = "AvoidResultManager";

    public interface OnResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final ResultFragment mFragment;

    /**
     * The activity must be a FragmentActivity; the cast throws ClassCastException otherwise.
     */
    public AvoidResultManager(Activity activity) {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // Looking the fragment up by tag means every manager on the same activity shares one
        // fragment and one callback map.
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment at once, so startForResult can launch from it right
            // after construction.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        mFragment = fragment;
    }

    public void startForResult(Intent intent, int requestCode, OnResultCallback callback) {
        // Reusing a request code that is still pending replaces the earlier callback.
        mFragment.mCallbacks.put(requestCode, callback);
        mFragment.startActivityForResult(intent, requestCode);
    }

    public static class ResultFragment extends Fragment {
        /**
         * Callbacks keyed by request code; it holds only the callbacks registered on this fragment
         * instance.
         */
        final SparseArray<OnResultCallback> mCallbacks = new SparseArray<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            OnResultCallback callback = mCallbacks.get(requestCode);
            // Removed before the call, so each callback fires at most once; results with no stored
            // callback are dropped.
            mCallbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
