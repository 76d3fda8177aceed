/*
 * Exercises the account calls of ApplicationApiProxy against the mock server, with one queued
 * answer per call. Each step queues a response, makes the call, then takes the recorded request to
 * check its method, path, JSON keys and whether it carried the Access-Token header. Registration,
 * login and password recovery must go out without a token, while the third-party binding calls and
 * the calls on the user's own account must carry the provider's token. Enum fields are checked in
 * their wire form, and unset fields must be left out of the JSON.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.XLinkRestfulEnum;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs 3, 4 and 5: registering and logging in, third-party accounts, and the user's own account. */
public class AccountTest extends RestfulTestBase {

    @Test
    public void registersAndLogsInWithoutAnAccessToken() throws Exception {
        answer("{\"phone\":\"13800000000\"}");
        UserAuthApi.PhoneRegisterRequest register = new UserAuthApi.PhoneRegisterRequest();
        register.phone = "13800000000";
        register.phoneZone = "+86";
        register.verifycode = "1234";
        register.password = "secret";
        assertEquals("13800000000", api.registPhoneAccount(register).execute().body().phone);
        // The phone registration goes to /v2/user_register, with phoneZone written under the key
        // phone_zone.
        JsonObject body = json(tokenFree("POST", "/v2/user_register"));
        assertEquals("+86", body.get("phone_zone").getAsString());
        assertEquals("1234", body.get("verifycode").getAsString());
        // Unset fields are left out of the body rather than sent as null.
        assertFalse(body.has("email"));

        answer("{\"url\":\"http://captcha/1\"}");
        UserAuthApi.RegisterCaptchaRequest captcha = new UserAuthApi.RegisterCaptchaRequest();
        captcha.phone = "13800000000";
        assertEquals("http://captcha/1", api.registerPhoneCaptcha(captcha).execute().body().url);
        tokenFree("POST", "/v2/user_register/captcha");

        // expire_in and the other snake_case keys map to camelCase fields such as expireIn.
        answer("{\"user_id\":42,\"access_token\":\"a\",\"refresh_token\":\"r\",\"expire_in\":7200,\"authorize\":\"z\"}");
        UserAuthApi.UserAuthRequest login = new UserAuthApi.UserAuthRequest();
        login.email = "ann@example.com";
        login.password = "secret";
        UserAuthApi.UserAuthResponse auth = api.authorizeUser(login).execute().body();
        assertEquals(42, auth.userId);
        assertEquals("r", auth.refreshToken);
        assertEquals(7200, auth.expireIn);
        // tokenFree proves the login went out without Access-Token, though the provider already
        // holds access-1.
        assertEquals("secret", json(tokenFree("POST", "/v2/user_auth")).get("password").getAsString());

        answer("{\"user_id\":43,\"access_token\":\"b\",\"is_register\":true}");
        UserAuthApi.UserSmsAuthRequest sms = new UserAuthApi.UserSmsAuthRequest();
        sms.verifycode = "9999";
        // is_register maps to isRegister, which is true for this SMS login.
        assertTrue(api.authorizeSmsUser(sms).execute().body().isRegister);
        tokenFree("POST", "/v2/user_auth_sms");

        // An empty body with status 200; the step checks only the response's status code, since
        // there is no body to parse.
        answer("");
        UserAuthApi.PasswordFoundBackRequest foundBack = new UserAuthApi.PasswordFoundBackRequest();
        foundBack.email = "ann@example.com";
        foundBack.newPassword = "new-secret";
        assertEquals(200, api.sendPasswordReset(foundBack).execute().code());
        assertEquals("new-secret", json(tokenFree("POST", "/v2/user/password/foundback")).get("new_password").getAsString());
    }

    @Test
    public void logsInAndBindsThroughThirdParties() throws Exception {
        answer("{\"user_id\":50,\"access_token\":\"t\",\"refresh_token\":\"r\"}");
        ThirdPartyAuthApi.AuthRequest auth = new ThirdPartyAuthApi.AuthRequest();
        auth.openId = "open-1";
        auth.source = XLinkRestfulEnum.UserSource.QQ;
        assertEquals(50, api.authorizeThirdPartyUser(auth).execute().body().userId);
        JsonObject body = json(tokenFree("POST", "/v2/user_auth_third"));
        assertEquals("open-1", body.get("open_id").getAsString());
        // QQ is sent as its code 5, and getAsString reads it as "5" whether it went out as a
        // number or as a string.
        assertEquals("5", body.get("source").getAsString());

        answer("{\"user_id\":51}");
        ThirdPartyAuthApi.AuthAbroadRequest abroad = new ThirdPartyAuthApi.AuthAbroadRequest();
        abroad.source = XLinkRestfulEnum.UserSource.TWITTER;
        abroad.oauthVersion = XLinkRestfulEnum.OauthVersion.V1_0;
        abroad.oauthNonce = "n";
        assertEquals(51, api.authorizeThirdPartyUserAbroad(abroad).execute().body().userId);
        // The foreign login posts its OAuth fields under snake_case keys, with the version as the
        // string "1.0".
        body = json(tokenFree("POST", "/v2/user_auth_third_foreign"));
        assertEquals("1.0", body.get("oauth_version").getAsString());
        assertEquals("n", body.get("oauth_nonce").getAsString());

        answer("");
        ThirdPartyApi.InitPwdRequest initPwd = new ThirdPartyApi.InitPwdRequest();
        initPwd.password = "first";
        // From here on the calls act on user 50 and must carry the access token.
        api.thirdUserInitPwd(50, initPwd).execute();
        assertEquals("first", json(withToken("POST", "/v2/user/50/init_pwd")).get("password").getAsString());

        answer("");
        ThirdPartyApi.BindThirdRequest bind = new ThirdPartyApi.BindThirdRequest();
        bind.source = XLinkRestfulEnum.UserSource.WEIXIN;
        api.bindThirdUser(50, bind).execute();
        // WEIXIN goes out as its code 4.
        assertEquals("4", json(withToken("POST", "/v2/user/50/bind_third")).get("source").getAsString());

        answer("");
        ThirdPartyApi.UnbindThirdRequest unbind = new ThirdPartyApi.UnbindThirdRequest();
        unbind.source = XLinkRestfulEnum.UserSource.WEIXIN;
        api.unbindThirdUser(50, unbind).execute();
        withToken("POST", "/v2/user/50/unbind_third");

        answer("");
        ThirdPartyApi.BindThirdForeignRequest foreign = new ThirdPartyApi.BindThirdForeignRequest();
        foreign.oauthVersion = XLinkRestfulEnum.OauthVersion.V2_0;
        api.bindForeignThirdUser(50, foreign).execute();
        assertEquals("2.0", json(withToken("POST", "/v2/user/50/bind_third_foreign")).get("oauth_version").getAsString());
    }

