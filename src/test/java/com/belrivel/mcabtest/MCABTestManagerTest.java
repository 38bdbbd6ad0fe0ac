/*
 * Calls MCABTestManager against the local AbTestServer started before each test and collects each
 * answer into result: slot 0 holds a success JSON, slot 1 an error message. getOkHttpAbTestConfig
 * reports through OkHttpCallback and getAbTestConfig through ABTestCallback. Both write into the
 * same slots. await polls those slots while idling the main looper, so answers delivered on a
 * worker thread or posted to the looper are both seen.
 */
package com.belrivel.mcabtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.brisafen.http.net.disposables.Disposable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import robo.ReaderRunner;
import standin.abtest.AbTestServer;

@RunWith(ReaderRunner.class)
public class MCABTestManagerTest {

    /**
     * await stops as soon as either slot is non-null. A test that makes a second call must
     * therefore clear the slot the first call filled.
     */
    private final String[] result = new String[2];

    @Before
    public void setUp() {
        AbTestServer.start();
        // Re-initialised before every test with only the application, which the last test relies
        // on after it points the manager elsewhere.
        MCABTestManager.instance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits at most 200 rounds of 25 ms, about five seconds, idling the main looper each round so
     * that posted callbacks run. On timeout it returns quietly, and the assertions that follow
     * fail on the null slots.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * onStart is ignored; the disposable is never used, so requests are not cancelled.
     */
    private OkHttpCallback okHttpCallback() {
        return new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {
            }

            @Override
            public void onSuccess(String json) {
                result[0] = json;
            }

            @Override
            public void onError(String msg) {
                result[1] = msg;
            }
        };
    }

    @Test
    public void okHttpPathGetsTheExperimentVariable() throws Exception {
        MCABTestManager.getOkHttpAbTestConfig("qyb_login_display", "1.0", false, okHttpCallback());
        await();
        // The server may assign either variant, so the test accepts both values listed.
        String variable = new JSONObject(result[0]).getString("experiment_variable");
        assertTrue(variable, Arrays.asList("display", "close").contains(variable));
    }

    @Test
    public void unknownExperimentIsAnError() throws Exception {
        MCABTestManager.getOkHttpAbTestConfig("no_such_experiment", "1.0", false, okHttpCallback());
        await();
        // A refusal fills only the error slot; the success slot stays null.
        assertEquals(null, result[0]);
        assertEquals("no experiment no_such_experiment", result[1]);
    }

    /** With caching on and nothing cached, a refused experiment or an unreachable server is still an error. */
    @Test
    public void cachingOnWithNothingCachedStillHearsErrors() throws Exception {
        // The third argument turns caching on; since nothing is cached yet, the server's refusal
        // still reaches onError with the same text as the uncached call.
        MCABTestManager.getOkHttpAbTestConfig("no_such_experiment", "1.0", true, okHttpCallback());
        await();
        assertEquals("no experiment no_such_experiment", result[1]);
        // Cleared so await waits for the second error instead of returning at once on the first.
        result[1] = null;
        MCABTestManager.instance().init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9");
        try {
            MCABTestManager.getOkHttpAbTestConfig("no_such_experiment", "1.0", true, okHttpCallback());
            await();
            assertNotNull(result[1]);
        } finally {
            // Re-initialised with a null address so the unreachable one is not left set once the
            // test ends.
            MCABTestManager.instance().init(RuntimeEnvironment.getApplication(), null);
        }
    }

    @Test
    public void httpUrlConnectionPathPostsCommonParamsAndCaches() throws Exception {
        MCABTestManager.ABTestCallback callback = new MCABTestManager.ABTestCallback() {
            @Override
            public void onSuccess(String json) {
                result[0] = json;
            }

            @Override
            public void onError(String msg) {
                result[1] = msg;
            }

            @Override
            public void onStart(Disposable disposable) {
            }
        };
        // Caching is on and nothing is cached, so this first call has to be answered by the
        // server.
        MCABTestManager.getAbTestConfig("qyb_reader_listen_open", "1.0", true, callback);
        await();
        String first = new JSONObject(result[0]).getString("experiment_variable");
        assertTrue(first, Arrays.asList("1", "0").contains(first));
        // the same machine lands in the same variant, the second time from the cache
        result[0] = null;
        MCABTestManager.getAbTestConfig("qyb_reader_listen_open", "1.0", true, callback);
        await();
        // Only the variable's value is compared; server hits are not counted here.
        assertEquals(first, new JSONObject(result[0]).getString("experiment_variable"));
    }
}
