/*
 * Declares the home endpoints under /v2 as a Retrofit interface: creating, renaming and deleting a
 * home, inviting members and answering or cancelling invitations, changing or removing members,
 * attaching devices and their permissions, home properties, and a home inbox of messages. Retrofit
 * builds the implementation, and each method returns a Call that sends nothing until it is
 * executed or enqueued. Every method declares a JSON Content-Type header. The nested classes are
 * the JSON bodies sent and received, and @SerializedName maps each camelCase field to its
 * snake_case key.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.XLinkRestfulEnum;
import cn.aldevia.restful.api.CommonQuery;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HomeApi {

    /**
     * Creates a home from a HomeRequest holding only a name; the reply's id is a String, the same
     * type every home_id path parameter here takes.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/home")
    Call<HomeResponse> postHome(@Body HomeRequest request);

    /**
     * Renaming reuses HomeRequest, so it sends the same single name field as creation.
     */
    @Headers("Content-Type: application/json")
    @PUT("/v2/home/{home_id}")
    Call<String> putHome(@Path("home_id") String homeId, @Body HomeRequest request);

    @Headers("Content-Type: application/json")
    @DELETE("/v2/home/{home_id}")
    Call<String> deleteHome(@Path("home_id") String homeId);

    /**
     * The returned invite_id is a String, and UserAcceptRequest, UserDenyRequest and
     * InviteCancelRequest each send a field under that same invite_id key.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/home/{home_id}/user_invite")
    Call<UserInviteResponse> postHomeUserInvite(@Path("home_id") String homeId, @Body UserInviteRequest request);

    /**
     * user_id is a primitive int, so it is always sent; an unset value goes out as user_id=0
     * rather than being dropped.
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/homes/invitee_list")
    Call<InviteeListResponse> getHomeInviteeList(@Query("user_id") int userId);

    @Headers("Content-Type: application/json")
    @GET("/v2/homes/inviter_list")
    Call<InviterListResponse> getHomeInviterList(@Query("user_id") int userId);

    @Headers("Content-Type: application/json")
    @POST("/v2/home/{home_id}/user_accept")
    Call<String> postHomeUserAccept(@Path("home_id") String homeId, @Body UserAcceptRequest request);

    @Headers("Content-Type: application/json")
    @POST("/v2/home/{home_id}/user_deny")
    Call<String> postHomeUserDeny(@Path("home_id") String homeId, @Body UserDenyRequest request);

    /**
     * Removes one member chosen by the int user_id path segment; putHomeUser below addresses the
     * same path to change that member's role and expiry.
     */
    @Headers("Content-Type: application/json")
    @DELETE("/v2/home/{home_id}/user/{user_id}")
    Call<String> deleteHomeUser(@Path("home_id") String homeId, @Path("user_id") int userId);

    @Headers("Content-Type: application/json")
    @PUT("/v2/home/{home_id}/user/{user_id}")
    Call<String> putHomeUser(@Path("home_id") String homeId, @Path("user_id") int userId, @Body HomeUserRequest request);

    /**
     * Filters come from the map: Retrofit writes each entry as key=value using the value's
     * toString, and rejects a null key or value with an IllegalArgumentException when the request
     * is created.
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/homes")
    Call<HomesResponse> getHomes(@QueryMap Map<String, Object> params);

    /**
     * Attaches a device by its int id with an authority and subscription role; deleteHomeDevice
     * below detaches it by the same int id.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/home/{home_id}/device_add")
    Call<String> postHomeDeviceAdd(@Path("home_id") String homeId, @Body DeviceAddRequest request);

    @Headers("Content-Type: application/json")
    @DELETE("/v2/home/{home_id}/device/{device_id}")
    Call<String> deleteHomeDevice(@Path("home_id") String homeId, @Path("device_id") int deviceId);

    @Headers("Content-Type: application/json")
    @GET("/v2/home/{home_id}/devices")
    Call<HomeDevicesResponse> getHomeDevices(@Path("home_id") String homeId);

    /**
     * Both the target user and device travel in the body, not the path, so one call changes one
     * user's authority over one device.
     */
    @Headers("Content-Type: application/json")
    @PUT("/v2/home/{home_id}/device_permission")
    Call<String> putHomeDevicePermission(@Path("home_id") String homeId, @Body DevicePermissionRequest request);

    /**
     * The map is written as a JSON object whose keys are the map keys; because HomeProperty is
     * used raw, each value field is serialized by its runtime type.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/home/{home_id}/property")
    Call<String> postHomeProperty(@Path("home_id") String homeId, @Body Map<String, HomeProperty> request);

    /**
     * With the raw HomeProperty type, Gson reads each value as a plain Object: JSON numbers become
     * Double, objects become maps and arrays become lists, so callers must cast or convert.
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/home/{home_id}/property")
    Call<Map<String, HomeProperty>> getHomeProperty(@Path("home_id") String homeId);


    /**
     * Overloaded with the method below: both hit the same path, but this form sends no user_id
     * query while the other adds one.
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/homes/{home_id}/device_authority")
    Call<List<DeviceAuthorityResponse>> getHomesDeviceAuthority(
            @Path("home_id") String homeId
    );

    @Headers("Content-Type: application/json")
    @GET("/v2/homes/{home_id}/device_authority")
    Call<List<DeviceAuthorityResponse>> getHomesDeviceAuthority(
            @Path("home_id") String homeId,
            @Query("user_id") int userId
    );

    @Headers("Content-Type: application/json")
    @HTTP(method = "DELETE", path = "/v2/homes/invitation/delete", hasBody = true)
    Call<String> deleteHomesInvitationDelete(
            @Body InvitationDeleteRequest request
    );

    @Headers("Content-Type: application/json")
    @POST("/v2/home/{home_id}/invite_cancel")
    Call<String> postHomeInviteCancel(
            @Path("home_id") String homeId,
            @Body InviteCancelRequest request
    );

    @Headers("Content-Type: application/json")
    @POST("/v2/home/{home_id}/inbox/message_add")
    Call<MessageAddResponse> postHomeInboxMessageAdd(
            @Path("home_id") String homeId,
            @Body MessageAddRequest request
    );

    /**
     * Listing is a POST: the CommonQuery.Request criteria go in the JSON body, and the response
     * type is parameterized with InboxMessage.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/home/{home_id}/inbox/messages")
    Call<CommonQuery.Response<InboxMessage>> postHomeInboxMessages(
            @Path("home_id") String homeId,
            @Body CommonQuery.Request request
    );

    @Headers("Content-Type: application/json")
    @DELETE("/v2/home/{home_id}/inbox/message/{message_id}")
    Call<String> deleteHomeInboxMessage(
            @Path("home_id") String homeId,
            @Path("message_id") String messageId);

    /**
     * Clears every message of the home in one request, unlike deleteHomeInboxMessage, which takes
     * a single String message id.
     */
    @Headers("Content-Type: application/json")
    @DELETE("/v2/home/{home_id}/inbox/all_messages")
    Call<String> deleteHomeInboxAllMessages(
            @Path("home_id") String homeId
    );

    /**
     * Body shared by postHome and putHome.
     */
    class HomeRequest {
        public String name;
    }

    class HomeResponse {

        public String id;
        public String name;
        @SerializedName("user_list")
        public List<User> userList;
        public int creator;
        @SerializedName("create_time")
        public String createTime;
        public String version;

        /**
         * Member entry of a created home; unlike HomesResponse.Home.User it carries expire_time
         * and no profile fields.
         */
        public static class User {
            @SerializedName("user_id")
            public int userId;
            /**
             * Gson reads enum fields by constant name or the constant's serialized name, and a
             * value it does not recognise becomes null instead of failing, so role can be null.
             */
            public XLinkRestfulEnum.HomeUserType role;
            @SerializedName("expire_time")
            public String expireTime;
        }

    }

    /**
     * Times here and in the other classes are plain Strings, so no date format is checked on the
     * client; the enums pick role, device authority and invitation mode.
     */
    class UserInviteRequest {
        public String account;
        public XLinkRestfulEnum.HomeUserType role;
        public XLinkRestfulEnum.DeviceAuthority authority;
        @SerializedName("expire_time")
        public String expireTime;
        public XLinkRestfulEnum.InvitationType mode;
    }

    class UserInviteResponse {
        @SerializedName("invite_id")
        public String inviteId;
    }


    /**
     * count and list are separate JSON fields, so nothing here ties count to list.size(), and a
     * missing list stays null rather than empty.
     */
    class InviteeListResponse {

        public int count;
        public List<Invitee> list;

        /**
         * Unlike InviterListResponse.Inviter, this entry also carries the invitation's role,
         * authority and expire_time.
         */
        public static class Invitee {
            public String id;
            @SerializedName("home_id")
            public String homeId;
            @SerializedName("home_name")
            public String homeName;
            public int invitee;
            public int inviter;
            public XLinkRestfulEnum.InvitationStatus status;
            @SerializedName("end_time")
            public String endTime;
            @SerializedName("create_time")
            public String createTime;
            public XLinkRestfulEnum.HomeUserType role;
            public XLinkRestfulEnum.DeviceAuthority authority;
            @SerializedName("expire_time")
            public String expireTime;
            @SerializedName("invitee_account")
            public String inviteeAccount;
        }
    }


    class InviterListResponse {
        public int count;
        public List<Inviter> list;

        public static class Inviter {
            public String id;
            @SerializedName("home_id")
            public String homeId;
            @SerializedName("home_name")
            public String homeName;
            public int invitee;
            public int inviter;
            public XLinkRestfulEnum.InvitationStatus status;
            @SerializedName("end_time")
            public String endTime;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("invitee_account")
            public String inviteeAccount;
        }

    }

    class UserAcceptRequest {
        @SerializedName("invite_id")
        public String inviteId;
    }

    class UserDenyRequest {
        @SerializedName("invite_id")
        public String inviteId;
        public String reason;
    }

    class HomeUserRequest {
        public XLinkRestfulEnum.HomeUserType role;
        @SerializedName("expire_time")
        public String expireTime;
    }

    /**
     * Result of getHomes; each Home carries a type and an update_time that HomeResponse does not
     * have.
     */
    class HomesResponse {

        public int count;
        public List<Home> list;

        public static class Home {
            public String id;
            public String name;
            public XLinkRestfulEnum.HomeType type;
            @SerializedName("user_list")
            public List<User> userList;
            public int creator;
            @SerializedName("update_time")
            public String updateTime;
            @SerializedName("create_time")
            public String createTime;
            public String version;

            public static class User {
                @SerializedName("user_id")
                public int userId;
                public String phone;
                /**
                 * The JSON key is nickname while the Java field keeps its own spelling, so the
                 * field can be renamed only while this annotation stays.
                 */
                @SerializedName("nickname")
                public String nicketName;
                public String avatar;
                public XLinkRestfulEnum.HomeUserType role;
            }
        }
    }

    /**
     * deviceId is a primitive, so leaving it unset sends device_id 0.
     */
    class DeviceAddRequest {
        @SerializedName("device_id")
        public int deviceId;
        public XLinkRestfulEnum.DeviceAuthority authority;
        @SerializedName("sub_role")
        public XLinkRestfulEnum.DeviceSubscribeRole subRole;
    }

    class HomeDevicesResponse {
        public int count;
        public List<Device> list;

        public static class Device {
            public int id;
            public String mac;
            public String name;
            /**
             * When a key is absent, booleans stay false and the int versions and access_key stay
             * 0, so a missing field cannot be told apart from a real false or zero.
             */
            @SerializedName("is_active")
            public boolean isActive;
            @SerializedName("active_date")
            public String activeDate;
            @SerializedName("is_online")
            public boolean isOnline;
            @SerializedName("last_login")
            public String lastLogin;
            @SerializedName("mcu_mod")
            public String mcuMod;
            @SerializedName("mcu_version")
            public int mcuVersion;
            @SerializedName("firmware_mod")
            public String firmwareMod;
            @SerializedName("firmware_version")
            public int firmwareVersion;
            @SerializedName("product_id")
            public String productId;
            @SerializedName("access_key")
            public int accessKey;
            public XLinkRestfulEnum.DeviceSubscribeRole role;
            public XLinkRestfulEnum.DeviceAuthority authority;
            public XLinkRestfulEnum.SubscribeSource source;
        }

    }

    class DevicePermissionRequest {
        @SerializedName("user_id")
        public int userId;
        @SerializedName("device_id")
        public int deviceId;
        public XLinkRestfulEnum.DeviceAuthority authority;
    }

    /**
     * Name/value pair used in the property maps; the type parameter helps only callers who declare
     * it, since both property endpoints use the raw type.
     */
    class HomeProperty<T> {
        public String name;
        public T value;
    }


    /**
     * Element of the getHomesDeviceAuthority lists; each pairs a user id and home role with that
     * user's rights on each listed device.
     */
    class DeviceAuthorityResponse {
        @SerializedName("user_id")
        public int userId;
        public XLinkRestfulEnum.HomeUserType role;
        @SerializedName("device_list")
        public List<Device> deviceList;

        public static class Device {
            @SerializedName("device_id")
            public int deviceId;
            @SerializedName("sub_role")
            public XLinkRestfulEnum.DeviceSubscribeRole subRole;
            public XLinkRestfulEnum.DeviceAuthority authority;
        }
    }

    /**
     * The ids go out as the id_list array in the body of the DELETE above.
     */
    class InvitationDeleteRequest {
        @SerializedName("id_list")
        public List<String> idList;
    }

    class InviteCancelRequest {
        @SerializedName("invite_id")
        public String inviteId;
    }

    class MessageAddRequest {
        public XLinkRestfulEnum.InboxMessageType type;
        public String title;
        public String content;
    }

    /**
     * Holds the same fields as InboxMessage but is a separate class, so the two shapes can drift
     * apart if only one is edited.
     */
    class MessageAddResponse {
        public String id;
        @SerializedName("home_id")
        public String homeId;
        public XLinkRestfulEnum.InboxMessageType type;
        public int creator;
        @SerializedName("creator_type")
        public XLinkRestfulEnum.MessageCreatorType creatorType;
        @SerializedName("create_time")
        public String createTime;
        public String title;
        public String content;
    }

    class InboxMessage {
        public String id;
        @SerializedName("home_id")
        public String homeId;
        public XLinkRestfulEnum.InboxMessageType type;
        public int creator;
        @SerializedName("creator_type")
        public XLinkRestfulEnum.MessageCreatorType creatorType;
        @SerializedName("create_time")
        public String createTime;
        public String title;
        public String content;
    }

}
