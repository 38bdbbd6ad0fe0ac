package com.dalletia.app.updater.listener;

import android.view.View;

import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.ui.UpdateVersionActivity;

/**
 * Lets the app replace the upgrade dialog: its layout, the fragment shown, its view model and a
 * hook on the created view.
 */
public interface UpgradeDialogDealWithCustomCallback {

    int dealWithCustomLayoutRes();

    void dealWithCustomShowFragment(UpdateVersionActivity activity);

    BaseUpgradeVersionVM dealWithCustomCreateViewModel(UpdateVersionActivity activity);

    void dealWithCustomViewCreate(View itemView, AppUpdaterBean appUpdaterBean);
}
