package com.evnevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.viewpager.widget.ViewPager;

import com.evnevan.support.control.AdController;
import com.evnevan.support.manager.DataCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import robo.ReaderRunner;
import robo.Screens;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class SplashActivityTest {

    /** The splash asks for the phone-state permission and, answered either way, opens the tabs. */
    @Test
    public void splashAsksThenOpensTabs() throws Exception {
        BookServer.start();
        // a fresh install's shelf
        DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao().deleteAll();
        Activity splash = Screens.startLauncher();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked);

        // the system's permission screen, then the user's answer
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        Screens.idle();
        Activity main = Screens.follow(splash);

        assertTrue(main instanceof MaJiaActivity);
        assertTrue(splash.isFinishing());
        ViewPager pager = main.findViewById(R.id.mViewPager);
        // the share tab follows the A/B answer, if the A/B server already runs in this JVM
        List<String> tabs = new ArrayList<>(List.of("书架", "书城", "我的"));
        if ("tab".equals(AdController.getInstance().getShareIsShowTab())) {
            tabs.add(2, main.getString(R.string.tab_share));
        }
        assertEquals(tabs.size(), pager.getAdapter().getCount());
        List<String> texts = Screens.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(tabs));
    }
}
