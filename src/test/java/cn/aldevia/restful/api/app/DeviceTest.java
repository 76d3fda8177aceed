/*
 * Exercises the device part of the application API against a mock server: registration,
 * subscription, device data, data point snapshots, sharing, firmware upgrade and subscribed-device
 * info. Each block queues exactly one reply with answer, makes one call and then checks the
 * recorded request. The checks use withToken (method and path) or taken, often parsing the JSON
 * body. Replies and checks are consumed in call order, so a block that leaves out its answer or
 * its check shifts every later pairing. One test rebuilds the shared client with a data point
 * count of 3. It then checks that numbered keys below that count are collected as text and the
 * others are dropped.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.XLinkApiConfig;
import cn.aldevia.restful.XLinkRestful;
import cn.aldevia.restful.XLinkRestfulEnum;
import cn.aldevia.restful.api.CommonQuery;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 7 to 11: a user's devices, their data, sharing, firmware and subscribed-device info. */
public class DeviceTest extends RestfulTestBase {

    /**
     * Walks one user id (5) through registration, the subscription routes, unsubscribing, listing
     * subscribers and gateway children, and an online-state query, in that order.
     */
    @Test
    public void registersSubscribesAndListsTheUsersDevices() throws Exception {
        answer("{\"device_id\":1001,\"product_id\":\"p1\",\"mac\":\"AA01\"}");
        DeviceApi.RegisterDeviceRequest register = new DeviceApi.RegisterDeviceRequest();
        register.productId = "p1";
        register.mac = "AA01";
        assertEquals(1001, api.userRegisterDevice(5, register).execute().body().deviceId);
        JsonObject body = json(withToken("POST", "/v2/user/5/register_device"));
        assertEquals("AA01", body.get("mac").getAsString());
        // mcu_version was never set on the request, yet it is sent as 0.
        assertEquals(0, body.get("mcu_version").getAsInt());

        answer("{\"version\":2,\"list\":[{\"id\":1001,\"mac\":\"AA01\",\"is_online\":true}]}");
        DeviceApi.SubscribeDevicesResponse devices = api.getSubscribeDeviceList(5, 2, "AA01").execute().body();
        // The expected URL lists filter before version although version is the earlier argument,
        // and the whole path string must match.
        withToken("GET", "/v2/user/5/subscribe/devices?filter=AA01&version=2");
        assertEquals(2, devices.version);
        assertTrue(devices.list.get(0).isOnline);

        answer("{\"id\":1002,\"mac\":\"BB02\",\"sn\":\"SN2\"}");
        DeviceApi.SnSubscribeRequest sn = new DeviceApi.SnSubscribeRequest();
        sn.sn = "SN2";
        assertEquals(1002, api.snSubscribeDevice(5, sn).execute().body().id);
        assertEquals("SN2", json(withToken("POST", "/v2/user/5/sn_subscribe")).get("sn").getAsString());

        answer("{\"id\":1003,\"custom_property\":{\"color\":\"red\"}}");
        DeviceApi.QRCodeSubscribeRequest qr = new DeviceApi.QRCodeSubscribeRequest();
        qr.qrCode = "QR";
        assertEquals("red", api.qrCodeSubscribeDevice(5, qr).execute().body().customProperty.get("color"));
        assertEquals("QR", json(withToken("POST", "/v2/user/5/qrcode_subscribe")).get("qrcode").getAsString());

        // An empty reply is queued for calls whose result the test does not read.
        answer("");
        DeviceApi.SubscribeBluetoothRequest bluetooth = new DeviceApi.SubscribeBluetoothRequest();
        bluetooth.activeCode = "ac";
        api.userSubscribeBluetooth(5, bluetooth).execute();
        assertEquals("ac", json(withToken("POST", "/v2/user/5/subscribe_bluetooth")).get("active_code").getAsString());

        answer("");
        DeviceApi.UnSubscribeRequest unsubscribe = new DeviceApi.UnSubscribeRequest();
        unsubscribe.deviceId = 1002;
        api.unSubscribeDevice(5, unsubscribe).execute();
        assertEquals(1002, json(withToken("POST", "/v2/user/5/unsubscribe")).get("device_id").getAsInt());

        answer("{\"count\":1,\"list\":[{\"user_id\":6,\"role\":1,\"from_id\":5}]}");
        DeviceApi.DeviceSubscribeUsersResponse users = api.getDeviceSubscribeUserList(5, 1001).execute().body();
        withToken("GET", "/v2/user/5/subscribe_users?device_id=1001");
        // Role code 1 in the reply reads back as DeviceSubscribeRole.USER.
        assertEquals(XLinkRestfulEnum.DeviceSubscribeRole.USER, users.list.get(0).role);

        // This route replies with a bare JSON array rather than a count-and-list object.
        answer("[{\"id\":1010,\"gateway_id\":1001}]");
        assertEquals(1001, api.getSubscribedDeviceByGatewayId(5, 1001).execute().body().get(0).gatewayId);
        withToken("GET", "/v2/user/5/gateway/1001/subscribes");

        answer("{\"devices\":[{\"id\":1001,\"online\":true}]}");
        DeviceApi.DeviceOnlineStateRequest online = new DeviceApi.DeviceOnlineStateRequest();
        online.devices = Collections.singletonList(1001);
        assertTrue(api.postQueryDevicesOnlineState(5, online).execute().body().devices.get(0).online);
        // The device id list is written as a JSON number array, for example [1001].
        assertEquals("[1001]", json(withToken("POST", "/v2/user/5/devices_online")).get("devices").toString());
    }

