/*
 * Checks how plugin calls carry and renew their plugin token. With no stored feedback token, the
 * list call goes out with an empty Access-Token. A 403 carrying the token-required body makes the
 * client apply for a token with the user's token, store it and resend the call once. Any other 403
 * body, including one that is not JSON, and a refused application, hand the first 403 back to the
 * caller with the stored token unchanged. listFeedback registers the feedback plugin's app id
 * before each call.
 */
package cn.aldevia.restful.interceptor;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.XLinkApiConfig;
import cn.aldevia.restful.XLinkRestful;
import cn.aldevia.restful.api.CommonQuery;
import cn.aldevia.restful.api.plugin.FeedbackApi;
import cn.aldevia.restful.api.plugin.PluginTypeEnum;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;

/** Job 22: the plugin's token on each call, renewed once on a 403 that asks for a token. */
public class PluginAccessTokenInterceptorTest extends RestfulTestBase {
    /**
     * The 403 body that starts a token application. The second test shows that another code under
     * the same status does not start one.
     */
    private static final String REQUIRED = "{\"error\":{\"msg\":\"Access-Token required\",\"code\":4031002}}";

    private Response<CommonQuery.Response<FeedbackApi.ListItem>> listFeedback() throws Exception {
        // Registers fb-app as the FEEDBACK plugin's id; the apply_token body checked below carries
        // this id.
        XLinkApiConfig.getInstance().setPluginId(PluginTypeEnum.FEEDBACK, "fb-app");
        return XLinkRestful.getPluginApi().getFeedbackList("fb-app", new CommonQuery.Request()).execute();
    }

    @Test
    public void appliesForANewPluginTokenOnceAndRetries() throws Exception {
        // With the stored token removed, the first call carries an empty header, which the first
        // assert checks.
        pluginAuth.tokens.remove(PluginTypeEnum.FEEDBACK);
        // Three replies in order: the 403, the token application's answer, then the retried list.
        answer(403, REQUIRED);
        answer("{\"app_id\":\"fb-app\",\"access_token\":\"plugin-new\"}");
        answer("{\"count\":0,\"list\":[]}");

        assertEquals(0, listFeedback().body().count);

        String list = "/module/feedback/fb-app/api/class/list";
        assertEquals("", taken("POST", list).getHeader("Access-Token"));
        RecordedRequest apply = taken("POST", "/v2/plugin/apply_token");
        assertEquals("access-1", apply.getHeader("Access-Token"));
        assertEquals("{\"app_id\":\"fb-app\"}", apply.getBody().readUtf8());
        // The retry carries the token from the application's answer.
        assertEquals("plugin-new", taken("POST", list).getHeader("Access-Token"));
        // The new token is stored for later calls.
        assertEquals("plugin-new", pluginAuth.tokens.get(PluginTypeEnum.FEEDBACK));
    }

    @Test
    public void otherForbiddenAnswersAndRefusedAppliesComeBackAsTheyWere() throws Exception {
        String other = "{\"error\":{\"msg\":\"no permission\",\"code\":4031005}}";
        answer(403, other);
        Response<?> response = listFeedback();
        assertEquals(403, response.code());
        assertEquals(other, response.errorBody().string());
        // A request count of 1 shows no application or retry followed this 403.
        assertEquals(1, server.getRequestCount());

        answer(403, "<html>Forbidden</html>");
        response = listFeedback();
        assertEquals(403, response.code());
        assertEquals("<html>Forbidden</html>", response.errorBody().string());
        // A non-JSON 403 body is also handed back as is, with no application.
        assertEquals(2, server.getRequestCount());

        // A refused application adds two requests, the call and the apply, with no retry. The
        // caller sees the original 403 body, not the 400, and the stored token keeps its earlier
        // value.
        answer(403, REQUIRED);
        answer(400, "{\"error\":{\"msg\":\"app not found\",\"code\":4001050}}");
        response = listFeedback();
        assertEquals(403, response.code());
        assertEquals(REQUIRED, response.errorBody().string());
        assertEquals(4, server.getRequestCount());
        assertEquals("plugin-feedback", pluginAuth.tokens.get(PluginTypeEnum.FEEDBACK));
    }
}
