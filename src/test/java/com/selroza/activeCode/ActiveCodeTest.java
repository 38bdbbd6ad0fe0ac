/*
 * Checks the activation gate in the weather app. Without stored registration, the activation-file
 * request reports one failure code. With registration stored but no activation file, or with an
 * unreadable one, both activation managers refuse.
 */
package com.selroza.activeCode;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRSecureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import robo.WeatherRunner;

/** The activation check: no key, no pass. */
@RunWith(WeatherRunner.class)
public class ActiveCodeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anUnregisteredAppGetsNoActivationFile() {
        final List<String> codes = new ArrayList<>();
        // The callback appends each code it gets, so the list form checks both the code and that
        // it came exactly once.
        new AuthorizeAppMgr(context).getActiveFile("active-1", 30, false, codes::add);

        assertEquals("[28001]", codes.toString());
    }

    @Test
    public void aMissingOrForgedActivationFileFailsTheCheck() throws Exception {
        CommonTools.saveRegisterInfo(context, "0123456789abcdef0123456789abcdef", "bm90LWEta2V5");
        AuthorizeAppMgr manager = new AuthorizeAppMgr(context);
        assertEquals(ActiveCodeManager.ACTIVEFILE_NOT_EXISTED, manager.CheckActiveCode("active-1"));

        // Written at the files path with ACF-c appended directly, which is where the manager
        // reads: its answer turns from not-existed to invalid.
        JDJRSecureUtils.writeFile(context.getFilesDir().getPath() + "ACF-c", "Zm9yZ2Vk");
        assertEquals(ActiveCodeManager.APP_INVALID, manager.CheckActiveCode("active-1"));
        // The activation-ID manager reports the same refusal as -1 rather than as a named
        // constant.
        assertEquals(-1, new ActiveByActiveIDMgr(context).CheckActiveCode("active-1"));
    }
}
