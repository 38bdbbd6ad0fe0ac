/*
 * Checks analytics setup in two stages: preInit must copy the manifest's app key and channel into
 * UMConfigure's static fields, and init with a null argument must then complete start-up, which is
 * polled every 100 ms for up to 50 rounds.
 */
package com.dalletia.app.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import robo.WeatherRunner;

/** Analytics: preInit at app start hands Umeng the manifest's key and channel, init (after consent) starts it. */
@RunWith(WeatherRunner.class)
public class XCSUEventTest {

    @Test
    public void preInitThenInitStartsUmengWithTheManifestKeyAndChannel() throws Exception {
        XCSUEvent.getInstance().preInit(RuntimeEnvironment.getApplication());
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.sAppkey);
        assertEquals("normal", UMConfigure.sChannel);

        XCSUEvent.getInstance().init(null);

        for (int i = 0; i < 50 && !UMConfigure.getInitStatus(); i++) {
            Thread.sleep(100);
        }
        assertTrue(UMConfigure.getInitStatus());
    }
}
