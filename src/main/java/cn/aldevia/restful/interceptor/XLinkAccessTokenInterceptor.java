/*
 * Attaches the user's access token to each request; on a 403 it gets a new token through the
 * refresh-token call and retries the request once with it. The cached token and the
 * reauthorization flag are static and so shared by every instance, while each instance has its own
 * lock. Threads that hit a 403 take the lock one at a time, and a token that an earlier holder has
 * just refreshed is reused rather than refreshed again. When refresh yields no token, the flag is
 * set and the provider's onReauthorization is called; after that, later 403s go back to the caller
 * unchanged.
 */
package cn.aldevia.restful.interceptor;

import cn.aldevia.restful.HttpUtils;
import cn.aldevia.restful.Logger;
import cn.aldevia.restful.XLinkAuthProvider;
import cn.aldevia.restful.XLinkRestful;
import cn.aldevia.restful.XLinkRestfulError;
import cn.aldevia.restful.api.app.UserApi;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 智联HTTP请求header的AccessToken拦截器
 */
public class XLinkAccessTokenInterceptor implements Interceptor {
    private static final String  TAG = "AccessTokenInterceptor";
    private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

    private XLinkAuthProvider mProvider;

    /**
     * Last token obtained by refresh, or null once a 403 or a failed refresh has cleared it.
     */
    private static volatile String mCurrentAccessToken;
    /**
     * Set when refresh failed; the constructor resets it to false for all instances.
     */
    private static volatile Boolean mReauthorizeInvoked;

    private Lock mAccessTokenLock = new ReentrantLock();

    public XLinkAccessTokenInterceptor(XLinkAuthProvider provider) {
        mProvider = provider;
        mReauthorizeInvoked = false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        String accessToken = mProvider.getAccessToken();
        if (accessToken == null || accessToken.length() == 0) {
            accessToken = "";
        }
        Request tryRequest = originalRequest.newBuilder()
                .header("Access-Token", accessToken)
                .build();

        Response response = chain.proceed(tryRequest);

        // The check reads only the status code and message, so the body of response is still
        // unread here.
        Request newRequest = checkAndGetNewRequest(originalRequest, response.newBuilder().build());
        if (newRequest != null) {
            // The 403 is closed before the second proceed so its body is released; the caller only
            // sees the retried response.
            response.close();
            return chain.proceed(newRequest);
        } else {
            return response;
        }
    }

    private Request checkAndGetNewRequest(Request originalRequest, Response response) throws IOException {
        Request newRequest = null;
        if (response.code() == 403) {
            Logger.d(TAG, "access token 403. response.code():" + response.code());
            XLinkRestfulError.ErrorWrapper.Error error = response2Error(response);
            Logger.d(TAG, "access token invalid: " + error);

            try {
                // Cleared before waiting on the lock, so a value found after locking was set by a
                // refresh that ran in the meantime.
                mCurrentAccessToken = null;
                mAccessTokenLock.lock();

                // Once reauthorization has been requested, no thread tries another refresh; null
                // is returned and the 403 goes back to the caller.
                if (mReauthorizeInvoked) {
                    Logger.d(TAG, "mReauthorizeInvoked == true, now return null");
                    return null;
                }

                // Read once, and the refreshed token taken from refreshToken itself, so another
                // thread's clear cannot hide a token this thread has just set.
                String newAccessToken = mCurrentAccessToken;
                if (newAccessToken == null || newAccessToken.length() == 0) {
                    newAccessToken = refreshToken();
                }

                if (HttpUtils.isEmpty(newAccessToken)) {
                    //token刷新失败，onReauthorization
                    Logger.e(TAG, "newAccessToken still null, onReauthorization invoked");
                    // The flag is set before the callback, so the 403s that follow do not call
                    // onReauthorization again.
                    mReauthorizeInvoked = true;
                    mProvider.onReauthorization();
                } else {
                    Logger.d(TAG, "get new newAccessToken");
                    // Built from the original request, so only the Access-Token header differs
                    // from what the caller sent.
                    newRequest = originalRequest.newBuilder().header("Access-Token", newAccessToken).build();
                }
            } catch (IOException ex) {
                Logger.e(TAG, "refresh token IOException: ", ex);
                throw ex;
            } finally {
                mAccessTokenLock.unlock();
            }
        }
        return newRequest;
    }


    /**
     * Leaves the new access token in mCurrentAccessToken on success and returns it. It leaves and
     * returns null when there is no refresh token or the server rejects the refresh.
     */
    private String refreshToken() throws IOException {
        if (!HttpUtils.isEmpty(mProvider.getRefreshToken())) {
            Logger.d(TAG, "access token expired. now refreshing token");
            UserApi.TokenRefreshRequest request = new UserApi.TokenRefreshRequest();
            request.refreshToken = mProvider.getRefreshToken();
            // This blocking call runs while the lock is held, so other threads with a 403 wait for
            // its outcome.
            retrofit2.Response<UserApi.TokenRefreshResponse> refreshTokenResponse = XLinkRestful.getApplicationApi().refreshToken(request).execute();
            if (refreshTokenResponse.isSuccessful()) {
                UserApi.TokenRefreshResponse response = refreshTokenResponse.body();
                Logger.d(TAG, "auth success.");
                mProvider.setAccessToken(response.accessToken);
                mProvider.setRefreshToken(response.refreshToken);
                mCurrentAccessToken = response.accessToken;
                return response.accessToken;
            }
        } else {
            Logger.e(TAG, "refresh token is null");
        }
        // Reached when the refresh token is missing or the response is not successful; the caller
        // then requests reauthorization.
        mCurrentAccessToken = null;
        return null;
    }

    /**
     * Buffers the whole body and reads a copy, which leaves the body readable; returns an empty
     * string if buffering fails.
     */
    private String cloneBodyOfResponse(Response response) {
        BufferedSource source = response.body().source();
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException ignored) {
            return "";
        }
        Buffer buffer = source.buffer();
        return buffer.clone().readString(CHARSET_UTF8);
    }

    /**
     * Built from the HTTP status line, not the body; a null response gives null.
     */
    private XLinkRestfulError.ErrorWrapper.Error response2Error(Response response) {
        XLinkRestfulError.ErrorWrapper.Error error = null;
        if (response != null) {
            error = new XLinkRestfulError.ErrorWrapper.Error(response.message(), response.code());
        }
        return error;
    }
}