    /**
     * Both replies are queued first, and taken then returns the two recorded requests in call
     * order.
     */
    @Test
    public void subscribeListSendsTheMacFilterOnlyWhenMacsAreGiven() throws Exception {
        answer("{\"version\":1}");
        answer("{\"version\":1}");
        api.getSubscribeDeviceList(5, 1).execute();
        api.getSubscribeDeviceList(5, 1, "A1", "B2", "C3").execute();
        // With no MAC arguments the filter parameter is left out entirely, so only version=1
        // remains.
        assertEquals("/v2/user/5/subscribe/devices?version=1", taken().getPath());
        // Several MACs are joined with commas into a single filter value: A1, B2 and C3 become
        // "A1,B2,C3".
        assertEquals("A1,B2,C3", taken().getRequestUrl().queryParameter("filter"));
    }

    /**
     * Covers raw property reads and writes, data point definitions, geography, device info, a data
     * point command and product properties, each with one queued reply.
     */
    @Test
    public void readsAndWritesDeviceData() throws Exception {
        answer("{\"online\":1}");
        Map<String, Object> property = new HashMap<>();
        property.put("brightness", 80);
        // The property call returns the reply body as a raw string instead of a parsed object.
        assertEquals("{\"online\":1}", api.setDeviceProperty("p1", 1001, property).execute().body());
        assertEquals(80, json(withToken("POST", "/v2/product/p1/device/1001/property")).get("brightness").getAsInt());

        answer("{\"brightness\":80}");
        assertEquals("{\"brightness\":80}", api.getDeviceProperty("p1", 1001).execute().body());
        withToken("GET", "/v2/product/p1/device/1001/property");

        answer("[{\"id\":\"d0\",\"name\":\"power\",\"type\":1,\"index\":0,\"source\":-1,\"ui_visible\":{\"control\":true}}]");
        DeviceApi.DataPointsResponse point = api.getDataPointList("p1").execute().body().get(0);
        withToken("GET", "/v2/product/p1/datapoints");
        // Type code 1 reads as BOOLEAN and source -1 reads as UNKNOWN.
        assertEquals(XLinkRestfulEnum.DataPointType.BOOLEAN, point.type);
        assertEquals(XLinkRestfulEnum.DataPointSource.UNKNOWN, point.source);
        assertTrue(point.uiVisible.control);

        answer("{\"device_id\":1001,\"lon\":113.2,\"lat\":23.1,\"city\":\"Guangzhou\"}");
        DeviceApi.DeviceGeographyResponse geography = api.getDeviceGeography("p1", 1001).execute().body();
        withToken("GET", "/v2/product/p1/device/1001/geography");
        // A tolerance is needed because lat is a floating-point value.
        assertEquals(23.1, geography.lat, 0.0001);

        answer("");
        DeviceApi.DeviceGeographyRequest place = new DeviceApi.DeviceGeographyRequest();
        place.city = "Shenzhen";
        api.setDeviceGeography("p1", 1001, place).execute();
        assertEquals("Shenzhen", json(withToken("PUT", "/v2/product/p1/device/1001/geography")).get("city").getAsString());

        answer("{\"id\":1001,\"name\":\"lamp\",\"creator_type\":2,\"tags\":[\"a\"]}");
        DeviceApi.DeviceRequest rename = new DeviceApi.DeviceRequest();
        rename.name = "lamp";
        DeviceApi.DeviceResponse device = api.updateDeviceInfo("p1", 1001, rename).execute().body();
        // The body holds only the name, so fields left unset on DeviceRequest are not written.
        assertEquals("{\"name\":\"lamp\"}", withToken("PUT", "/v2/product/p1/device/1001").getBody().readUtf8());
        // creator_type 2 reads back as CreatorType.USER.
        assertEquals(XLinkRestfulEnum.CreatorType.USER, device.creatorType);

        answer("{\"id\":1001,\"name\":\"lamp\"}");
        assertEquals("lamp", api.getDeviceInfo("p1", 1001).execute().body().name);
        withToken("GET", "/v2/product/p1/device/1001");

        answer("");
        DeviceApi.DeviceDataPointRequest command = new DeviceApi.DeviceDataPointRequest();
        command.source = XLinkRestfulEnum.DataPointSource.APPLICATION_SET;
        DeviceApi.DeviceDataPointRequest.Command<Boolean> power = new DeviceApi.DeviceDataPointRequest.Command<>();
        power.index = 0;
        power.value = true;
        command.command = Collections.singletonList(power);
        api.setDeviceDataPoint(1001, command).execute();
        JsonObject body = json(withToken("POST", "/v2/device/command/1001/datapoint"));
        // APPLICATION_SET is written as the code 3.
        assertEquals(3, body.get("source").getAsInt());
        // Each command entry is written with just its index and value, and the Boolean value stays
        // a JSON boolean.
        assertEquals("[{\"index\":0,\"value\":true}]", body.get("command").toString());

        answer("{\"name\":\"lamp\"}");
        assertEquals("{\"name\":\"lamp\"}", api.getProductProperty("p1").execute().body());
        withToken("GET", "/v2/product/p1/property");
    }

