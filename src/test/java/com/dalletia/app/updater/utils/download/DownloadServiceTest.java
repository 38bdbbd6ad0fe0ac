/*
 * Verifies that DownloadService finishes a download when a partial file already exists. The
 * expected package is 204800 bytes made by repeating the UTF-8 bytes of the file name. Its first
 * 1000 bytes are written to reader.apk.temp in a fresh temp directory before a download named
 * reader.apk starts from the local update server with no retries. A listener records the final
 * path and the success count; the test idles the main looper until onFinish runs and then requires
 * one success and a file equal byte for byte to the full expected content.
 */
package com.dalletia.app.updater.utils.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalletia.app.updater.service.DownloadStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import robo.ReaderRunner;
import standin.updater.UpdateServer;

/** The update's download: the package the update check offers is fetched whole, a broken one resumed where it stopped. */
@RunWith(ReaderRunner.class)
public class DownloadServiceTest {

    private String path;
    /**
     * Stays -1 until onFinish stores successNum; the wait loop below watches it.
     */
    private int finished = -1;

    @Test
    public void resumesAPartialDownload() throws Exception {
        UpdateServer.start();
        String name = "com.evnevan-2.0.0.apk";
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        // Byte i is seed[i % seed.length]; the name has 21 bytes, so byte 21 repeats seed[0]. The
        // final assertion compares the download against this pattern.
        byte[] expected = new byte[204800];
        for (int i = 0; i < expected.length; i++) {
            expected[i] = seed[i % seed.length];
        }
        File dir = Files.createTempDirectory("apk").toFile();
        // The partial file is named after the download name plus .temp and holds exactly the first
        // 1000 expected bytes.
        Files.write(new File(dir, "reader.apk.temp").toPath(), Arrays.copyOf(expected, 1000));

        // With zero retries a failed attempt is not repeated, so a failure shows up as a success
        // count other than 1.
        new DownloadService.Builder().withDownloadPath(dir.getAbsolutePath()).withDownloadName("reader.apk")
                .withDownloadUrl("http://127.0.0.1:" + UpdateServer.PORT + "/download/" + name).withDownloadFailedRetryTimes(0)
                .withDownloadStateListener(new DownloadStateListener() {
                    public void onFinish(String p, int successNum, int failedNum) {
                        path = p;
                        finished = successNum;
                    }

                    public void onDownloading(long downloadSize, long totalSize) {
                    }

                    public void onDownloadSpeed(long speed) {
                    }

                    public boolean onDownloadWeakNetworkState(int count) {
                        return false;
                    }

                    public boolean onDownloadNoNetworkState(int count) {
                        return false;
                    }
                }).build().startDownload();
        long end = System.currentTimeMillis() + 20_000;
        // The listener may be called through the main thread, so the looper is idled each round;
        // the loop fails after 20 s.
        while (finished < 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, finished);
        assertArrayEquals(expected, Files.readAllBytes(new File(path).toPath()));
    }
}
