/*
 * Requests a plugin access token: ApplyTokenRequest posts an app_id to /v2/plugin/apply_token, and
 * ApplyTokenResponse returns that app id together with the access_token issued for it.
 */
package cn.aldevia.restful.api.app;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PluginAuthApi {

    @Headers("Content-Type: application/json")
    @POST("/v2/plugin/apply_token")
    Call<ApplyTokenResponse> getApplyToken(
            @Body ApplyTokenRequest request
    );


    class ApplyTokenRequest {
        @SerializedName("app_id")
        public String appId;
    }

    class ApplyTokenResponse {
        @SerializedName("app_id")
        public String appId;
        @SerializedName("access_token")
        public String accessToken;
    }
}