    @Test
    public void readsAndChangesTheOwnAccount() throws Exception {
        // source arrives as the string "2" and status as the number 1; the key is_vaild, spelled
        // so, is what fills isValid, and the settings lists arrive under message and
        // message_inform.
        answer("{\"id\":42,\"email\":\"ann@example.com\",\"status\":1,\"source\":\"2\",\"is_vaild\":true,"
                + "\"setting\":{\"message\":[{\"type\":3,\"receive\":false}],\"message_inform\":[{\"type\":2,\"enable\":true}]}}");
        UserApi.UserInfoResponse info = api.getUserInfo(42).execute().body();
        withToken("GET", "/v2/user/42");
        assertEquals(XLinkRestfulEnum.UserStatus.ENABLE, info.status);
        assertEquals(XLinkRestfulEnum.UserSource.ANDROID, info.source);
        assertTrue(info.isValid);
        // The message settings types are int codes: 3 reads as SYSTEM_BROADCAST and 2 as SHOCK.
        assertEquals(XLinkRestfulEnum.MessageType.SYSTEM_BROADCAST, info.setting.messages.get(0).type);
        assertEquals(XLinkRestfulEnum.MessageInformType.SHOCK, info.setting.messageInforms.get(0).type);

        answer("");
        UserApi.UserRequest update = new UserApi.UserRequest();
        update.nickname = "Annie";
        update.age = 30;
        api.updateUserInfo(42, update).execute();
        // Comparing the whole body pins the key order, nickname before age, and shows every unset
        // field left out.
        assertEquals("{\"nickname\":\"Annie\",\"age\":30}", withToken("PUT", "/v2/user/42").getBody().readUtf8());

        answer("");
        UserApi.PasswordResetRequest password = new UserApi.PasswordResetRequest();
        password.oldPassword = "old";
        password.newPassword = "new";
        api.updatePassword(password).execute();
        assertEquals("old", json(withToken("PUT", "/v2/user/password/reset")).get("old_password").getAsString());

        answer("");
        UserApi.UserEmailRequest email = new UserApi.UserEmailRequest();
        email.verifyCode = "5555";
        api.sendEmailUpdate(42, email).execute();
        // verifyCode goes out under the key verifycode.
        assertEquals("5555", json(withToken("PUT", "/v2/user/42/email")).get("verifycode").getAsString());

        answer("");
        UserApi.ClientInfoRequest client = new UserApi.ClientInfoRequest();
        client.operateSystem = XLinkRestfulEnum.OperateSystem.ANDROID;
        client.machineype = "Pixel";
        api.uploadClientInfo(42, client).execute();
        JsonObject body = json(withToken("POST", "/v2/user/42/client_info"));
        assertEquals("android", body.get("operate_system").getAsString());
        // The field machineype is sent as machine_type, so here the wire key does not follow the
        // Java name.
        assertEquals("Pixel", body.get("machine_type").getAsString());

        answer("");
        UserApi.InitThirdPartyPhoneRequest phone = new UserApi.InitThirdPartyPhoneRequest();
        // This request's field already carries the wire name phone_zone.
        phone.phone_zone = "+86";
        api.initThirdPartyPhoneRequest(42, phone).execute();
        assertEquals("+86", json(withToken("POST", "/v2/user/42/init_phone")).get("phone_zone").getAsString());

        answer("");
        api.deleteUserCancelled().execute();
        // Cancelling the account takes no arguments and still sends the token.
        withToken("DELETE", "/v2/user-cancelled");
    }

    @Test
    public void avatarUploadNeedsAFullMediaTypeAndSendsTheRawBytes() throws Exception {
        byte[] bytes = {1, 2, 3, 4};
        answer("{\"url\":\"http://files/avatar.jpeg\"}");
        // The full media type image/jpeg goes out as the Content-Type header, and its subtype jpeg
        // becomes the avatarType query value.
        assertEquals("http://files/avatar.jpeg", api.uploadAccountAvatar("image/jpeg", bytes).execute().body().url);
        RecordedRequest request = withToken("POST", "/v2/user/avatar/upload?avatarType=jpeg");
        assertEquals("image/jpeg", request.getHeader("Content-Type"));
        assertArrayEquals(bytes, request.getBody().readByteArray());

        try {
            // A type without a slash throws IllegalArgumentException at the call itself, before
            // anything is sent, so no answer is queued for it.
            api.uploadAccountAvatar("jpeg", bytes);
            fail("a media type without a slash must be refused");
        } catch (IllegalArgumentException expected) {
            // The one request counted is the earlier jpeg upload, so the refused call reached no
            // server.
            assertEquals(1, server.getRequestCount());
        }
    }
}
