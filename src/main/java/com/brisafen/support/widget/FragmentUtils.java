/*
 * Makes one fragment the only visible one among all fragments the FragmentManager holds, adding it
 * to the given container first when needed; any failure is printed and swallowed.
 */
package com.brisafen.support.widget;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentUtils {
    public static void showHideFragment(FragmentManager fragmentManager, @IdRes int containerViewId, Fragment fragment){
        try {
            // Committing after the state is saved would throw, so the call quietly does nothing in
            // that case.
            if (fragment.isStateSaved()) {
                return;
            }
            if(!fragment.isAdded()) {
                fragmentManager.beginTransaction().add(containerViewId, fragment).commit();
                // Runs the add at once so the new fragment is already in getFragments below.
                fragmentManager.executePendingTransactions();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment f : fragments) {
                if (f == fragment) {
                    transaction.show(f);
                } else {
                    transaction.hide(f);
                }
            }
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
