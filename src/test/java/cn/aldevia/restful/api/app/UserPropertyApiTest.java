/*
 * Checks that user property calls send and return bodies as plain strings rather than JSON
 * objects. The string passed in is sent unchanged. A reply comes back unchanged as the String
 * body, even a bare word that is not valid JSON. The helper reads the body of the recorded request
 * for a given method and path.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.RestfulTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 15: user properties travel as raw String bodies, Scalars ahead of Gson. */
public class UserPropertyApiTest extends RestfulTestBase {

    private String sent(String method, String path) throws InterruptedException {
        return withToken(method, path).getBody().readUtf8();
    }

    @Test
    public void setsReadsUpdatesAndDeletesPropertiesAsRawText() throws Exception {
        answer("");
        api.setUserProperty(5, "{\"theme\":\"dark\"}").execute();
        assertEquals("{\"theme\":\"dark\"}", sent("POST", "/v2/user/5/property"));

        answer("{\"theme\":\"dark\",\"lang\":\"en\"}");
        assertEquals("{\"theme\":\"dark\",\"lang\":\"en\"}", api.getUserProperty(5).execute().body());
        sent("GET", "/v2/user/5/property");

        answer("dark");
        assertEquals("dark", api.getUserProperty(5, "theme").execute().body());
        sent("GET", "/v2/user/5/property/theme");

        answer("");
        api.updateUserProperty(5, "{\"theme\":\"light\"}").execute();
        assertEquals("{\"theme\":\"light\"}", sent("PUT", "/v2/user/5/property"));

        answer("");
        // A slash inside the property name is sent percent-encoded as %2F, so the name stays a
        // single path segment.
        api.deleteUserProperty(5, "a/b").execute();
        sent("DELETE", "/v2/user/5/property/a%2Fb");
    }
}
