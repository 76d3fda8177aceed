/*
 * Checks two token-free app-management calls against a mock server: a GET for the newest APK and a
 * POST that lists splash pictures. Each step queues a canned JSON reply with answer before the
 * call. It reads the parsed fields from the response. Then it checks the method, the path and, for
 * the POST, the snake_case JSON body of the request the client sent.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.RestfulTestBase;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 2: app management, on the token-free client. */
public class AppManageApiTest extends RestfulTestBase {

    @Test
    public void readsTheNewestApkAndTheSplashPictures() throws Exception {
        answer("{\"url\":\"http://files/app.apk\",\"version\":\"2.1\",\"illustration\":\"fixes\",\"md5\":\"abc\"}");
        AppManageApi.ApkLatestResponse apk = api.getApkNewVersion("app-1", "corp-1").execute().body();
        assertEquals("http://files/app.apk", apk.url);
        assertEquals("2.1", apk.version);
        // The first argument goes into the path and the second is sent as the corp_id query
        // parameter, so swapping them would change the URL this check matches.
        tokenFree("GET", "/v2/plugin/app_android_apk/app-1/latest?corp_id=corp-1");

        // Each picture in the reply carries different optional fields (the first has no size, the
        // second has no URL), so parsing must accept items with missing keys.
        answer("{\"count\":2,\"list\":[{\"picture_id\":\"p1\",\"picture_url\":\"http://files/1.png\"},"
                + "{\"picture_id\":\"p2\",\"picture_size\":\"1080x1920\",\"create_time\":\"2026-01-01\"}]}");
        AppManageApi.SplashWndListRequest splash = new AppManageApi.SplashWndListRequest();
        splash.corpId = "corp-1";
        splash.appId = "app-1";
        AppManageApi.SplashWndListResponse pictures = api.getSplashwndList(splash).execute().body();
        assertEquals(2, pictures.count);
        assertEquals("http://files/1.png", pictures.list.get(0).pictureUrl);
        assertEquals("1080x1920", pictures.list.get(1).pictureSize);
        // The camelCase fields corpId and appId must go out as corp_id and app_id in the JSON
        // body.
        JsonObject body = json(tokenFree("POST", "/v2/plugin/app_splashwnd_list"));
        assertEquals("corp-1", body.get("corp_id").getAsString());
        assertEquals("app-1", body.get("app_id").getAsString());
    }
}
