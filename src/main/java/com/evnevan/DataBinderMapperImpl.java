/*
 * Turns an inflated view and its layout id into the matching generated binding for the six layouts
 * registered in LAYOUTS. getDataBinder first rejects layouts it does not know with null, then
 * checks the view's tag against the id before choosing a binding class. getLayoutId maps a tag
 * back to an id, and convertBrIdToString names binding ids.
 */
package com.evnevan;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnevan.databinding.ActivityAddTxtReplaceBindingImpl;
import com.evnevan.databinding.ActivityAdvancesFeaturesBindingImpl;
import com.evnevan.databinding.ActivityBookBlindBoxBindingImpl;
import com.evnevan.databinding.ActivityFillInvitedCodeBindingImpl;
import com.evnevan.databinding.ActivityTxtReplaceBindingImpl;
import com.evnevan.databinding.FragmentShareBindingImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the reader app's binding layouts to their binding classes. A layout's root carries the tag
 * "layout/&lt;name&gt;_0", which is checked before the binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by the tag string and valued by layout id; each tag maps to exactly one layout here.
     */
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();

    static {
        LAYOUTS.put("layout/activity_add_txt_replace_0", R.layout.activity_add_txt_replace);
        LAYOUTS.put("layout/activity_advances_features_0", R.layout.activity_advances_features);
        LAYOUTS.put("layout/activity_book_blind_box_0", R.layout.activity_book_blind_box);
        LAYOUTS.put("layout/activity_fill_invited_code_0", R.layout.activity_fill_invited_code);
        LAYOUTS.put("layout/activity_txt_replace_0", R.layout.activity_txt_replace);
        LAYOUTS.put("layout/fragment_share_0", R.layout.fragment_share);
    }

    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        BR_NAMES.put(0, "_all");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A scan of the map's values; for a layout not listed, the method returns null before the
        // view is touched.
        if (!LAYOUTS.containsValue(layoutId)) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        Integer tagged = LAYOUTS.get(tag);
        // The tag must name this very layout: for example a view tagged "layout/fragment_share_0"
        // passed with R.layout.activity_txt_replace fails here, and an unknown tag gives null and
        // fails too.
        if (tagged == null || tagged != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.activity_add_txt_replace) {
            return new ActivityAddTxtReplaceBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_advances_features) {
            return new ActivityAdvancesFeaturesBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_book_blind_box) {
            return new ActivityBookBlindBoxBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_fill_invited_code) {
            return new ActivityFillInvitedCodeBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_txt_replace) {
            return new ActivityTxtReplaceBindingImpl(component, view);
        }
        // After the check at the top, fragment_share is the only registered layout left for this
        // final return.
        return new FragmentShareBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No multi-view bindings are built for any layout.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unregistered tag gives 0.
        Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name; any other id gives null from the SparseArray.
        return BR_NAMES.get(localId);
    }
}