    /**
     * The client is rebuilt with a data point count of 3 before the requests are made.
     */
    @Test
    public void dataPointsAreReadAsTextBelowTheConfiguredCount() throws Exception {
        XLinkApiConfig config = XLinkApiConfig.getInstance();
        // The config is a shared instance, so the count must be set before init builds the client.
        config.setDataPointCount(3);
        try {
            XLinkRestful.init(config.getServerHost() + "/", auth, pluginAuth, null, false);
            api = XLinkRestful.getApplicationApi();
        } finally {
            // The count is reset before any request is made, yet the parsing below still keeps the
            // limit of 3, so the value is fixed when init runs. The reset stops later tests from
            // inheriting it.
            config.setDataPointCount(XLinkApiConfig.DEFAULT_MAX_DATA_POINT_NUMBER);
        }
        // Keys "0" to "3" are numbered data points. With a count of 3, keys "0", "1" and "2" are
        // kept and "3":9 is dropped. Values become text, so true becomes "true" and 12.5 becomes
        // "12.5". device_id, online and online_count stay out of the map.
        answer("{\"device_id\":1001,\"online\":true,\"online_count\":4,\"0\":true,\"1\":\"warm\",\"2\":12.5,\"3\":9}");
        DeviceApi.ProductVDeviceResponse vDevice = api.getVDeviceData("p1", 1001).execute().body();
        withToken("GET", "/v2/product/p1/v_device/1001");
        assertEquals(1001, vDevice.deviceId);
        assertEquals(4, vDevice.onlineCount);
        Map<String, String> expected = new HashMap<>();
        expected.put("0", "true");
        expected.put("1", "warm");
        expected.put("2", "12.5");
        assertEquals(expected, vDevice.dataPoints);

        // In the snapshot, "0" becomes "false" and "2" becomes "7". The key "5" lies past the
        // count of 3, so it is left out. _id maps to the id field.
        answer("{\"count\":1,\"list\":[{\"_id\":\"s1\",\"snapshot_date\":\"2026-12-01\",\"0\":false,\"2\":7,\"5\":1}]}");
        DeviceApi.DeviceSnapshotRequest request = new DeviceApi.DeviceSnapshotRequest();
        request.limit = 10;
        request.date = new DeviceApi.DeviceSnapshotRequest.QueryDate(1, 2);
        request.sortByDate = XLinkRestfulEnum.Sort.DESC;
        DeviceApi.DeviceSnapshotResponse snapshots = api.getDeviceSnapshot("p1", 1001, request).execute().body();
        JsonObject body = json(withToken("POST", "/v2/product/p1/device/1001/snapshot"));
        // Sort.DESC is written as the lowercase string "desc".
        assertEquals("desc", body.get("sort_by_date").getAsString());
        // QueryDate(1, 2) is written as an object with begin 1 and end 2.
        assertEquals("{\"begin\":1,\"end\":2}", body.get("date").toString());
        DeviceApi.DeviceSnapshotResponse.Snapshot snapshot = snapshots.list.get(0);
        assertEquals("s1", snapshot.id);
        assertEquals("2026-12-01", snapshot.snapshotDate);
        expected.clear();
        expected.put("0", "false");
        expected.put("2", "7");
        assertEquals(expected, snapshot.dataPoints);
    }

