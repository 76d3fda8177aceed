/*
 * Checks a plugin access token by posting the app id and token together; the reply gives the app
 * id, a plugin role and one numeric id.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.XLinkRestfulEnum;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PluginAuthFunctionApi {

    @Headers("Content-Type: application/json")
    @POST("/v2/plugin/valid_token")
    Call<ValidTokenResponse> verifyToken(
            @Body ValidTokenRequest request
    );


    class ValidTokenRequest {
        @SerializedName("app_id")
        public String appId;
        @SerializedName("access_token")
        public String accessToken;
    }

    class ValidTokenResponse {
        @SerializedName("app_id")
        public String appId;
        public XLinkRestfulEnum.PluginRole role;
        /**
         * Gson fills roleId from whichever of member_id, user_id, device_id or dealer_id is
         * present; if none is present it stays 0, and serialization always writes member_id.
         */
        @SerializedName(value = "member_id", alternate = {"user_id", "device_id", "dealer_id"})
        public int roleId;
    }
}
