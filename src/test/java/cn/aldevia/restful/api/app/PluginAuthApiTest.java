/*
 * Checks both halves of plugin token handling. Applying sends only the app id under the user's
 * token and reads access_token back. Validating sends the app id and that plugin token through
 * tokenFree, which expects no user token, and reads back the role and its id. In that reply, role
 * 4 decodes to DEALER and dealer_id fills roleId.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.XLinkRestfulEnum;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 17: plugin tokens, applied for with the user's token and validated without one. */
public class PluginAuthApiTest extends RestfulTestBase {

    @Test
    public void appliesForAndValidatesAPluginToken() throws Exception {
        answer("{\"app_id\":\"app-9\",\"access_token\":\"pt\"}");
        PluginAuthApi.ApplyTokenRequest apply = new PluginAuthApi.ApplyTokenRequest();
        apply.appId = "app-9";
        assertEquals("pt", api.getPluginApplyToken(apply).execute().body().accessToken);
        assertEquals("{\"app_id\":\"app-9\"}", withToken("POST", "/v2/plugin/apply_token").getBody().readUtf8());

        answer("{\"app_id\":\"app-9\",\"role\":4,\"dealer_id\":77}");
        PluginAuthFunctionApi.ValidTokenRequest valid = new PluginAuthFunctionApi.ValidTokenRequest();
        valid.appId = "app-9";
        valid.accessToken = "pt";
        PluginAuthFunctionApi.ValidTokenResponse role = api.validPluginToken(valid).execute().body();
        assertEquals("{\"app_id\":\"app-9\",\"access_token\":\"pt\"}",
                tokenFree("POST", "/v2/plugin/valid_token").getBody().readUtf8());
        assertEquals(XLinkRestfulEnum.PluginRole.DEALER, role.role);
        assertEquals(77, role.roleId);
    }
}
