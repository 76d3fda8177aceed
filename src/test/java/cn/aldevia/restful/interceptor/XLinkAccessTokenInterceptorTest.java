/*
 * Checks how the token client renews the user's access token. A 403 leads to a refresh using the
 * stored refresh token. On success both tokens are replaced and the call is resent once with the
 * new access token. With no refresh token, or when the refresh is refused, the 403 goes back to
 * the caller and reauthorization is requested, counted in auth.reauthorizations.
 */
package cn.aldevia.restful.interceptor;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.api.app.UserApi;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;

/** Job 6: the access token on every token-client call, renewed once on a 403. */
public class XLinkAccessTokenInterceptorTest extends RestfulTestBase {
    private static final String EXPIRED = "{\"error\":{\"msg\":\"token invalid\",\"code\":4031003}}";

    @Test
    public void refreshesTheTokenOnA403AndRetriesWithTheNewOne() throws Exception {
        // Replies in order: the first 403, the refresh answer, then the resent call.
        answer(403, EXPIRED);
        answer("{\"access_token\":\"access-2\",\"refresh_token\":\"refresh-2\",\"expire_in\":\"7200\"}");
        answer("{\"id\":5,\"nickname\":\"Ann\"}");

        Response<UserApi.UserInfoResponse> response = api.getUserInfo(5).execute();

        assertEquals("Ann", response.body().nickname);
        assertEquals("access-1", taken("GET", "/v2/user/5").getHeader("Access-Token"));
        RecordedRequest refresh = taken("POST", "/v2/user/token/refresh");
        assertEquals("{\"refresh_token\":\"refresh-1\"}", refresh.getBody().readUtf8());
        assertEquals("access-2", taken("GET", "/v2/user/5").getHeader("Access-Token"));
        // Both new tokens are stored, and no reauthorization was requested.
        assertEquals("access-2", auth.accessToken);
        assertEquals("refresh-2", auth.refreshToken);
        assertEquals(0, auth.reauthorizations);
    }

    @Test
    public void withoutARefreshTokenAsksForReauthorizationOnce() throws Exception {
        // With both tokens cleared, the call carries an empty Access-Token and there is nothing to
        // refresh with.
        auth.accessToken = null;
        auth.refreshToken = null;
        answer(403, EXPIRED);
        answer(403, EXPIRED);

        // Two calls get two 403s and make only two requests, yet reauthorization is counted once.
        assertEquals(403, api.getUserInfo(5).execute().code());
        assertEquals(403, api.getUserInfo(5).execute().code());

        // The first recorded request carried an empty Access-Token.
        assertEquals("", taken().getHeader("Access-Token"));
        assertEquals(2, server.getRequestCount());
        assertEquals(1, auth.reauthorizations);
    }

    @Test
    public void aRefusedRefreshAsksForReauthorizationAndHandsBackThe403() throws Exception {
        answer(403, EXPIRED);
        answer(400, "{\"error\":{\"msg\":\"refresh token invalid\",\"code\":4001007}}");

        Response<UserApi.UserInfoResponse> response = api.getUserInfo(5).execute();

        // The refusal body is not passed on: the caller gets the first 403 with its own body, and
        // the stored access token is unchanged.
        assertEquals(403, response.code());
        assertEquals(EXPIRED, response.errorBody().string());
        taken("GET", "/v2/user/5");
        taken("POST", "/v2/user/token/refresh");
        assertEquals(2, server.getRequestCount());
        assertEquals(1, auth.reauthorizations);
        assertEquals("access-1", auth.accessToken);
    }
}
