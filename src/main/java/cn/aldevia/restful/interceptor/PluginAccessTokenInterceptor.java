/*
 * Puts the stored access token for one plugin type on each outgoing request as the Access-Token
 * header, and recovers from two particular 403 error codes. On a 403 it buffers the body and
 * parses it as the error JSON. If the code is 4031003 or 4031002, it applies for a new token with
 * the plugin's app id through a blocking call. After a successful application it stores the token
 * in the provider and sends the original request once more with it; in every other case the first
 * response is returned.
 */
package cn.aldevia.restful.interceptor;

import cn.aldevia.restful.XLinkPluginAuthProvider;
import cn.aldevia.restful.XLinkRestful;
import cn.aldevia.restful.XLinkRestfulError;
import cn.aldevia.restful.api.app.PluginAuthApi;
import cn.aldevia.restful.api.plugin.PluginTypeEnum;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;

public class PluginAccessTokenInterceptor implements Interceptor {
    /**
     * Holds the token and app id for each plugin type; this interceptor reads both and writes the
     * token back after a successful application.
     */
    private XLinkPluginAuthProvider mXLinkPluginAuthProvider;
    private PluginTypeEnum pluginTypeEnum;

    public PluginAccessTokenInterceptor(XLinkPluginAuthProvider provider, PluginTypeEnum pluginTypeEnum) {
        this.mXLinkPluginAuthProvider = provider;
        this.pluginTypeEnum = pluginTypeEnum;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        // A plugin with no token yet sends an empty header; the 403 that follows applies for one.
        String accessToken = mXLinkPluginAuthProvider.getPluginAccessToken(pluginTypeEnum);
        Request tryRequest = oldRequest.newBuilder().header("Access-Token", accessToken == null ? "" : accessToken).build();
        Response oldResponse = chain.proceed(tryRequest);
        if (oldResponse.code() == 403) {
            ResponseBody errorBody = oldResponse.body();
            if (errorBody != null) {
                //response是一个流，先拷贝一份，然后再解析，回调给调用者
                BufferedSource source = errorBody.source();
                // Reading a clone leaves the buffered bytes in place, so oldResponse can still be
                // returned with an intact body.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                String json =  buffer.clone().readString(Charset.forName("UTF-8"));

                XLinkRestfulError.ErrorWrapper errorWrapper = null;
                try {
                    // A null result, or one without an error object, skips token application and
                    // falls through to return the 403.
                    errorWrapper = new Gson().fromJson(json, XLinkRestfulError.ErrorWrapper.class);
                } catch (JsonParseException ignored) {
                    // A body that is not the error JSON is some other 403, passed through.
                }
                // Any other error code is passed to the caller unchanged, with no new token
                // applied for.
                if (errorWrapper != null && errorWrapper.error != null
                        && (errorWrapper.error.code == 4031003 || errorWrapper.error.code == 4031002)) {
                    //重新认证插件Token
                    PluginAuthApi.ApplyTokenRequest applyRequest = new PluginAuthApi.ApplyTokenRequest();
                    applyRequest.appId = mXLinkPluginAuthProvider.getPluginAppId(pluginTypeEnum);
                    Call<PluginAuthApi.ApplyTokenResponse> call = XLinkRestful.getApplicationApi().getPluginApplyToken(applyRequest);
                    // Runs synchronously on the interceptor's thread; an IOException here
                    // propagates out of intercept.
                    retrofit2.Response<PluginAuthApi.ApplyTokenResponse> response = call.execute();
                    PluginAuthApi.ApplyTokenResponse tokenResponse = response.body();
                  if (response.isSuccessful() && tokenResponse != null) {
                        //插件认证成功
                        mXLinkPluginAuthProvider.setPluginAccessToken(pluginTypeEnum, tokenResponse.accessToken);
                        //重试oldRequest

                        return chain.proceed(oldRequest.newBuilder().header("Access-Token", tokenResponse.accessToken).build());
                    } else {
                        // A failed or empty application returns the original 403 and leaves the
                        // stored token unchanged.
                        return oldResponse;
                    }
                }
            }
        }
        return oldResponse;
    }
}
