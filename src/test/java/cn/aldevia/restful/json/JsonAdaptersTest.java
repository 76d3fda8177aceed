/*
 * Checks that the Gson set-up behind the api writes enums and common-query requests in their wire
 * form and reads them back. Reading is also checked for missing, string-typed and unknown values.
 * Replies are parsed into device, register, share and alert log types. Request bodies are parsed
 * back with json to compare single fields, so key order matters only where a whole object is
 * compared as a string.
 */
package cn.aldevia.restful.json;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.XLinkRestfulEnum;
import cn.aldevia.restful.api.CommonQuery;
import cn.aldevia.restful.api.app.DeviceApi;
import cn.aldevia.restful.api.app.UserAuthApi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 23: enums and queries written and read through the adapters that getGson registers. */
public class JsonAdaptersTest extends RestfulTestBase {

    @Test
    public void enumsAreReadFromTheirWireValuesWithTheAdaptersFallbacks() throws Exception {
        // The three devices cover role as 0, as 1 and missing. They cover source as a number, a
        // numeric string and an unknown number, and authority as R, W and a name outside the enum.
        answer("{\"version\":3,\"list\":["
                + "{\"id\":1,\"role\":0,\"authority\":\"R\",\"source\":3},"
                + "{\"id\":2,\"role\":1,\"authority\":\"W\",\"source\":\"6\"},"
                + "{\"id\":3,\"authority\":\"owner\",\"source\":99}]}");
        List<DeviceApi.SubscribeDevicesResponse.Device> devices =
                api.getSubscribeDeviceList(5, 3).execute().body().list;

        // Role 0 reads as ADMIN and 1 as USER. Source 3 and the string "6" decode to QR_CODE and
        // WECHAT_PUBLIC, so a numeric string is accepted as the number.
        assertEquals(XLinkRestfulEnum.DeviceSubscribeRole.ADMIN, devices.get(0).role);
        assertEquals(XLinkRestfulEnum.DeviceAuthority.R, devices.get(0).authority);
        assertEquals(XLinkRestfulEnum.SubscribeSource.QR_CODE, devices.get(0).source);
        assertEquals(XLinkRestfulEnum.DeviceSubscribeRole.USER, devices.get(1).role);
        assertEquals(XLinkRestfulEnum.DeviceAuthority.W, devices.get(1).authority);
        assertEquals(XLinkRestfulEnum.SubscribeSource.WECHAT_PUBLIC, devices.get(1).source);
        // The unknown authority "owner" falls back to RW and the unknown source 99 to UNKNOWN. The
        // third device's missing role is not checked.
        assertEquals(XLinkRestfulEnum.DeviceAuthority.RW, devices.get(2).authority);
        assertEquals(XLinkRestfulEnum.SubscribeSource.UNKNOWN, devices.get(2).source);
    }

    @Test
    public void enumsAreWrittenAsTheirWireValues() throws Exception {
        answer("{\"email\":\"ann@example.com\"}");
        UserAuthApi.EmailRegisterRequest register = new UserAuthApi.EmailRegisterRequest();
        register.email = "ann@example.com";
        register.source = XLinkRestfulEnum.UserSource.ANDROID;
        register.localLang = XLinkRestfulEnum.LocalLang.EN_US;
        api.registEmailAccount(register).execute();
        JsonObject body = json(taken("POST", "/v2/user_register"));
        // The user source is written as a JSON string holding its number, ANDROID as "2", and the
        // language as its lower-case tag.
        assertTrue(body.get("source").getAsJsonPrimitive().isString());
        assertEquals("2", body.get("source").getAsString());
        assertEquals("en-us", body.get("local_lang").getAsString());

        answer("{\"invite_code\":\"c1\"}");
        DeviceApi.ShareDeviceRequest share = new DeviceApi.ShareDeviceRequest();
        share.mode = XLinkRestfulEnum.ShareMode.EMAIL;
        share.authority = XLinkRestfulEnum.DeviceAuthority.R;
        api.shareDevice(share).execute();
        body = json(taken("POST", "/v2/share/device"));
        // ShareMode goes out in lower case, while DeviceAuthority keeps its capital letter.
        assertEquals("email", body.get("mode").getAsString());
        assertEquals("R", body.get("authority").getAsString());
    }

    @Test
    public void queryOperatorsAndOrderAreWrittenAndThePageIsReadBack() throws Exception {
        // from has a nonzero millisecond part, so the written time shows whether milliseconds are
        // kept.
        Date from = new Date(1700000000123L);
        Date to = new Date(1800000000000L);
        CommonQuery.Request request = new CommonQuery.Request();
        request.offset = 20;
        request.limit = 10;
        request.query = new LinkedHashMap<>();
        // Each query value is an operator object, written as a one-key object named for its
        // operator: $eq, $gte or $in.
        request.query.put("tag", new CommonQuery.Equal<>("fire"));
        request.query.put("create_date", new CommonQuery.GreaterAndEqual<>(from));
        request.query.put("update_date", new CommonQuery.In<>(Arrays.asList(from, to)));
        // Integers inside $in are written as plain numbers. Dates inside an operator, even inside
        // $in, become objects holding the time as an ISO string under @date.
        request.query.put("level", new CommonQuery.In<>(Arrays.asList(1, 2)));
        request.order = new LinkedHashMap<>();
        request.order.put("create_date", CommonQuery.Order.DESCEND);
        answer("{\"count\":31,\"list\":[{\"id\":\"a1\",\"notify_type\":1,\"device_id\":9,\"content\":\"smoke\"}]}");

        CommonQuery.Response<DeviceApi.AlertLog> page = api.getDeviceAlertLogs("p1", 9, request).execute().body();

        JsonObject body = json(taken("POST", "/v2/product/p1/device/9/alert_logs"));
        assertEquals(20, body.get("offset").getAsInt());
        assertEquals(10, body.get("limit").getAsInt());
        JsonObject query = body.getAsJsonObject("query");
        assertEquals("{\"$eq\":\"fire\"}", query.get("tag").toString());
        // The 123 milliseconds of from appear as .123, and the Z suffix shows the time is written
        // in UTC.
        assertEquals("2023-11-14T22:13:20.123Z",
                query.getAsJsonObject("create_date").getAsJsonObject("$gte").get("@date").getAsString());
        JsonArray dates = query.getAsJsonObject("update_date").getAsJsonArray("$in");
        assertEquals("2027-01-15T08:00:00.000Z", dates.get(1).getAsJsonObject().get("@date").getAsString());
        assertEquals("{\"$in\":[1,2]}", query.get("level").toString());
        // DESCEND is written as desc.
        assertEquals("{\"create_date\":\"desc\"}", body.get("order").toString());

        assertEquals(31, page.count);
        assertEquals("a1", page.list.get(0).id);
        // notify_type 1 reads as MessageType.DEVICE_ALARM in an alert log, the same constant that
        // type 1 gives in a user message.
        assertEquals(XLinkRestfulEnum.MessageType.DEVICE_ALARM, page.list.get(0).notifyType);
        assertEquals("smoke", page.list.get(0).content);
    }
}
