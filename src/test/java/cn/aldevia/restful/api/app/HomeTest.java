/*
 * Exercises the home part of the token client against a mock server: creating, updating, listing
 * and deleting homes, and the member invitation flow. It also covers home devices and their
 * permissions, home properties, device authority lists and the inbox. Each block queues one reply
 * with answer, makes one call and checks the recorded request's method, path and often JSON body.
 * Replies and checks are consumed in call order. Most assertions pin the numeric or string code
 * that each enum is written as or read from.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.XLinkRestfulEnum;
import cn.aldevia.restful.api.CommonQuery;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 12: homes, their members, invitations, devices, properties and inbox. */
public class HomeTest extends RestfulTestBase {

    @Test
    public void managesHomesAndTheirMembers() throws Exception {
        answer("{\"id\":\"h1\",\"name\":\"Flat\",\"creator\":5,\"user_list\":[{\"user_id\":5,\"role\":1}]}");
        HomeApi.HomeRequest home = new HomeApi.HomeRequest();
        home.name = "Flat";
        HomeApi.HomeResponse created = api.createHome(home).execute().body();
        assertEquals("Flat", json(withToken("POST", "/v2/home")).get("name").getAsString());
        // Role code 1 in user_list reads as SUPER_ADMIN.
        assertEquals(XLinkRestfulEnum.HomeUserType.SUPER_ADMIN, created.userList.get(0).role);

        answer("");
        api.updateHome("h1", home).execute();
        withToken("PUT", "/v2/home/h1");

        answer("{\"count\":1,\"list\":[{\"id\":\"h1\",\"type\":2,\"user_list\":[{\"user_id\":5,\"nickname\":\"Ann\"}]}]}");
        Map<String, Object> filter = new HashMap<>();
        filter.put("user_id", 5);
        // Each entry of the filter map becomes a query parameter, so user_id 5 gives ?user_id=5.
        HomeApi.HomesResponse homes = api.getHomeList(filter).execute().body();
        withToken("GET", "/v2/homes?user_id=5");
        // Type code 2 reads as USER_CREATE, and the reply's nickname fills the nicketName field.
        assertEquals(XLinkRestfulEnum.HomeType.USER_CREATE, homes.list.get(0).type);
        assertEquals("Ann", homes.list.get(0).userList.get(0).nicketName);

        answer("{\"invite_id\":\"i1\"}");
        HomeApi.UserInviteRequest invite = new HomeApi.UserInviteRequest();
        invite.account = "bob@example.com";
        invite.role = XLinkRestfulEnum.HomeUserType.USER;
        invite.authority = XLinkRestfulEnum.DeviceAuthority.R;
        invite.mode = XLinkRestfulEnum.InvitationType.USER_ID;
        assertEquals("i1", api.inviteHomeUser("h1", invite).execute().body().inviteId);
        JsonObject body = json(withToken("POST", "/v2/home/h1/user_invite"));
        // HomeUserType.USER is written as 3, the authority R as "R", and InvitationType.USER_ID as
        // 1.
        assertEquals(3, body.get("role").getAsInt());
        assertEquals("R", body.get("authority").getAsString());
        assertEquals(1, body.get("mode").getAsInt());

        answer("{\"count\":1,\"list\":[{\"id\":\"i1\",\"status\":0,\"role\":3,\"authority\":\"R\"}]}");
        HomeApi.InviteeListResponse.Invitee invitee = api.getHomeInviteeList(6).execute().body().list.get(0);
        withToken("GET", "/v2/homes/invitee_list?user_id=6");
        // Status 0 reads as PENDING, and below, status 4 reads as CANCEL.
        assertEquals(XLinkRestfulEnum.InvitationStatus.PENDING, invitee.status);

        answer("{\"count\":1,\"list\":[{\"id\":\"i1\",\"status\":4}]}");
        assertEquals(XLinkRestfulEnum.InvitationStatus.CANCEL, api.getHomeInviterList(5).execute().body().list.get(0).status);
        withToken("GET", "/v2/homes/inviter_list?user_id=5");

        answer("");
        HomeApi.UserAcceptRequest accept = new HomeApi.UserAcceptRequest();
        accept.inviteId = "i1";
        api.acceptHomeInvite("h1", accept).execute();
        assertEquals("i1", json(withToken("POST", "/v2/home/h1/user_accept")).get("invite_id").getAsString());

        answer("");
        HomeApi.UserDenyRequest deny = new HomeApi.UserDenyRequest();
        deny.reason = "busy";
        api.denyHomeInvite("h1", deny).execute();
        assertEquals("busy", json(withToken("POST", "/v2/home/h1/user_deny")).get("reason").getAsString());

        answer("");
        api.cancelHomeInvite("h1", new HomeApi.InviteCancelRequest()).execute();
        withToken("POST", "/v2/home/h1/invite_cancel");

        answer("");
        HomeApi.InvitationDeleteRequest deleteInvitations = new HomeApi.InvitationDeleteRequest();
        deleteInvitations.idList = Collections.singletonList("i1");
        api.deleteHomesInvitation(deleteInvitations).execute();
        // This DELETE carries a JSON body that holds the id list.
        assertEquals("[\"i1\"]", json(withToken("DELETE", "/v2/homes/invitation/delete")).get("id_list").toString());

        answer("");
        HomeApi.HomeUserRequest member = new HomeApi.HomeUserRequest();
        member.role = XLinkRestfulEnum.HomeUserType.VISITOR;
        api.updateHomeUser("h1", 6, member).execute();
        // HomeUserType.VISITOR is written as role 4.
        assertEquals(4, json(withToken("PUT", "/v2/home/h1/user/6")).get("role").getAsInt());

        answer("");
        api.deleteHomeUser("h1", 6).execute();
        withToken("DELETE", "/v2/home/h1/user/6");

        answer("");
        api.deleteHome("h1").execute();
        withToken("DELETE", "/v2/home/h1");
    }

