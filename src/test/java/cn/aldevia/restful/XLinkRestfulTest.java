/*
 * Checks client setup through XLinkRestful's static entry points. The init override passes a
 * processor that counts how often it runs and adds an X-Processed header to each request, so the
 * first test can tell which clients it reached. The second test re-initializes through the older
 * four-argument init, which takes no processor. The first test calls deinit itself, and the base
 * class's stopServer calls it again afterwards.
 */
package cn.aldevia.restful;

import cn.aldevia.restful.api.plugin.PluginTypeEnum;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 1: setting up the client. */
public class XLinkRestfulTest extends RestfulTestBase {
    private int processedBuilders;

    @Override
    protected void init(XLinkApiConfig config) {
        XLinkRestful.init(config.getServerHost() + "/", auth, pluginAuth, builder -> {
            processedBuilders++;
            builder.addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().header("X-Processed", "yes").build()));
        }, false);
    }

    @Test
    public void initBuildsTheClientsThatTheProcessorSeesAndDeinitTakesThemAway() throws Exception {
        // The processor ran three times during the single init in startServer.
        assertEquals(3, processedBuilders);
        assertTrue(XLinkRestful.isInitialized());
        assertEquals("0.0.2.7", XLinkRestful.getVersion());
        assertEquals("http://127.0.0.1:" + server.getPort() + "/",
                XLinkRestful.getBaseRetrofit().baseUrl().toString());

        answer("{\"user_id\":7,\"nickname\":\"Ann\"}");
        // The JSON answer is parsed into the open info type, whose nickname comes back as Ann.
        assertEquals("Ann", api.getUserOpenInfo(7).execute().body().nickname);
        RecordedRequest request = taken("GET", "/v2/user/7/open_info");
        assertEquals("yes", request.getHeader("X-Processed"));

        OkHttpClient tokenClient = XLinkRestful.getApiHttpClient();
        assertNotSame(tokenClient, XLinkRestful.getAuthHttpClient());
        // The auth client carries exactly one interceptor fewer than the token client.
        assertEquals(tokenClient.interceptors().size() - 1, XLinkRestful.getAuthHttpClient().interceptors().size());
        OkHttpClient feedback = XLinkRestful.getPluginHttpClient(PluginTypeEnum.FEEDBACK);
        assertNotSame(feedback, XLinkRestful.getPluginHttpClient(PluginTypeEnum.ENVIRONMENTAL));
        assertNotSame(feedback, XLinkRestful.getPluginHttpClient(PluginTypeEnum.OPERATE_MANAGER));
        // The general plugin client has no token interceptor; the processor never reaches plugins.
        assertTrue(XLinkRestful.getPluginHttpClient(null).interceptors().isEmpty());
        // getPluginApi hands back the same instance on each call.
        assertSame(XLinkRestful.getPluginApi(), XLinkRestful.getPluginApi());

        XLinkRestful.deinit();
        assertFalse(XLinkRestful.isInitialized());
        try {
            // After deinit the getter throws a NullPointerException carrying the init hint message
            // checked below.
            XLinkRestful.getApplicationApi();
            fail("getApplicationApi must throw after deinit");
        } catch (NullPointerException expected) {
            assertEquals("have you called init method of XLinkRestful?", expected.getMessage());
        }
    }

    @Test
    public void deprecatedInitGivesNoProcessorAndConfigKeepsPluginIds() throws Exception {
        XLinkApiConfig config = XLinkApiConfig.getInstance();
        // Initializing again replaces the setup from startServer; with no processor, the next
        // request lacks X-Processed.
        XLinkRestful.init(config.getServerHost() + "/", auth, pluginAuth, false);
        answer("{\"user_id\":7}");
        XLinkRestful.getApplicationApi().getUserOpenInfo(7).execute();
        assertNull(taken().getHeader("X-Processed"));

        config.setPluginId(PluginTypeEnum.FEEDBACK, "first");
        // A null plugin type is ignored, as the final assertion shows with getPluginId(null)
        // returning null.
        config.setPluginId(null, "ignored");
        Map<PluginTypeEnum, String> more = new HashMap<>();
        more.put(PluginTypeEnum.ENVIRONMENTAL, "env");
        // setPluginIds adds the map's entries and keeps the FEEDBACK id that was set before it.
        config.setPluginIds(more);
        assertEquals("first", config.getPluginId(PluginTypeEnum.FEEDBACK));
        assertEquals("env", config.getPluginId(PluginTypeEnum.ENVIRONMENTAL));
        assertNull(config.getPluginId(null));
    }
}
