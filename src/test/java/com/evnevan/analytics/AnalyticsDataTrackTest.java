package com.evnevan.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class AnalyticsDataTrackTest {

    /** The tracker App initialises sends a book click to the book server. */
    @Test
    public void bookClickReachesServer() throws Exception {
        BookServer.start();
        List<Map<String, String>> reports = BookServer.analyticsReports();
        // Counting the reports first lets the poll tell this click's report from any sent earlier
        // in the same JVM.
        int before = reports.size();

        AnalyticsDataTrack.getInstance().trackBookClickData("1003", AnalyticsDataTrack.TYPE_NORMAL);

        // Up to 100 rounds 50 ms apart, about five seconds, each idling the main looper so work
        // posted there can run.
        for (int i = 0; i < 100 && reports.size() == before; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no report reached the server", reports.size() > before);
        Map<String, String> report = reports.get(reports.size() - 1);
        assertEquals("bookClickData", report.get("type"));
        assertEquals("1003", report.get("bookId"));
        assertEquals("normal", report.get("clickType"));
    }
}
