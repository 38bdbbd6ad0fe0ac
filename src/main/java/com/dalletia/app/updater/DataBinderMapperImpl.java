/*
 * Turns a layout resource id and its inflated root view or views into the matching binding object
 * for nine layouts, and converts between root tags, layout ids and binding variable ids. Both
 * getDataBinder overloads first map the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a small
 * local number, reject an untagged root, then require the root tag to equal that layout's
 * "layout/<name>_0" string before building the binding. getLayoutId runs the reverse path from tag
 * to resource id, and collectDependencies lists two further mappers. The static tables are filled
 * once at class initialization and only read afterwards.
 */
package com.dalletia.app.updater;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.databinding.AppUpdaterActivityUpdateVersionBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadCompleteBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadDisconnectNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadNoNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadOnBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadWeakNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeInfoBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeVersionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads 0 as "not one of this mapper's layouts".
   */
  private static final int LAYOUT_APPUPDATERACTIVITYUPDATEVERSION = 1;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOAD = 2;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE = 3;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK = 4;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK = 5;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADON = 6;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK = 7;

  private static final int LAYOUT_APPUPDATERDIALOGUPGRADEINFO = 8;

  private static final int LAYOUT_APPUPDATERDIALOGUPGRADEVERSION = 9;

  /**
   * Keyed by R.layout resource id and valued by the LAYOUT_ numbers above; the capacity of 9
   * matches the nine entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_activity_update_version, LAYOUT_APPUPDATERACTIVITYUPDATEVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download, LAYOUT_APPUPDATERDIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_complete, LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_disconnect_network, LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_no_network, LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_on, LAYOUT_APPUPDATERDIALOGDOWNLOADON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_weak_network, LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_upgrade_info, LAYOUT_APPUPDATERDIALOGUPGRADEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_upgrade_version, LAYOUT_APPUPDATERDIALOGUPGRADEVERSION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered id comes back as 0; for example, a layout handled by one of the dependency
    // mappers skips the switch and reaches return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag alone identifies the inflated layout variant; a missing tag throws instead
      // of returning null, so it is never confused with an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag form; any other string, such as
      // "layout/app_updater_dialog_download_1", throws IllegalArgumentException naming the
      // received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_APPUPDATERACTIVITYUPDATEVERSION: {
          if ("layout/app_updater_activity_update_version_0".equals(tag)) {
            // The activity layout here and the upgrade-version layout (case 9) are built from the
            // single view, while the seven dialog layouts between them get it wrapped as a
            // one-element array, the shape their constructors take.
            return new AppUpdaterActivityUpdateVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_updater_activity_update_version is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOAD: {
          if ("layout/app_updater_dialog_download_0".equals(tag)) {
            return new AppUpdaterDialogDownloadBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE: {
          if ("layout/app_updater_dialog_download_complete_0".equals(tag)) {
            return new AppUpdaterDialogDownloadCompleteBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK: {
          if ("layout/app_updater_dialog_download_disconnect_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_disconnect_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK: {
          if ("layout/app_updater_dialog_download_no_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadNoNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_no_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADON: {
          if ("layout/app_updater_dialog_download_on_0".equals(tag)) {
            return new AppUpdaterDialogDownloadOnBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_on is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK: {
          if ("layout/app_updater_dialog_download_weak_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadWeakNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_weak_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEINFO: {
          if ("layout/app_updater_dialog_upgrade_info_0".equals(tag)) {
            return new AppUpdaterDialogUpgradeInfoBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_info is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEVERSION: {
          if ("layout/app_updater_dialog_upgrade_version_0".equals(tag)) {
            return new AppUpdaterDialogUpgradeVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_version is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is absent from INTERNAL_LAYOUT_ID_LOOKUP; every mapped id
    // above either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the remaining views go to the binding constructor
      // unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the seven array-built layouts have cases here; the activity layout (1) and the
      // upgrade-version layout (9) match no case, fall out of the switch and return null even
      // though their ids are mapped.
      switch(localizedLayoutId) {
        case  LAYOUT_APPUPDATERDIALOGDOWNLOAD: {
          if ("layout/app_updater_dialog_download_0".equals(tag)) {
            return new AppUpdaterDialogDownloadBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE: {
          if ("layout/app_updater_dialog_download_complete_0".equals(tag)) {
            return new AppUpdaterDialogDownloadCompleteBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK: {
          if ("layout/app_updater_dialog_download_disconnect_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_disconnect_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK: {
          if ("layout/app_updater_dialog_download_no_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadNoNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_no_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADON: {
          if ("layout/app_updater_dialog_download_on_0".equals(tag)) {
            return new AppUpdaterDialogDownloadOnBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_on is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK: {
          if ("layout/app_updater_dialog_download_weak_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadWeakNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_weak_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEINFO: {
          if ("layout/app_updater_dialog_upgrade_info_0".equals(tag)) {
            return new AppUpdaterDialogUpgradeInfoBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: "layout/app_updater_dialog_download_0" yields
    // R.layout.app_updater_dialog_download, and an unknown tag yields 0 instead of throwing; the
    // Integer is unboxed only after its null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR id 0 gives "_all" and 1 gives "viewModel"; SparseArray.get returns null for any other id,
    // and that null is passed back as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list with new mapper instances is built on every call, always holding these two
    // entries in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalletia.base.view.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: sKeys is built on first access to InnerBrLookup, so the table is not created
   * until convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Like InnerBrLookup, filled when getLayoutId first touches it; its keys are the same nine tag
   * strings that the single-view getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/app_updater_activity_update_version_0", R.layout.app_updater_activity_update_version);
      sKeys.put("layout/app_updater_dialog_download_0", R.layout.app_updater_dialog_download);
      sKeys.put("layout/app_updater_dialog_download_complete_0", R.layout.app_updater_dialog_download_complete);
      sKeys.put("layout/app_updater_dialog_download_disconnect_network_0", R.layout.app_updater_dialog_download_disconnect_network);
      sKeys.put("layout/app_updater_dialog_download_no_network_0", R.layout.app_updater_dialog_download_no_network);
      sKeys.put("layout/app_updater_dialog_download_on_0", R.layout.app_updater_dialog_download_on);
      sKeys.put("layout/app_updater_dialog_download_weak_network_0", R.layout.app_updater_dialog_download_weak_network);
      sKeys.put("layout/app_updater_dialog_upgrade_info_0", R.layout.app_updater_dialog_upgrade_info);
      sKeys.put("layout/app_updater_dialog_upgrade_version_0", R.layout.app_updater_dialog_upgrade_version);
    }
  }
}