    /**
     * Covers creating a share, accepting, denying and cancelling it, listing shares with and
     * without paging, and deleting one or several records.
     */
    @Test
    public void sharesDevicesAndManagesTheShares() throws Exception {
        answer("{\"invite_code\":\"inv-1\"}");
        DeviceApi.ShareDeviceRequest share = new DeviceApi.ShareDeviceRequest();
        share.deviceId = 1001;
        share.userId = 6;
        share.mode = XLinkRestfulEnum.ShareMode.ACCOUNT;
        assertEquals("inv-1", api.shareDevice(share).execute().body().inviteCode);
        JsonObject body = json(withToken("POST", "/v2/share/device"));
        assertEquals(6, body.get("user_id").getAsInt());
        // ShareMode.ACCOUNT is written as the string "app".
        assertEquals("app", body.get("mode").getAsString());
        // authority and expire were never set on the request, yet they are sent as RW and 7200.
        // open_id was not set either and is left out.
        assertEquals("RW", body.get("authority").getAsString());
        assertEquals(7200, body.get("expire").getAsInt());
        assertFalse(body.has("open_id"));

        answer("");
        api.shareDeviceAccept(new DeviceApi.ShareDeviceAcceptRequest("inv-1")).execute();
        assertEquals("inv-1", json(withToken("POST", "/v2/share/device/accept")).get("invite_code").getAsString());
        answer("");
        api.shareDeviceDeny(new DeviceApi.ShareDeviceDenyRequest("inv-2", "no")).execute();
        assertEquals("no", json(withToken("POST", "/v2/share/device/deny")).get("reason").getAsString());
        answer("");
        api.shareDeviceCancel(new DeviceApi.ShareDeviceCancelRequest("inv-3")).execute();
        withToken("POST", "/v2/share/device/cancel");

        // The strings "accept" and "qrcode" map to ACCEPT and QR_CODE. The reply has no authority,
        // yet the item still reads RW.
        answer("[{\"invite_code\":\"inv-1\",\"state\":\"accept\",\"share_mode\":\"qrcode\"}]");
        DeviceApi.ShareDeviceItem item = api.getDeviceShareList().execute().body().get(0);
        withToken("GET", "/v2/share/device/list");
        assertEquals(XLinkRestfulEnum.ShareStatus.ACCEPT, item.state);
        assertEquals(XLinkRestfulEnum.ShareMode.QR_CODE, item.shareMode);
        assertEquals(XLinkRestfulEnum.DeviceAuthority.RW, item.authority);

        answer("{\"count\":1,\"list\":[{\"invite_code\":\"inv-2\",\"state\":\"overtime\",\"authority\":\"R\"}]}");
        CommonQuery.Request page = new CommonQuery.Request();
        page.limit = 5;
        // With a paging argument the same path is called by POST with the page as its body.
        // Without an argument it is a GET.
        CommonQuery.Response<DeviceApi.ShareDeviceItem> shares = api.getDeviceShareList(page).execute().body();
        assertEquals(5, json(withToken("POST", "/v2/share/device/list")).get("limit").getAsInt());
        // The state string "overtime" maps to OVERTIME.
        assertEquals(XLinkRestfulEnum.ShareStatus.OVERTIME, shares.list.get(0).state);

        answer("");
        api.deleteDeviceShareRecord("inv-1").execute();
        withToken("DELETE", "/v2/share/device/delete/inv-1");

        answer("");
        DeviceApi.ShareDeviceDeleteRequest delete = new DeviceApi.ShareDeviceDeleteRequest();
        delete.inviteCodes = Arrays.asList("inv-2", "inv-3");
        api.deleteDeviceShareList(delete).execute();
        assertEquals("[\"inv-2\",\"inv-3\"]",
                json(withToken("POST", "/v2/share/device/delete_batch")).get("invite_codes").toString());
    }

