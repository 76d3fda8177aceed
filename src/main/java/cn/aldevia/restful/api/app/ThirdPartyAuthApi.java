/*
 * Logs a user in through an external account and returns the user id, access and refresh tokens,
 * an expiry and an authorize string. auth sends the external open id and token with the corp,
 * plugin and source details; authAbroad sends the same fields plus OAuth signature parameters.
 * Both replies have the same shape but are separate classes.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.XLinkRestfulEnum;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ThirdPartyAuthApi {

    @Headers("Content-Type: application/json")
    @POST("/v2/user_auth_third")
    Call<AuthResponse> auth(
            @Body AuthRequest request
    );

    @Headers("Content-Type: application/json")
    @POST("/v2/user_auth_third_foreign")
    Call<AuthAbroadResponse> authAbroad(
            @Body AuthAbroadRequest request
    );

    class AuthRequest {
        @SerializedName("corp_id")
        public String corpId;
        @SerializedName("open_id")
        public String openId;
        @SerializedName("access_token")
        public String accessToken;
        public XLinkRestfulEnum.UserSource source;
        public String name;
        public String resource;
        @SerializedName("plugin_id")
        public String pluginId;
    }

    /**
     * expire_in is an int with no unit given here; it stays 0 when the key is missing.
     */
    class AuthResponse {
        @SerializedName("user_id")
        public int userId;
        @SerializedName("access_token")
        public String accessToken;
        @SerializedName("refresh_token")
        public String refreshToken;

        @SerializedName("expire_in")
        public int expireIn;
        public String authorize;
    }

    /**
     * Repeats every AuthRequest field and adds the OAuth ones, as a separate class rather than a
     * subclass, so a change to shared fields must be made in both.
     */
    class AuthAbroadRequest {
        @SerializedName("corp_id")
        public String corpId;
        @SerializedName("open_id")
        public String openId;
        @SerializedName("access_token")
        public String accessToken;
        public XLinkRestfulEnum.UserSource source;
        public String name;
        public String resource;
        @SerializedName("plugin_id")
        public String pluginId;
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

    /**
     * Matches AuthResponse field for field, so code handling both logins has to copy or read each
     * field from the two types separately.
     */
    class AuthAbroadResponse {
        @SerializedName("user_id")
        public int userId;
        @SerializedName("access_token")
        public String accessToken;
        @SerializedName("refresh_token")
        public String refreshToken;
        @SerializedName("expire_in")
        public int expireIn;
        public String authorize;
    }
}
