/*
 * Drives the user message and push registration calls of the shared api client and checks what
 * each call sent and what it read back. The checks cover the method, the path, the exact JSON
 * body, and how enum fields are read from numbers or written as numbers or names. Every step keeps
 * the same order: answer queues the reply, then the api call runs, then sent reads back the
 * recorded POST for that path. Both tests use user id 5 in every path.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.XLinkRestfulEnum;
import cn.aldevia.restful.api.CommonQuery;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 13 and 14: user messages and push registration. */
public class MessageAndPushTest extends RestfulTestBase {

    /**
     * Returns the UTF-8 body of the POST to path, read through withToken. The broadcast and p2p
     * list calls also pass through it even though their bodies are not compared, so each step's
     * request is read in turn.
     */
    private String sent(String path) throws InterruptedException {
        return withToken("POST", path).getBody().readUtf8();
    }

    @Test
    public void listsReadsDeletesAndSendsMessages() throws Exception {
        // Only limit is set, yet the expected body below has offset 0. The unset int is written
        // with its default rather than left out. The same page object serves all three list calls.
        CommonQuery.Request page = new CommonQuery.Request();
        page.limit = 10;
        // type 1 and notify_type 2 are read as DEVICE_ALARM and WARNING, as the asserts below
        // require. The snake_case key notify_type fills the camelCase notifyType field.
        answer("{\"count\":1,\"list\":[{\"id\":\"m1\",\"type\":1,\"notify_type\":2,\"is_read\":false,\"index\":3}]}");
        UserMessageApi.Message message = api.getUserMessageList(5, page).execute().body().list.get(0);
        assertEquals("{\"offset\":0,\"limit\":10}", sent("/v2/user/5/messages"));
        assertEquals(XLinkRestfulEnum.MessageType.DEVICE_ALARM, message.type);
        assertEquals(XLinkRestfulEnum.NotifyType.WARNING, message.notifyType);
        assertEquals(3, message.index);

        // An empty reply is enough when the call's result is not read; only the request it sent is
        // checked.
        answer("");
        // The ids are varargs and go out as a bare JSON array in the order given, not wrapped in
        // an object. deleteMessage with one id gives a one-element array.
        api.setMessageRead(5, "m1", "m2").execute();
        assertEquals("[\"m1\",\"m2\"]", sent("/v2/user/5/message_read"));
        answer("");
        api.deleteMessage(5, "m1").execute();
        assertEquals("[\"m1\"]", sent("/v2/user/5/message_delete"));

        // Inside the nested broadcast object, action_type 1 reads as URL and msg_type 1 as TEXT.
        // The same number decodes to a different constant depending on the enum type of the field.
        answer("{\"count\":1,\"list\":[{\"id\":\"b1\",\"type\":3,\"broadcast\":{\"pushId\":\"p\",\"action_type\":1,\"msg_type\":1}}]}");
        UserMessageApi.MessageBroadcast broadcast = api.getMessagesBroadcastList(5, page).execute().body().list.get(0);
        sent("/v2/user/5/messages/broadcast");
        assertEquals("p", broadcast.broadcast.pushId);
        assertEquals(XLinkRestfulEnum.BroadcastActionType.URL, broadcast.broadcast.actionType);
        assertEquals(XLinkRestfulEnum.BroadcastMessageType.TEXT, broadcast.broadcast.msgType);

        answer("");
        UserMessageApi.SendMessagesRequest send = new UserMessageApi.SendMessagesRequest();
        send.receiver = 6;
        send.content = "hello";
        api.userSendMessages(5, send).execute();
        assertEquals("{\"receiver\":6,\"content\":\"hello\"}", sent("/v2/user/5/send_message"));

        answer("");
        // Only type is set, yet the body also carries receive false. The unset boolean is written
        // with its default, and P2P is written as 4.
        UserMessageApi.NotDisturbRequest notDisturb = new UserMessageApi.NotDisturbRequest();
        notDisturb.type = XLinkRestfulEnum.MessageType.P2P;
        api.userSetNotDisturb(5, Collections.singletonList(notDisturb)).execute();
        assertEquals("[{\"type\":4,\"receive\":false}]", sent("/v2/user/5/message/not_disturb"));

        answer("{\"count\":1,\"list\":[{\"id\":\"p1\",\"type\":4,\"to\":[\"6\"]}]}");
        UserMessageApi.MessageP2P p2p = api.userMessagesP2P(5, page).execute().body().list.get(0);
        sent("/v2/user/5/messages/p2p");
        assertEquals(XLinkRestfulEnum.MessageType.P2P, p2p.type);

        answer("");
        // WARNING_TONE goes out as 1 inside a one-element inform list.
        UserMessageApi.SettingRequest setting = new UserMessageApi.SettingRequest();
        UserMessageApi.SettingRequest.Inform inform = new UserMessageApi.SettingRequest.Inform();
        inform.type = XLinkRestfulEnum.MessageInformType.WARNING_TONE;
        inform.enable = true;
        setting.inform = Collections.singletonList(inform);
        api.postUserMessageSetting(5, setting).execute();
        assertEquals("{\"inform\":[{\"type\":1,\"enable\":true}]}", sent("/v2/user/5/message/setting"));
    }

    @Test
    public void registersAndUnregistersPush() throws Exception {
        // The GCM pair uses PushApi request classes while the Alipush pair uses UserMessageApi
        // ones; both write appId as app_id.
        answer("");
        PushApi.RegisterRequest gcm = new PushApi.RegisterRequest();
        gcm.appId = "app-1";
        gcm.deviceToken = "dt";
        api.userRegisterGcm(5, gcm).execute();
        assertEquals("{\"app_id\":\"app-1\",\"device_token\":\"dt\"}", sent("/v2/user/5/gcm_register"));
        answer("");
        PushApi.UnregisterRequest gcmOff = new PushApi.UnregisterRequest();
        gcmOff.appId = "app-1";
        api.userUnregisterGcm(5, gcmOff).execute();
        assertEquals("{\"app_id\":\"app-1\"}", sent("/v2/user/5/gcm_unregister"));

        answer("");
        UserMessageApi.RegisterAlipushRequest ali = new UserMessageApi.RegisterAlipushRequest();
        ali.noticed = true;
        ali.openType = XLinkRestfulEnum.PushMessageOpenType.ACTIVITY;
        ali.notifyType = XLinkRestfulEnum.PushMessageNotifyType.BOTH;
        ali.barType = "1";
        api.postUserRegisterAlipush(5, ali).execute();
        // The Alipush body is parsed and checked field by field rather than compared as a string,
        // so key order does not matter. Its open and notify types are written by name, not number,
        // and the fields gain an android_ prefix on the wire.
        JsonObject body = new JsonParser().parse(sent("/v2/user/5/alipush-register")).getAsJsonObject();
        assertTrue(body.get("noticed").getAsBoolean());
        assertEquals("ACTIVITY", body.get("android_open_type").getAsString());
        assertEquals("BOTH", body.get("android_notify_type").getAsString());
        assertEquals("1", body.get("android_bar_type").getAsString());
        answer("");
        UserMessageApi.UnregisterAlipushRequest aliOff = new UserMessageApi.UnregisterAlipushRequest();
        aliOff.appId = "app-1";
        api.postUserUnregisterAlipush(5, aliOff).execute();
        assertEquals("{\"app_id\":\"app-1\"}", sent("/v2/user/5/alipush-unregister"));
    }
}
