/*
 * Declares the Retrofit endpoints for a user's message centre: paged queries of normal, broadcast
 * and peer-to-peer messages, marking messages read, deleting them, sending a message, notification
 * settings, and registering or unregistering for alipush. The three listing calls take a
 * CommonQuery.Request and return a CommonQuery.Response typed by its item class, Message,
 * MessageBroadcast or MessageP2P. The query shape is shared and only the item type changes. Every
 * call names the user through the user_id path segment.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.XLinkRestfulEnum;
import cn.aldevia.restful.api.CommonQuery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface UserMessageApi {

    @POST("/v2/user/{user_id}/messages")
    @Headers("Content-Type: application/json")
    Call<CommonQuery.Response<Message>> postUserMessages(@Path("user_id") int userId, @Body CommonQuery.Request request);

    // The String varargs reach Retrofit as one String array, and that array is the whole body: the
    // ids are serialized as a bare array, not wrapped in an object. Calling with no ids still
    // sends an empty array.
    @POST("/v2/user/{user_id}/message_read")
    @Headers("Content-Type: application/json")
    Call<String> postUserMessageRead(@Path("user_id") int userId, @Body String... messageIds);

    // Uses the same body shape as postUserMessageRead: the message ids alone, as one array.
    @POST("/v2/user/{user_id}/message_delete")
    @Headers("Content-Type: application/json")
    Call<String> postUserMessageDelete(@Path("user_id") int userId, @Body String... messageIds);

    @POST("/v2/user/{user_id}/messages/broadcast")
    @Headers("Content-Type: application/json")
    Call<CommonQuery.Response<MessageBroadcast>> postUserMessagesBroadcast(@Path("user_id") int userId, @Body CommonQuery.Request request);

    // SendMessagesRequest holds the receiver as an int and the content as text; its two keys match
    // the field names.
    @POST("/v2/user/{user_id}/send_message")
    @Headers("Content-Type: application/json")
    Call<String> postUserSendMessages(@Path("user_id") int userId, @Body SendMessagesRequest request);

    // The body is a bare list of NotDisturbRequest entries rather than an object, each pairing a
    // MessageType with a receive flag.
    @POST("/v2/user/{user_id}/message/not_disturb")
    @Headers("Content-Type: application/json")
    Call<String> postUserSendNotDisturb(@Path("user_id") int userId, @Body List<NotDisturbRequest> request);

    @POST("/v2/user/{user_id}/messages/p2p")
    @Headers("Content-Type: application/json")
    Call<CommonQuery.Response<MessageP2P>> postUserMessagesP2P(@Path("user_id") int userId, @Body CommonQuery.Request request);

    // Sends the same type/flag pairs that UserApi.UserInfoResponse.Setting reads back, but under
    // the keys inform and setting rather than message_inform and message.
    @POST("/v2/user/{user_id}/message/setting")
    @Headers("Content-Type: application/json")
    Call<String> postUserMessageSetting(@Path("user_id") int userId, @Body SettingRequest request);

    // The matching unregister call below identifies the registration only by app_id, with no
    // device token.
    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/alipush-register")
    Call<String> postUserRegisterAlipush(@Path("user_id") int userId, @Body RegisterAlipushRequest request);

    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/alipush-unregister")
    Call<String> postUserUnregisterAlipush(@Path("user_id") int userId, @Body UnregisterAlipushRequest request);

    // Message is the only item type with to, isPush, alertName, alertValue and index together.
    // MessageP2P shares to but not the others.
    class Message {
        public String id;
        public XLinkRestfulEnum.MessageType type;
        @SerializedName("notify_type")
        public XLinkRestfulEnum.NotifyType notifyType;
        public String from;
        public List<String> to;
        public String content;
        @SerializedName("create_date")
        public String createDate;
        @SerializedName("is_read")
        public boolean isRead;
        @SerializedName("is_push")
        public boolean isPush;
        @SerializedName("alert_name")
        public String alertName;
        @SerializedName("alert_value")
        public String alertValue;
        @SerializedName("index")
        public int index;
    }

    // Broadcast items have no to list; their extra data sits in the nested Broadcast object.
    class MessageBroadcast {

        public String id;
        public XLinkRestfulEnum.MessageType type;
        @SerializedName("notify_type")
        public XLinkRestfulEnum.NotifyType notifyType;
        public String from;
        public String content;
        @SerializedName("create_date")
        public String createDate;
        @SerializedName("is_read")
        public boolean isRead;
        public Broadcast broadcast;

        public static class Broadcast {

            /**
             * pushId has no SerializedName, so its JSON key is the camel-case pushId unless the
             * converter applies a naming policy, unlike the snake_case keys beside it.
             */
            public String pushId;
            public String title;
            @SerializedName("action_type")
            public XLinkRestfulEnum.BroadcastActionType actionType;
            @SerializedName("msg_type")
            public XLinkRestfulEnum.BroadcastMessageType msgType;
            public String command;
            public String url;
        }
    }

    class SendMessagesRequest {
        public int receiver;
        public String content;
    }

    class NotDisturbRequest {
        public XLinkRestfulEnum.MessageType type;
        public boolean receive;
    }

    class MessageP2P {

        public String id;
        public XLinkRestfulEnum.MessageType type;
        @SerializedName("notify_type")
        public XLinkRestfulEnum.NotifyType notifyType;
        public String from;
        public List<String> to;
        public String content;
        @SerializedName("create_date")
        public String createDate;
        @SerializedName("is_read")
        public boolean isRead;
    }

    class SettingRequest {

        public List<Inform> inform;
        public List<Setting> setting;

        public static class Inform {
            public XLinkRestfulEnum.MessageInformType type;
            public boolean enable;
        }

        public static class Setting {
            public XLinkRestfulEnum.MessageType type;
            public boolean receive;
        }
    }

    // Android display options go under keys prefixed with android_. openType and notifyType are
    // XLinkRestfulEnum constants, and the other options are plain strings.
    class RegisterAlipushRequest {

        @SerializedName("app_id")
        public String appId;
        @SerializedName("device_token")
        public String deviceToken;
        @SerializedName("noticed")
        public boolean noticed;
        @SerializedName("android_open_type")
        public XLinkRestfulEnum.PushMessageOpenType openType;
        @SerializedName("android_notify_type")
        public XLinkRestfulEnum.PushMessageNotifyType notifyType;
        @SerializedName("android_activity")
        public String activity;
        @SerializedName("android_open_url")
        public String openUrl;
        @SerializedName("android_bar_type")
        public String barType;
        @SerializedName("android_bar_priority")
        public String barPriority;
    }

    class UnregisterAlipushRequest {
        @SerializedName("app_id")
        public String appId;
    }
}