    /**
     * One request object is sent twice, first in QR_CODE mode and then in ACCOUNT mode. The test
     * shows that the invitee fields are written only for the account share.
     */
    @Test
    public void shareRequestLeavesTheInviteeOutOfQrCodeSharesAndWritesTheOpenIdSource() throws Exception {
        DeviceApi.ShareDeviceRequest qr = new DeviceApi.ShareDeviceRequest();
        qr.userId = 6;
        qr.user = "bob";
        qr.openId = "open-6";
        qr.openIdSource = XLinkRestfulEnum.UserSource.WEIBO;
        qr.mode = XLinkRestfulEnum.ShareMode.QR_CODE;
        answer("{}");
        api.shareDevice(qr).execute();
        // taken is used here, so only the body is checked and the path is not.
        JsonObject body = json(taken());
        // All four invitee keys are left out in QR_CODE mode even though each field is set.
        for (String key : Arrays.asList("user_id", "user", "open_id", "source")) {
            assertFalse(key, body.has(key));
        }
        assertEquals("qrcode", body.get("mode").getAsString());

        qr.mode = XLinkRestfulEnum.ShareMode.ACCOUNT;
        answer("{}");
        api.shareDevice(qr).execute();
        body = json(taken());
        assertEquals("bob", body.get("user").getAsString());
        assertEquals("open-6", body.get("open_id").getAsString());
        // UserSource.WEIBO is written as the source code 6.
        assertEquals(6, body.get("source").getAsInt());
    }

    @Test
    public void upgradesFirmwareAndKeepsSubscribedDeviceInfo() throws Exception {
        answer("{\"current\":\"1\",\"newest\":\"2\",\"description\":\"faster\"}");
        DeviceApi.DeviceNewestVersionRequest newest = new DeviceApi.DeviceNewestVersionRequest();
        newest.productId = "p1";
        newest.deviceId = 1001;
        newest.type = "firmware";
        assertEquals("2", api.getDeviceNewestVersion(newest).execute().body().newest);
        assertEquals("firmware", json(withToken("POST", "/v2/upgrade/device/newest_version")).get("type").getAsString());

        answer("");
        DeviceApi.UpgradeDeviceRequest upgrade = new DeviceApi.UpgradeDeviceRequest();
        upgrade.identify = 7;
        api.upgradeDevice(upgrade).execute();
        assertEquals(7, json(withToken("POST", "/v2/upgrade/device")).get("identify").getAsInt());

        answer("{\"device_id\":\"1001\",\"info\":{\"pairing\":{\"id\":\"k1\",\"key\":\"v1\"}}}");
        DeviceApi.SubscribedInfo info = new DeviceApi.SubscribedInfo();
        info.pairing = new DeviceApi.PairingInfo();
        info.pairing.id = "k1";
        info.pairing.key = "v1";
        // The reply's nested info object is parsed back down to the pairing key.
        assertEquals("v1", api.postDeviceSubscribedInfo(5, 1001, info).execute().body().info.pairing.key);
        // The body is the info object itself, not wrapped in an outer field.
        assertEquals("{\"pairing\":{\"id\":\"k1\",\"key\":\"v1\"}}",
                withToken("POST", "/v2/user/5/subscribe/info/1001").getBody().readUtf8());

        answer("{\"device_id\":\"1001\",\"info\":{}}");
        assertEquals("1001", api.getDeviceSubscribedInfo(5, 1001).execute().body().deviceId);
        withToken("GET", "/v2/user/5/subscribe/info/1001");

        answer("");
        api.deleteDeviceSubscribedInfo(5, 1001, new String[]{"pairing"}).execute();
        // Deleting info is a PUT whose body is a bare JSON array of the key names to remove.
        assertEquals("[\"pairing\"]", withToken("PUT", "/v2/user/5/subscribe/info/1001").getBody().readUtf8());

        // The reply's count is a quoted string, and the test reads it back as the string "1".
        answer("{\"count\":\"1\",\"list\":[{\"device_id\":\"1001\"}]}");
        DeviceApi.QueryDeviceInfos query = new DeviceApi.QueryDeviceInfos();
        query.deviceList = new int[]{1001};
        DeviceApi.ListResponse<DeviceApi.DeviceInfo> infos = api.postQueryDeviceSubscribedInfos(5, query).execute().body();
        // The int array field device_list is written as a JSON number array.
        assertEquals("[1001]", json(withToken("POST", "/v2/user/5/subscribe/infos")).get("device_list").toString());
        List<DeviceApi.DeviceInfo> list = infos.list;
        assertEquals("1", infos.count);
        assertEquals("1001", list.get(0).deviceId);
    }
}
