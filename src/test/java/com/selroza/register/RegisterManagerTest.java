/*
 * Checks registration against a stored app ID and key. A code built from the same pair is
 * accepted, while a malformed one is rejected and wipes the stored registration.
 */
package com.selroza.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.util.Base64;

import com.selroza.tools.CommonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import robo.WeatherRunner;

/** Registration, which the activation check needs: the stored one answers at once, a bad one clears it. */
@RunWith(WeatherRunner.class)
public class RegisterManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theStoredRegistrationPassesAndABadOneClearsIt() {
        String appId = "0123456789abcdef0123456789abcdef";
        CommonTools.saveRegisterInfo(context, appId, "key");
        List<String> codes = new ArrayList<>();
        RegisterManager manager = new RegisterManager(context);

        // The code is Base64, without line breaks, of the saved ID and key joined by a bar,
        // matching what was stored just above; it is expected to answer 00000.
        manager.userRegister(Base64.encodeToString((appId + "|key").getBytes(), Base64.NO_WRAP), codes::add);
        // This code has no ID or separator, so it is expected to fail with 00001 and, per the last
        // assertion, clear the saved registration.
        manager.userRegister(Base64.encodeToString("no-key".getBytes(), Base64.NO_WRAP), codes::add);

        assertEquals("[00000, 00001]", codes.toString());
        assertFalse(CommonTools.checkRegister(context));
    }
}
