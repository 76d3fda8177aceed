/*
 * Declares the Retrofit endpoints used before a user has a session: registering by email or phone,
 * activating an email, signing in with a password or an SMS code, recovering a forgotten password,
 * and reading another user's public profile. Most flows run in the same order. A captcha call
 * returns a url. A verifycode call takes the captcha answer and triggers a code by SMS or email. A
 * final call submits that code together with the registration, login or new-password data. Every
 * request body declared here has a corp_id field, so the caller fills it on each call;
 * getUserOpenInfo sends no body at all.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.XLinkRestfulEnum;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface UserAuthApi {

    // Shares the /v2/user_register path with postPhoneRegister. Only the body and response types
    // differ: email and password here, versus phone, phone_zone and verifycode there.
    @POST("/v2/user_register")
    @Headers("Content-Type: application/json")
    Call<EmailRegisterResponse> postEmailRegister(@Body EmailRegisterRequest emailRegisterRequest);

    // Sends back the verifycode together with the corp_id and email, completing an email
    // registration.
    @POST("/v2/user_email_activate")
    @Headers("Content-Type: application/json")
    Call<String> postUserEmailActivate(@Body EmailActivateRequest emailActivateRequest);

    // The captcha field is the answer to the captcha fetched through postUserRegisterCaptcha for
    // the same corp_id, phone and phone_zone.
    @POST("/v2/user_register/verifycode")
    @Headers("Content-Type: application/json")
    Call<String> postUserRegisterVerifyCode(@Body RegisterVerifyCodeRequest registerVerifyCodeRequest);

    // Email counterpart of the registration code request. Its body has no captcha field, only
    // corp_id, email and localLang.
    @POST("/v2/user_register/email/verifycode")
    @Headers("Content-Type: application/json")
    Call<String> postUserRegisterEmailVerifyCode(@Body RegisterEmailVerifyCodeRequest registerEmailVerifyCodeRequest);

    @POST("/v2/user_register/captcha")
    @Headers("Content-Type: application/json")
    Call<RegisterCaptchaResponse> postUserRegisterCaptcha(@Body RegisterCaptchaRequest registerCaptchaRequest);

    @POST("/v2/user_register")
    @Headers("Content-Type: application/json")
    Call<PhoneRegisterResponse> postPhoneRegister(@Body PhoneRegisterRequest phoneRegisterRequest);

    // Differs from postEmailRegister in that the body carries a verifycode, obtained earlier
    // through postUserRegisterEmailVerifyCode, and has no plugin_id.
    @POST("/v2/user_register/email")
    @Headers("Content-Type: application/json")
    Call<EmailVerifyCodeRegisterResponse> postEmailVerifyCodeRegister(@Body EmailVerifyCodeRegisterRequest emailVerifyCodeRegisterRequest);

    // UserAuthRequest has both a phone field and an email field next to password. The reply gives
    // user_id, the access and refresh tokens, and expire_in as an int.
    @POST("/v2/user_auth")
    @Headers("Content-Type: application/json")
    Call<UserAuthResponse> postUserAuth(@Body UserAuthRequest userAuthRequest);

    // Takes a captcha answer and either a phone or an email. postUserEmailPasswordForgot below is
    // the email-only variant; it sends localLang instead of a captcha.
    @POST("/v2/user/password/forgot")
    @Headers("Content-Type: application/json")
    Call<String> postUserPasswordForgot(@Body PasswordForgotRequest passwordForgotRequest);

    @POST("/v2/user/password/forgot/email_verifycode")
    @Headers("Content-Type: application/json")
    Call<String> postUserEmailPasswordForgot(@Body EmailPasswordForgotRequest emailPasswordForgotRequest);

    @POST("/v2/user/password/captcha")
    @Headers("Content-Type: application/json")
    Call<PasswordCaptchaResponse> postUserPasswordCaptcha(@Body PasswordCaptchaRequest passwordCaptchaRequest);

    // Sets newPassword using a received verifycode, sent with the same identifier fields (corp_id,
    // phone, phone_zone, email) as the forgot-password requests.
    @POST("/v2/user/password/foundback")
    @Headers("Content-Type: application/json")
    Call<String> postUserPasswordFoundBack(@Body PasswordFoundBackRequest passwordFoundBackRequest);

    @POST("/v2/user/verifycode/verify")
    @Headers("Content-Type: application/json")
    Call<VerifyCodeVerifyResponse> postUserVerifyCodeVerify(@Body VerifyCodeVerifyRequest verifyCodeVerifyRequest);

    // Reads only user_id, nickname and avatar for the given user, and sends no body.
    @GET("/v2/user/{user_id}/open_info")
    @Headers("Content-Type: application/json")
    Call<UserOpenInfoResponse> getUserOpenInfo(@Path("user_id") int userId);

    // SMS login uses three calls: posUserSmsCaptcha returns a captcha url, posUserSmsVerifyCode
    // sends the code using the captcha answer, and posUserSmsAuth signs in with that code.
    @POST("/v2/user_auth_sms/verifycode")
    @Headers("Content-Type: application/json")
    Call<String> posUserSmsVerifyCode(@Body UserSmsVerifyCodeRequest userSmsVerifyCodeRequest);

    @POST("/v2/user_auth_sms/captcha")
    @Headers("Content-Type: application/json")
    Call<UserSmsCaptchaResponse> posUserSmsCaptcha(@Body UserSmsCaptchaRequest userSmsCaptchaRequest);

    @POST("/v2/user_auth_sms")
    @Headers("Content-Type: application/json")
    Call<UserSmsAuthResponse> posUserSmsAuth(@Body UserSmsAuthRequest userSmsAuthRequest);

    // source and localLang are XLinkRestfulEnum constants, so their wire form is whatever the
    // converter maps those constants to.
    class EmailRegisterRequest {

        public String email;
        public String nickname;
        @SerializedName("corp_id")
        public String corpId;
        public String password;
        public XLinkRestfulEnum.UserSource source;
        @SerializedName("local_lang")
        public XLinkRestfulEnum.LocalLang localLang;
        @SerializedName("plugin_id")
        public String pluginId;

    }

    class EmailRegisterResponse {

        public String email;

    }

    class EmailActivateRequest {

        @SerializedName("corp_id")
        public String corpId;
        @SerializedName("verifycode")
        public String verifycode;
        public String email;

    }

    class RegisterVerifyCodeRequest {

        @SerializedName("corp_id")
        public String corpId;
        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;
        public String captcha;

    }

    class RegisterEmailVerifyCodeRequest {

        @SerializedName("corp_id")
        public String corpId;
        public String email;
        @SerializedName("local_lang")
        public XLinkRestfulEnum.LocalLang localLang;

    }

    class RegisterCaptchaRequest {
        @SerializedName("corp_id")
        public String corpId;
        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;
    }

    class RegisterCaptchaResponse {
        public String url;
    }

    class PhoneRegisterRequest {

        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;
        public String nickname;
        @SerializedName("corp_id")
        public String corpId;
        /**
         * verifycode and password have no SerializedName, so their Java names are their JSON keys.
         */
        public String verifycode;
        public String password;
        public XLinkRestfulEnum.UserSource source;
        @SerializedName("local_lang")
        public XLinkRestfulEnum.LocalLang localLang;
        @SerializedName("plugin_id")
        public String pluginId;

    }

    class PhoneRegisterResponse {

        public String phone;

    }

    class EmailVerifyCodeRegisterRequest {

        public String email;
        public String nickname;
        @SerializedName("corp_id")
        public String corpId;
        public String verifycode;
        public String password;
        public XLinkRestfulEnum.UserSource source;
        @SerializedName("local_lang")
        public XLinkRestfulEnum.LocalLang localLang;

    }

    class EmailVerifyCodeRegisterResponse {
        public String email;
    }

    class UserAuthRequest {
        @SerializedName("corp_id")
        public String corpId;
        public String phone;
        public String email;
        @SerializedName("phone_zone")
        public String phoneZone;
        public String password;
        public String resource;
    }

    // expireIn is int here but String in UserApi.TokenRefreshResponse. A login and a refresh
    // therefore report the token lifetime in different Java types.
    class UserAuthResponse {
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

    // Holds both phone and email. Any identifier the caller does not set stays null in the object
    // that is serialized.
    class PasswordForgotRequest {
        @SerializedName("corp_id")
        public String corpId;
        public String phone;
        public String email;
        @SerializedName("phone_zone")
        public String phoneZone;
        public String captcha;
    }

    class EmailPasswordForgotRequest {
        @SerializedName("corp_id")
        public String corpId;
        public String email;
        @SerializedName("local_lang")
        public XLinkRestfulEnum.LocalLang localLang;

    }

    class PasswordCaptchaRequest {
        @SerializedName("corp_id")
        public String corpId;
        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;
        public String email;
    }

    class PasswordCaptchaResponse {
        public String url;
    }

    class PasswordFoundBackRequest {
        @SerializedName("corp_id")
        public String corpId;
        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;
        public String email;
        public String verifycode;
        @SerializedName("new_password")
        public String newPassword;
    }

    class VerifyCodeVerifyRequest {
        @SerializedName("corp_id")
        public String corpId;
        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;
        public String verifycode;
    }

    class VerifyCodeVerifyResponse {
        public String verifycode;

    }

    class UserOpenInfoResponse {

        @SerializedName("user_id")
        public int userId;
        public String nickname;
        public String avatar;

    }

    class UserSmsVerifyCodeRequest {

        @SerializedName("corp_id")
        public String corpId;
        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;
        public String captcha;

    }

    class UserSmsCaptchaRequest {

        @SerializedName("corp_id")
        public String corpId;
        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;

    }

    class UserSmsCaptchaResponse {
        public String url;
    }

    class UserSmsAuthRequest {
        @SerializedName("corp_id")
        public String corpId;
        public String phone;
        @SerializedName("phone_zone")
        public String phoneZone;
        public String verifycode;
        public String resource;
    }

    // Has the same token fields as UserAuthResponse plus isRegister. Because isRegister is a
    // primitive boolean, it reads false when the reply leaves it out.
    class UserSmsAuthResponse {
        @SerializedName("user_id")
        public int userId;
        @SerializedName("access_token")
        public String accessToken;
        @SerializedName("refresh_token")
        public String refreshToken;
        @SerializedName("expire_in")
        public int expireIn;
        public String authorize;
        @SerializedName("is_register")
        public boolean isRegister;
    }
}
