/*
 * Manages third-party logins for an existing user: setting an initial password, binding and
 * unbinding an external account by source, and a foreign binding that adds OAuth signature fields.
 * Each call POSTs JSON to a path under /v2/user/{user_id}, with the int user id formatted into the
 * path.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.XLinkRestfulEnum;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ThirdPartyApi {

    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/init_pwd")
    Call<String> postUserInitPwd(
            @Path("user_id") int userId,
            @Body InitPwdRequest request
    );

    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/bind_third")
    Call<String> postUserBindThird(
            @Path("user_id") int userId,
            @Body BindThirdRequest request
    );


    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/unbind_third")
    Call<String> postUserUnbindThird(
            @Path("user_id") int userId,
            @Body UnbindThirdRequest request
    );

    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/bind_third_foreign")
    Call<String> postUserBindThirdForeign(
            @Path("user_id") int userId,
            @Body BindThirdForeignRequest request
    );

    class InitPwdRequest {
        public String password;
    }

    class BindThirdRequest {
        @SerializedName("open_id")
        public String openId;
        @SerializedName("access_token")
        public String accessToken;
        public XLinkRestfulEnum.UserSource source;
    }

    /**
     * The unbind body names only the source, not the open id or token.
     */
    class UnbindThirdRequest {
        public XLinkRestfulEnum.UserSource source;
    }

    /**
     * Adds OAuth fields to the BindThirdRequest fields; timestamp, nonce and signature are
     * Strings, so the caller formats and signs them and they are sent exactly as given.
     */
    class BindThirdForeignRequest {
        @SerializedName("open_id")
        public String openId;
        @SerializedName("access_token")
        public String accessToken;
        public XLinkRestfulEnum.UserSource source;
        @SerializedName("oauth_version")
        public XLinkRestfulEnum.OauthVersion oauthVersion;
        @SerializedName("oauth_consumer_key")
        public String oauthConsumerKey;
        @SerializedName("oauth_signature_method")
        public String oauthSignatureMethod;
        @SerializedName("oauth_timestamp")
        public String oauthTimestamp;
        @SerializedName("oauth_nonce")
        public String oauthNonce;
        @SerializedName("oauth_signature")
        public String oauthSignature;
    }
}