    @Test
    public void managesHomeDevicesPropertiesAndInbox() throws Exception {
        answer("");
        HomeApi.DeviceAddRequest add = new HomeApi.DeviceAddRequest();
        add.deviceId = 1001;
        add.authority = XLinkRestfulEnum.DeviceAuthority.RW;
        add.subRole = XLinkRestfulEnum.DeviceSubscribeRole.ADMIN;
        api.addHomeDevice("h1", add).execute();
        JsonObject body = json(withToken("POST", "/v2/home/h1/device_add"));
        assertEquals("RW", body.get("authority").getAsString());
        // DeviceSubscribeRole.ADMIN is written as sub_role 0.
        assertEquals(0, body.get("sub_role").getAsInt());

        answer("{\"count\":1,\"list\":[{\"id\":1001,\"role\":1,\"authority\":\"W\",\"source\":4}]}");
        HomeApi.HomeDevicesResponse.Device device = api.getHomeDeviceList("h1").execute().body().list.get(0);
        withToken("GET", "/v2/home/h1/devices");
        // Source code 4 reads as HOME_FAMILY.
        assertEquals(XLinkRestfulEnum.SubscribeSource.HOME_FAMILY, device.source);

        answer("");
        HomeApi.DevicePermissionRequest permission = new HomeApi.DevicePermissionRequest();
        permission.userId = 6;
        permission.authority = XLinkRestfulEnum.DeviceAuthority.R;
        api.updateHomeDevicePermission("h1", permission).execute();
        assertEquals(6, json(withToken("PUT", "/v2/home/h1/device_permission")).get("user_id").getAsInt());

        answer("");
        api.deleteHomeDevice("h1", 1001).execute();
        withToken("DELETE", "/v2/home/h1/device/1001");

        answer("");
        HomeApi.HomeProperty<String> mode = new HomeApi.HomeProperty<>();
        mode.name = "mode";
        mode.value = "away";
        // The property map is keyed by name, and each entry is written as an object holding that
        // property's name and value.
        api.setHomeProperty("h1", Collections.<String, HomeApi.HomeProperty>singletonMap("mode", mode)).execute();
        assertEquals("{\"name\":\"mode\",\"value\":\"away\"}", json(withToken("POST", "/v2/home/h1/property")).get("mode").toString());

        answer("{\"mode\":{\"name\":\"mode\",\"value\":\"away\"}}");
        assertEquals("away", api.getHomeProperty("h1").execute().body().get("mode").value);
        withToken("GET", "/v2/home/h1/property");

        answer("[{\"user_id\":6,\"role\":3,\"device_list\":[{\"device_id\":1001,\"sub_role\":1,\"authority\":\"R\"}]}]");
        List<HomeApi.DeviceAuthorityResponse> all = api.getAllHomeDeviceAuthorityList("h1").execute().body();
        // The authority lists use the plural /v2/homes prefix, unlike most of the other home
        // routes.
        withToken("GET", "/v2/homes/h1/device_authority");
        assertEquals(XLinkRestfulEnum.DeviceAuthority.R, all.get(0).deviceList.get(0).authority);
        answer("[]");
        api.getHomeDeviceAuthorityList("h1", 6).execute();
        // Passing a user id adds it as the user_id query parameter to the same path.
        withToken("GET", "/v2/homes/h1/device_authority?user_id=6");

        answer("{\"id\":\"m1\",\"type\":1,\"creator_type\":1,\"title\":\"Hi\"}");
        HomeApi.MessageAddRequest message = new HomeApi.MessageAddRequest();
        message.type = XLinkRestfulEnum.InboxMessageType.NORMAL;
        message.title = "Hi";
        HomeApi.MessageAddResponse added = api.addInboxMessage("h1", message).execute().body();
        // InboxMessageType.NORMAL is written as 1, and the reply's creator_type 1 reads as USER.
        assertEquals(1, json(withToken("POST", "/v2/home/h1/inbox/message_add")).get("type").getAsInt());
        assertEquals(XLinkRestfulEnum.MessageCreatorType.USER, added.creatorType);

        answer("{\"count\":1,\"list\":[{\"id\":\"m1\",\"creator_type\":2}]}");
        CommonQuery.Request page = new CommonQuery.Request();
        page.limit = 20;
        CommonQuery.Response<HomeApi.InboxMessage> inbox = api.getInboxMessageList("h1", page).execute().body();
        // The inbox list is fetched by POST with the page as its body, and creator_type 2 reads as
        // DEVICE.
        withToken("POST", "/v2/home/h1/inbox/messages");
        assertEquals(XLinkRestfulEnum.MessageCreatorType.DEVICE, inbox.list.get(0).creatorType);

        answer("");
        api.deleteInboxMessage("h1", "m1").execute();
        withToken("DELETE", "/v2/home/h1/inbox/message/m1");
        answer("");
        api.deleteAllInboxMessages("h1").execute();
        withToken("DELETE", "/v2/home/h1/inbox/all_messages");
    }
}
