package cn.aldevia.restful.api.app;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.XLinkRestfulEnum;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 17: plugin tokens, applied for with the user's token and validated without one. */
public class PluginAuthApiTest extends RestfulTestBase {

    @Test
    public void appliesForAndValidatesAPluginToken() throws Exception {
        answer("{\"app_id\":\"app-9\",\"access_token\":\"pt\"}");
        PluginAuthApi.ApplyTokenRequest apply = new PluginAuthApi.ApplyTokenRequest();
        apply.appId = "app-9";
        assertEquals("pt", api.getPluginApplyToken(apply).execute().body().accessToken);
        RecordedRequest request = taken("POST", "/v2/plugin/apply_token");
        assertEquals("access-1", request.getHeader("Access-Token"));
        assertEquals("{\"app_id\":\"app-9\"}", request.getBody().readUtf8());

        answer("{\"app_id\":\"app-9\",\"role\":4,\"dealer_id\":77}");
        PluginAuthFunctionApi.ValidTokenRequest valid = new PluginAuthFunctionApi.ValidTokenRequest();
        valid.appId = "app-9";
        valid.accessToken = "pt";
        PluginAuthFunctionApi.ValidTokenResponse role = api.validPluginToken(valid).execute().body();
        request = taken("POST", "/v2/plugin/valid_token");
        assertNull(request.getHeader("Access-Token"));
        assertEquals("{\"app_id\":\"app-9\",\"access_token\":\"pt\"}", request.getBody().readUtf8());
        assertEquals(XLinkRestfulEnum.PluginRole.DEALER, role.role);
        assertEquals(77, role.roleId);
    }
}
