/*
 * Registers and unregisters a push device token for a user: both POSTs put the int user id in the
 * path and an app_id in the body, and only registration also sends device_token.
 */
package cn.aldevia.restful.api.app;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PushApi {

    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/gcm_register")
    Call<String> postUserGcmRegister(
            @Path("user_id") int userId,
            @Body RegisterRequest request
    );

    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/gcm_unregister")
    Call<String> postUserGcmUnregister(
            @Path("user_id") int userId,
            @Body UnregisterRequest request
    );

    class RegisterRequest {
        @SerializedName("app_id")
        public String appId;
        @SerializedName("device_token")
        public String deviceToken;
    }

    /**
     * Unregistering names only the app, not the device token.
     */
    class UnregisterRequest {
        @SerializedName("app_id")
        public String appId;
    }
}
