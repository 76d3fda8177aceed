/*
 * Declares the Retrofit endpoints for a signed-in user's own account: refreshing tokens, reading
 * and editing the profile, changing the password, rebinding a phone or email, uploading an avatar,
 * reporting client info and cancelling the account. Each method only describes an HTTP request.
 * Retrofit puts the int argument into the user_id path segment and passes the body object to the
 * converter the Retrofit instance was built with. SerializedName gives the JSON key wherever it
 * differs from the field name. The phone and email changes chain through their request types: a
 * captcha call, then a verify-code call that carries the captcha answer, then a final call that
 * carries the verify code and the password.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.XLinkRestfulEnum;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface UserApi {

    // Sends the refresh token and gets back a new access token and a new refresh token in
    // TokenRefreshResponse.
    @POST("/v2/user/token/refresh")
    @Headers("Content-Type: application/json")
    Call<TokenRefreshResponse> postUserTokenRefresh(@Body TokenRefreshRequest tokenRefreshRequest);

    @GET("/v2/user/{user_id}")
    @Headers("Content-Type: application/json")
    Call<UserInfoResponse> getUserInfo(@Path("user_id") int userId);

    // Declared as Call<String>, so the reply is read as a String rather than mapped to a typed
    // object; the same holds for every String-returning call here.
    @PUT("/v2/user/{user_id}")
    @Headers("Content-Type: application/json")
    Call<String> putUser(@Path("user_id") int userId, @Body UserRequest userRequest);

    @PUT("/v2/user/password/reset")
    @Headers("Content-Type: application/json")
    Call<String> putUserPasswordReset(@Body PasswordResetRequest passwordResetRequest);

    // The captcha field carries the answer to the captcha obtained through postUserPhoneSmsCaptcha
    // for the same phone and phone_zone.
    @POST("/v2/user/{user_id}/phone/sms_verifycode")
    @Headers("Content-Type: application/json")
    Call<String> postUserPhoneSmsVerifyCode(@Path("user_id") int userId, @Body SmsVerifyCodeRequest smsVerifyCodeRequest);

    @POST("/v2/user/{user_id}/phone/sms_captcha")
    @Headers("Content-Type: application/json")
    Call<SmsCaptchaResponse> postUserPhoneSmsCaptcha(@Path("user_id") int userId, @Body SmsCaptchaRequest smsCaptchaRequest);

    // Last step of the phone change. UserPhoneRequest sends the verify code received by SMS under
    // the key verifycode, together with the account password.
    @PUT("/v2/user/{user_id}/phone")
    @Headers("Content-Type: application/json")
    Call<String> putUserPhone(@Path("user_id") int userId, @Body UserPhoneRequest userPhoneRequest);

    @POST("/v2/user/{user_id}/email_verifycode")
    @Headers("Content-Type: application/json")
    Call<String> postUserEmailVerifyCode(@Path("user_id") int userId, @Body EmailVerifyCodeRequest emailVerifyCodeRequest);

    @POST("/v2/user/{user_id}/email_captcha")
    @Headers("Content-Type: application/json")
    Call<EmailCaptchaResponse> postUserEmailCaptcha(@Path("user_id") int userId, @Body EmailCaptchaRequest emailCaptchaRequest);

    // Email counterpart of putUserPhone: it uses the verify code requested through
    // postUserEmailVerifyCode, which in turn carries the answer to the postUserEmailCaptcha
    // captcha.
    @PUT("/v2/user/{user_id}/email")
    @Headers("Content-Type: application/json")
    Call<String> putUserEmail(@Path("user_id") int userId, @Body UserEmailRequest userEmailRequest);

    // There is no Content-Type header because the OkHttp RequestBody carries its own media type,
    // which Retrofit sends unchanged. avatarType goes in the query string, and no user id appears
    // in the path.
    @POST("/v2/user/avatar/upload")
    Call<AvatarUploadResponse> postUserAvatarUpload(@Query("avatarType") String avatarType, @Body RequestBody requestBody);

    // This method and initThirdPartyUserPhone declare no Content-Type header, so the header comes
    // from the converter that serializes their request objects.
    @POST("/v2/user/{user_id}/client_info")
    Call<String> postUserClientInfo(@Path("user_id") int userId, @Body ClientInfoRequest clientInfoRequest);

    @POST("/v2/user/{user_id}/init_phone")
    Call<String> initThirdPartyUserPhone(@Path("user_id") int userId, @Body InitThirdPartyPhoneRequest initThirdPartyPhoneRequest);

    // Takes neither a user id nor a body, so nothing in the request line names the account being
    // cancelled.
    @DELETE("/v2/user-cancelled")
    @Headers("Content-Type: application/json")
    Call<String> deleteUserCancelled();

    class TokenRefreshRequest {

        @SerializedName("refresh_token")
        public String refreshToken;

    }

    // expireIn is a String here, while UserAuthApi's login responses declare expire_in as int, so
    // the two lifetimes arrive as different Java types.
    class TokenRefreshResponse {

        @SerializedName("expire_in")
        public String expireIn;
        @SerializedName("access_token")
        public String accessToken;
        @SerializedName("refresh_token")
        public String refreshToken;

    }

    class UserInfoResponse {

        /**
         * Primitive fields such as id, regionId, gender and age stay 0, and booleans stay false,
         * when the JSON leaves them out, so a 0 cannot be told apart from a missing value.
         */
        public int id;
        @SerializedName("corp_id")
        public String corpId;
        public String phone;
        public String email;
        public String nickname;
        @SerializedName("create_date")
        public String createDate;
        public XLinkRestfulEnum.UserStatus status;
        public XLinkRestfulEnum.UserSource source;
        @SerializedName("region_id")
        public int regionId;
        @SerializedName("is_vaild")
        public boolean isValid;
        public List<String> tags;
        public String avatar;
        @SerializedName("qq_open_id")
        public String qqOpenId;
        @SerializedName("wx_open_id")
        public String wxOpenId;
        @SerializedName("wb_open_id")
        public String wbOpenId;
        @SerializedName("other_open_id")
        public String otherOpenId;
        public String country;
        public String province;
        public String city;
        public int gender;
        @SerializedName("passwd_inited")
        public boolean pwdInitialized;//用户密码是否已经初始化
        public int age;
        public Setting setting;
        @SerializedName("authorize_code")
        public String authorizeCode;
        public String account;

        /**
         * Notification preferences: messages holds one receive flag per MessageType entry, and
         * messageInforms holds one enable flag per MessageInformType entry. These are the same
         * pairs UserMessageApi.SettingRequest sends, but that class sends them under the keys
         * setting and inform rather than message and message_inform.
         */
        public static class Setting {
            @SerializedName("message")
            public List<Message> messages;
            @SerializedName("message_inform")
            public List<MessageInform> messageInforms;

            public static class Message {

                public XLinkRestfulEnum.MessageType type;
                public boolean receive;

            }

            public static class MessageInform {

                public XLinkRestfulEnum.MessageInformType type;
                public boolean enable;

            }
        }

    }

    // gender and age are Integer rather than int, so leaving them unset keeps them null instead of
    // 0. If the converter drops null fields, a partial update then sends only what the caller
    // filled in.
    class UserRequest {

        public String nickname;
        public String remark;
        public List<String> tags;
        public String avatar;
        public String country;
        public String province;
        public String city;
        public Integer gender;
        public Integer age;

    }

    class PasswordResetRequest {

        @SerializedName("old_password")
        public String oldPassword;
        @SerializedName("new_password")
        public String newPassword;

    }

    class SmsVerifyCodeRequest {

        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;
        public String captcha;

    }

    class SmsCaptchaRequest {

        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;

    }

    class SmsCaptchaResponse {
        public String url;
    }

    class UserPhoneRequest {

        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;
        @SerializedName("verifycode")
        public String verifyCode;
        public String password;

    }

    class EmailVerifyCodeRequest {

        public String email;
        public String captcha;

    }

    class EmailCaptchaRequest {

        public String email;

    }

    class EmailCaptchaResponse {
        public String url;
    }

    class UserEmailRequest {

        public String email;
        @SerializedName("verifycode")
        public String verifyCode;
        public String password;

    }

    class AvatarUploadResponse {
        public String url;
    }

    class ClientInfoRequest {

        public String language;
        @SerializedName("operate_system")
        public XLinkRestfulEnum.OperateSystem operateSystem;
        @SerializedName("machine_type")
        public String machineype;

    }

    // The field names are the JSON key spellings themselves (phone_zone, verifycode) and no
    // SerializedName is used, so renaming a field here also changes its key on the wire.
    class InitThirdPartyPhoneRequest {

        /**
         * 手机号
         */
        public String phone;
        /**
         * 国家或地区的区号
         */
        public String phone_zone;
        /**
         * 验证码
         */
        public String verifycode;
        /**
         * 密码
         */
        public String password;

        /**
         * 昵称
         */
        public String nickname;
    }


}
