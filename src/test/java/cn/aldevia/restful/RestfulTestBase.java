/*
 * Gives each test a fresh MockWebServer and a freshly initialized client, plus helpers to script
 * and check the traffic. startServer runs before each test: it binds the server, writes its
 * address into the XLinkApiConfig singleton, calls the overridable init and only then fetches the
 * API proxy; stopServer undoes the client setup and then stops the server. Tests queue canned
 * responses with answer, make calls, and read the recorded requests back in order with taken and
 * its checking variants. The two provider classes keep tokens in public fields, which tests read
 * and change directly.
 */
package cn.aldevia.restful;

import cn.aldevia.restful.api.app.ApplicationApiProxy;
import cn.aldevia.restful.api.plugin.PluginTypeEnum;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Starts a MockWebServer on 127.0.0.1, points XLinkApiConfig at it and inits XLinkRestful with
 * providers that keep their tokens in fields, as a caller does.
 */
public abstract class RestfulTestBase {
    protected MockWebServer server;
    protected final TestAuthProvider auth = new TestAuthProvider();
    protected final TestPluginAuthProvider pluginAuth = new TestPluginAuthProvider();
    protected ApplicationApiProxy api;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which the config learns on the next lines.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        XLinkApiConfig config = XLinkApiConfig.getInstance();
        config.setServerUrl("http://127.0.0.1/");
        config.setServerPort(server.getPort());
        // Subclasses such as XLinkRestfulTest override init to pass a client processor; api is
        // fetched afterwards, so it comes from their init.
        init(config);
        api = XLinkRestful.getApplicationApi();
    }

    protected void init(XLinkApiConfig config) {
        XLinkRestful.init(config.getServerHost() + "/", auth, pluginAuth, null, false);
    }

    @After
    public void stopServer() throws Exception {
        // XLinkRestful holds static state, so deinit runs after each test, before the next test's
        // init.
        XLinkRestful.deinit();
        server.shutdown();
    }

    protected void answer(String json) {
        answer(200, json);
    }

    protected void answer(int code, String json) {
        // MockWebServer serves queued responses in order, one per request, so each answer must
        // come before the call it serves.
        server.enqueue(new MockResponse().setResponseCode(code).setBody(json));
    }

    protected RecordedRequest taken() throws InterruptedException {
        // Waits at most five seconds; a null result means the call never reached the server.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        return request;
    }

    /** Takes the next request, checks its method and path with query, and returns it. */
    protected RecordedRequest taken(String method, String path) throws InterruptedException {
        RecordedRequest request = taken();
        assertEquals(method, request.getMethod());
        // getPath includes the query string, so paths such as
        // /v2/user/avatar/upload?avatarType=jpeg are compared whole.
        assertEquals(path, request.getPath());
        return request;
    }

    /** As taken(method, path), and checks that the request carries the user's access token. */
    protected RecordedRequest withToken(String method, String path) throws InterruptedException {
        RecordedRequest request = taken(method, path);
        assertEquals(auth.accessToken, request.getHeader("Access-Token"));
        return request;
    }

    /** As taken(method, path), and checks that the request carries no access token. */
    protected RecordedRequest tokenFree(String method, String path) throws InterruptedException {
        RecordedRequest request = taken(method, path);
        assertNull(request.getHeader("Access-Token"));
        return request;
    }

    protected static JsonObject json(RecordedRequest request) {
        // readUtf8 drains the recorded body buffer, so a second read of the same request yields
        // nothing.
        return new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
    }

    public static class TestAuthProvider implements XLinkAuthProvider {
        /**
         * The tokens are non-null from the start, so withToken can compare a real header value
         * without a login.
         */
        public String accessToken = "access-1";
        public String refreshToken = "refresh-1";
        public int reauthorizations;

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public String getRefreshToken() {
            return refreshToken;
        }

        @Override
        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        @Override
        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        @Override
        public void onReauthorization() {
            reauthorizations++;
        }
    }

    public static class TestPluginAuthProvider implements XLinkPluginAuthProvider {
        public final Map<PluginTypeEnum, String> tokens = new EnumMap<>(PluginTypeEnum.class);

        public TestPluginAuthProvider() {
            for (PluginTypeEnum type : PluginTypeEnum.values()) {
                // Fills every plugin type up front, giving tokens such as "plugin-feedback" for
                // FEEDBACK.
                tokens.put(type, "plugin-" + type.name().toLowerCase());
            }
        }

        @Override
        public String getPluginAppId(PluginTypeEnum type) {
            return XLinkApiConfig.getInstance().getPluginId(type);
        }

        @Override
        public String getPluginAccessToken(PluginTypeEnum type) {
            return tokens.get(type);
        }

        @Override
        public void setPluginAccessToken(PluginTypeEnum type, String accessToken) {
            tokens.put(type, accessToken);
        }
    }
}
