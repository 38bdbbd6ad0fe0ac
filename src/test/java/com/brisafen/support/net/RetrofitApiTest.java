/*
 * Tests RetrofitApi's request handling against a local HttpServer, which records each request's
 * headers and path and answers with a BaseResponse-shaped JSON body. TestApi offers two entry
 * points. One is a raw Call with an optional "replace" header; the other is an Observable run
 * through RxHelper.handleResult into an RxObserver. setUp starts a fresh server and clears the
 * user manager before every test, so hit counts and login state never carry over. The tests cover
 * signed public headers, login gating of user URLs, host replacement, offline answers from the
 * cache and result mapping.
 */
package com.brisafen.support.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.Config;
import com.brisafen.support.entity.BaseResponse;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.CIBNSignUtils;
import com.brisafen.support.utils.IUserManager;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;
import robo.ReaderRunner;

@RunWith(ReaderRunner.class)
@org.robolectric.annotation.Config(application = BaseApplication.class)
public class RetrofitApiTest {

    interface TestApi {
        @GET
        Call<ResponseBody> call(@Url String url, @Header("replace") String replace);

        @GET
        Observable<BaseResponse<String>> result(@Url String url);
    }

    private HttpServer server;
    private String base;
    /**
     * Counts requests that reached the server. A test can therefore prove an answer came from the
     * cache or a local refusal instead.
     */
    private int hits;
    private Headers lastHeaders;
    private String lastPath;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits++;
            lastHeaders = exchange.getRequestHeaders();
            lastPath = exchange.getRequestURI().getPath();
            // A path ending in /err gets code "500" with a message and no data. Any other path
            // gets code "0" and data "hi " plus the hit count, so the first reply of a test
            // carries "hi 1".
            String body = lastPath.endsWith("/err") ? "{\"code\":\"500\",\"msg\":\"服务器忙\"}"
                    : "{\"code\":\"0\",\"msg\":\"\",\"data\":\"hi " + hits + "\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // With no user manager set, no Authorization header is sent, as the first test checks.
        RetrofitApi.setUserManager(null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static TestApi api() {
        return RetrofitApi.getServiceApi(TestApi.class);
    }

    private static IUserManager user(final boolean login) {
        return new IUserManager() {
            @Override
            public boolean isLogin() {
                return login;
            }

            @Override
            public String getSession() {
                return "session-1";
            }
        };
    }

    @Test
    public void publicHeadersCarryASignOverTheFixedFieldsAndQuery() throws Exception {
        api().call(base + "book?bookId=7", null).execute();
        Map<String, String> signed = new HashMap<>();
        // Rebuilds the signed fields from what was actually sent: the five fixed header values
        // plus the query parameter bookId=7. encodeParams over that map must then equal the sign
        // header.
        for (String key : new String[]{"machine", "terminal", "version", "timestamp", "authAppId"}) {
            signed.put(key, lastHeaders.getFirst(key));
        }
        signed.put("bookId", "7");
        assertEquals(CIBNSignUtils.encodeParams(signed), lastHeaders.getFirst("sign"));
        assertEquals("2015", lastHeaders.getFirst("appId"));
        assertNull(lastHeaders.getFirst("Authorization"));
    }

    @Test
    public void userApiNeedsALogin() throws Exception {
        RetrofitApi.setUserManager(user(false));
        // BASE_USER_URL is not the local server. Without a login the request is answered 401
        // locally, and hits stays 0 because nothing reached the server.
        Response<ResponseBody> response = api().call(Config.NetWorkConfig.BASE_USER_URL + "info", null).execute();
        assertEquals(401, response.code());
        assertEquals(0, hits);

        RetrofitApi.setUserManager(user(true));
        api().call(base + "user/info", null).execute();
        // Once logged in, the session is sent Base64-encoded with NO_WRAP, so the header holds no
        // line breaks.
        assertEquals(Base64.encodeToString("session-1".getBytes(), Base64.NO_WRAP),
                lastHeaders.getFirst("Authorization"));
    }

    @Test
    public void replaceHeaderSendsTheRequestToItsHost() throws Exception {
        // The URL names an unreachable host with the path /prefix/chapter, and the replace header
        // holds the local base. The request lands on the local server as /chapter, and the header
        // itself is removed before sending.
        api().call("http://127.0.0.1:9/prefix/chapter", base).execute();
        assertEquals("/chapter", lastPath);
        assertNull(lastHeaders.getFirst("replace"));
    }

    @Test
    public void offlineRequestsAreAnsweredFromTheCache() throws Exception {
        // The first call reaches the server, so hits becomes 1 and the body "hi 1" is kept for
        // later.
        assertEquals("{\"code\":\"0\",\"msg\":\"\",\"data\":\"hi 1\"}", api().call(base + "shelf", null).execute().body().string());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline. The identical second call returns
        // the same "hi 1" body while hits stays 1.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("{\"code\":\"0\",\"msg\":\"\",\"data\":\"hi 1\"}", api().call(base + "shelf", null).execute().body().string());
        assertEquals(1, hits);
    }

    /**
     * Returns {data, error message} from one RxObserver run. It polls for up to about five seconds
     * while idling the main looper, like the other network tests.
     */
    private String[] subscribe(String url) throws InterruptedException {
        final String[] result = new String[2];
        api().result(url).compose(RxHelper.handleResult(String.class)).subscribe(new RxObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                result[0] = s;
            }

            @Override
            public void onError(String errorMsg) {
                result[1] = errorMsg;
            }
        });
        for (int i = 0; i < 200 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    @Test
    public void rxHelperGivesDataServerMessageOrNetworkError() throws Exception {
        // Code "0" yields the data, which is "hi 1" on this test's first hit. Code "500" yields
        // the body's msg. An unreachable port yields the fixed network-failure text.
        assertEquals("hi 1", subscribe(base + "ok")[0]);
        assertEquals("服务器忙", subscribe(base + "err")[1]);
        assertEquals("网络连接失败，请检查网络", subscribe("http://127.0.0.1:9/none")[1]);
    }
}
