/*
 * Declares, as a Retrofit interface, the HTTP calls an app makes to a device platform's REST
 * service, with the Gson classes that carry their JSON bodies and replies. Retrofit builds the
 * implementation at runtime. Each method fills its URL placeholders from its @Path arguments and
 * its query string from @Query or @QueryMap, and sends its @Body object serialized to JSON. It
 * returns a Call that does nothing until the caller executes or enqueues it. The nested classes
 * hold no shared state; @SerializedName maps their camelCase fields to the service's snake_case
 * keys in both directions. Several flows chain calls: registering a device yields the integer
 * device id used in later paths, and sharing yields an invite code that the cancel, accept, deny
 * and delete calls take back.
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
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path begins with a slash, so Retrofit resolves it from the host root of the base URL and
 * drops any path segment that base URL carries. Calls typed Call<String> take the reply as a
 * String instead of a model class. The list path is declared twice: a GET returning a plain list
 * and a POST taking a paging request. Classes nested in an interface are implicitly public and
 * static, so callers create them as DeviceApi.ClassName without an outer instance.
 */
public interface DeviceApi {

    /**
     <h1>API功能：用户注册设备</h1>
     - 该API仅用于用户自行采购设备的注册

     - 设备SDK编写者需要先调用该API注册设备，设备注册成功返回device_Id，然后在调用用户订阅设备的API

     - 设备硬件信息：如 mcu_mod、mcu_version、firmware_mod、firmware_version建议在设备激活后再上报平台（激活代表用户开始使用设备）

     - product_id 为开发工具生成的产品ID，参考开发工具中的产品列表 或 产品视图

     - device_id有两种生成规则, 使用哪一种规则，在开发工具中设置

     <ul>
     <li>xxxxxxxxxxxxxxx_xxxxxxxxxxxxxxxxxx 	==>  product_id_sn</li>
     <li>xxxxxxxxxxxxxxx_xxxxxxxxxxxxxxxxxx_xxxxxxxxxxxxxxxxx 	==>  product_id_mac_sn</li>
     </ul>

     - 复合sn的xxxxxxxxxxxxxxxxxx其实就是 sn

     <h1>restful/v2/user/:user_id/register_device</h1>
     <h2>用户注册设备</h2>
     <ul>
     <li>路径参数user_id: 用户ID</li>
     <li>返回值device_id: 设备ID</li>
     </ul>
     <pre>
     {
         "product_id":"your_product_id",
         "mac":"88888831",
         "name": "test",
         "mcu_mod": "mcu_mod", // 硬件模式
         "mcu_version": 1 ,// 硬件版本",
         "firmware_mod": "firmware_mod",   // 固件模式
         "firmware_version": 1 // 固件版本
     }
     </pre>
     如果产品使用sn作为设备唯一标识，该值作为mac字段传输
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/register_device")
    Call<RegisterDeviceResponse> postUserRegisterDevice(@Path("user_id") int userId, @Body RegisterDeviceRequest requestBody);

    /**
     * <h1>API功能：获取用户的所有订阅设备</h1>
     *
     * <h1>restful/v2/user/:user_id/subscribe/devices</h1>
     * <h2>获取用户的所有订阅设备</h2>
     *
     * <ul>
     * <h3>请求参数</h3>
     * <li>路径参数user_id: 用户ID</li>
     * <li>查询参数device_id: 设备ID（节子设备必传）</li>
     *
     * <h3>返回值</h3>
     * <li>list：device的信息列表，具体参见返回示例</li>

     </ul>

     */
    @Headers("Content-Type: application/json")
    @GET("/v2/user/{user_id}/subscribe/devices")
    Call<SubscribeDevicesResponse> getUserSubscribeDevices(@Path("user_id") int userId,
                                                            @QueryMap Map<String, Object> query);

    /**
     * <h1>API功能：通过设备ID修改设备的姿态属性(V set属性)</h1>
     *
     * <h1>restful/v2/product/:product_id/device/:device_id/property</h1>
     * <h2>通过设备ID修改设备的姿态属性(V set属性)</h2>
     *
     * <ul>
     * <h3>请求参数</h3>
     * <li>路径参数product_id: 产品ID</li>
     * <li>路径参数device_id: 设备ID</li>
     * <li>请求参数 value: 属性的值</li>

     </ul>

     */
    @Headers("Content-Type: application/json")
    @POST("/v2/product/{product_id}/device/{device_id}/property")
    Call<String> postProductDeviceProperty(@Path("product_id") String productId,
                                      @Path("device_id") int deviceId,
                                      @Body Map<String, Object> requestBody);

    /**
     * <h1>API功能：通过设备ID获取设备的姿态属性(V get属性)</h1>
     *
     * <h1>restful/v2/product/:product_id/device/:device_id/property</h1>
     * <h2>通过设备ID获取设备的姿态属性(V get属性)</h2>
     *
     * <ul>
     * <h3>请求参数</h3>
     * <li>路径参数product_id: 产品ID</li>
     * <li>路径参数device_id: 设备ID</li>
     * </ul>

     */
    @Headers("Content-Type: application/json")
    @GET("/v2/product/{product_id}/device/{device_id}/property")
    Call<String> getProductDeviceProperty(@Path("product_id") String productId,
                                      @Path("device_id") int deviceId);
    /**
     * <h1>API功能：用户主动解绑设备</h1>
     *
     * <h1>restful/v2/user/:user_id/unsubscribe</h1>
     * <h2>用户主动解绑设备</h2>
     *
     * <ul>
     * <h3>请求参数</h3>
     * <li>路径参数user_id: 用户ID</li>
     * <li>请求参数device_id: 设备ID</li>
     * </ul>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/unsubscribe")
    Call<String> postUserUnSubscribe(@Path("user_id") int userId,
                                             @Body UnSubscribeRequest requestBody);

    /**
     * <h1>API功能：查询绑定设备的所有用户</h1>
     *
     * <h1>restful/v2/user/:user_id/subscribe_users</h1>
     * <h2>查询绑定设备的所有用户</h2>
     *
     * <ul>
     * <h3>请求参数</h3>
     * <li>路径参数user_id: 用户ID</li>
     * <li>查询参数device_id: 设备ID</li>

     </ul>
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/user/{user_id}/subscribe_users")
    Call<DeviceSubscribeUsersResponse> getDeviceSubscribeUsers(@Path("user_id") int userId,
                                                               @Query("device_id") int deviceId);

    /**
     * <h1>API功能：用户分享设备给其他用户</h1>
     *
     * <h1>v2/share/device/</h1>
     * <h2>用户分享设备给其他用户</h2>
     *
     * <ul>
     * <h3>请求参数</h3>
     * <li>device_id:int，设备ID</li>
     * <li>user_id:user_id，被邀请者的用户id</li>
     * <li>expire:expire，有效时间：单位：秒（默认7200）</li>
     * </ul>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/share/device")
    Call<ShareDeviceResponse> postShareDevice(@Body ShareDeviceRequest requestBody);



    /**
     * <h1>API功能：取消分享设备给其他用户</h1>
     *
     * <h1>v2/share/device/cancel</h1>
     * 取消设备分享
     *
     * <ul>
     * <h3>请求参数</h3>
     * <li>invite_code:string，邀请码</li>
     * </ul>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/share/device/cancel")
    Call<String> postShareDeviceCancel(@Body ShareDeviceCancelRequest requestBody);

    /**
     * <h1>API功能：接受设备分享</h1>
     *
     * <h1>v2/share/device/accept</h1>
     * <h2>接受设备分享</h2>
     *
     * <ul>
     * <h3>请求参数</h3>
     * <li>invite_code:string，邀请码</li>
     * </ul>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/share/device/accept")
    Call<String> postShareDeviceAccept(@Body ShareDeviceAcceptRequest requestBody);

    /**
     * <h1>API功能：拒绝邀请接口</h1>
     *
     * <h1>v2/share/device/deny</h1>
     * <h2>拒绝邀请接口</h2>
     *
     * <ul>
     * <h3>请求参数</h3>
     * <li>invite_code:string，邀请码</li>
     * </ul>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/share/device/deny")
    Call<String> postShareDeviceDeny(@Body ShareDeviceDenyRequest requestBody);

    /**
     * <h1>API功能：获取分享信息列表</h1>
     *
     * <h1>v2/share/device/list</h1>
     * <h2>获取分享信息列表</h2>
     *
     * <ul>
     * <h3>结果字段</h3>
     * <li>share_mode:SingleCode,AlwaysCode</li>
     * <li>id:string,id</li>
     * <li>user_id:int,用户id</li>
     * <li>to_user:string,被分享用户openid</li>
     * <li>to_name:string,被分享用户名</li>
     * <li>invite_code:string,邀请码</li>
     * <li>state:string,分享状态,WaitApply,Accept,Deny,Cancel,Expire</li>
     * <li>authority:设备权限</li>
     * <li>expire_date:string,过期时间</li>
     * <li>gen_date:string,生成时间</li>
     * <li>extend:string,扩展字段</li>
     * <li>device_id:int,设备id</li>
     * <li>from_user:string，邀请者openid</li>
     * <li>from_name:string,邀请者用户名</li>
     * <li>visible:int,用户是否可见</li>
     * <li>from_id:int,邀请者user_id</li>
     * <li>accept_date:string,同意时间</li>
     * <li>cancel_date:string,取消时间</li>
     * </ul>
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/share/device/list")
    Call<List<ShareDeviceItem>> getShareDeviceList();

    /**
     * <h1>API功能：删除分享信息</h1>
     *
     * <h1>v2/share/device/delete/:invite_code</h1>
     * <h2>删除分享信息</h2>
     *
     * <ul>
     * <h3>请求参数</h3>
     * <li>invite_code:string,邀请码</li>
     * </ul>
     */
    @Headers("Content-Type: application/json")
    @DELETE("/v2/share/device/delete/{invite_code}")
    Call<String> deleteShareDeviceMoreDelete(@Path("invite_code") String inviteCode);


    /**
     * <h1>API功能：获取一个设备的最新固件版本</h1>
     *
     * <h1>v2/upgrade/device/newest_version</h1>
     * <h2>获取一个设备的最新固件版本</h2>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/upgrade/device/newest_version")
    Call<DeviceNewestVersionResponse> postUpgradeDeviceNewestVersion(@Body DeviceNewestVersionRequest requestBody);

    /**
     * <h1>API功能：发送升级 某个设备 的通知到IOT 平台</h1>
     *
     * <h1>v2/upgrade/device</h1>
     * <h2>发送升级 $identify 指定的设备的通知到IOT 平台</h2>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/upgrade/device")
    Call<String> postUpgradeDevice(@Body UpgradeDeviceRequest requestBody);

    /**
     * <h1>API功能：通过设备ID查询设备的虚拟设备快照</h1>
     *
     * <h1>v2/product/:product_id/v_device/:device_id</h1>
     * <h2>通过设备ID查询设备的虚拟设备快照</h2>
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/product/{product_id}/v_device/{device_id}")
    Call<ProductVDeviceResponse> getProductVDevice(@Path("product_id") String productId,
                                      @Path("device_id") int deviceId);


    /**
     * <h1>API功能：通过设备ID批量查询设备的虚拟设备快照</h1>
     *
     * <h1>v2/product/:product_id/device/:device_id/snapshot</h1>
     * <h2>通过设备ID查询设备的虚拟设备快照</h2>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/product/{product_id}/device/{device_id}/snapshot")
    Call<DeviceSnapshotResponse> postProductDeviceSnapshot(@Path("product_id") String productId,
                                                               @Path("device_id") int deviceId,
                                                               @Body DeviceSnapshotRequest requestBody);

    /**
     * <h1>API功能：获取产品的数据端点列表</h1>
     *
     * <h1>v2/product/:product_id/datapoints</h1>
     * <h2>获取产品的数据端点列表</h2>
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/product/{product_id}/datapoints")
    Call<List<DataPointsResponse>> getProductDataPoints(@Path("product_id") String productId);

    /**
     * <h1>API功能：获取一个设备的警告记录</h1>
     *
     * <h1>v2/product/:product_id/device/:device_id/alert_logs</h1>
     * <h2>获取一个设备的警告记录</h2>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/product/{product_id}/device/{device_id}/alert_logs")
    Call<CommonQuery.Response<AlertLog>> postProductDeviceAlertLogs(@Path("product_id") String productId,
                                                 @Path("device_id") int deviceId,
                                                 @Body CommonQuery.Request requestBody);

    /**
     * <h1>API功能：使用SN订阅设备</h1>
     *
     * <h1>v2/user/:user_id/sn_subscribe</h1>
     * <h2>使用SN订阅设备</h2>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/sn_subscribe")
    Call<SnSubscribeResponse> postUserSnSubscribe(@Path("user_id") int userId,
                                                            @Body SnSubscribeRequest requestBody);

    /**
     * <h1>API功能：扫码订阅设备</h1>
     *
     * <h1>v2/user/:user_id/qrcode_subscribe</h1>
     * <h2>扫码订阅设备</h2>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/qrcode_subscribe")
    Call<QRCodeSubscribeResponse> postUserQRCodeSubscribe(@Path("user_id") int userId,
                                                  @Body QRCodeSubscribeRequest requestBody);

    /**
     * <h1>API功能：通过设备ID获取地理位置</h1>
     *
     * <h1>v2/product/:product_id/device/:device_id/geography</h1>
     * <h2>通过设备ID获取地理位置</h2>
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/product/{product_id}/device/{device_id}/geography")
    Call<DeviceGeographyResponse> getProductDeviceGeography(@Path("product_id") String productId,
                                               @Path("device_id") int deviceId);

    /**
     * <h1>API功能：通过设备ID修改设备</h1>
     *
     * <h1>v2/product/:product_id/device/:device_id</h1>
     * <h2>通过设备ID修改设备</h2>
     */
    @Headers("Content-Type: application/json")
    @PUT("/v2/product/{product_id}/device/{device_id}")
    Call<DeviceResponse> putProductDevice(@Path("product_id") String productId,
                             @Path("device_id") int deviceId,
                             @Body DeviceRequest requestBody);


    /**
     * <h1>API功能：通过设备ID查询设备</h1>
     *
     * <h1>v2/product/:product_id/device/:device_id</h1>
     * <h2>通过设备ID查询设备</h2>
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/product/{product_id}/device/{device_id}")
    Call<DeviceResponse> getProductDevice(@Path("product_id") String productId,
                                      @Path("device_id") int deviceId);


    /**
     * <h1>API功能：通过设备ID更新地理位置</h1>
     *
     * <h1>v2/product/:product_id/device/:device_id/geography</h1>
     * <h2>通过设备ID更新地理位置</h2>
     */
    @Headers("Content-Type: application/json")
    @PUT("/v2/product/{product_id}/device/{device_id}/geography")
    Call<String> putProductDeviceGeography(@Path("product_id") String productId,
                                              @Path("device_id") int deviceId,
                                              @Body DeviceGeographyRequest requestBody);


    /**
     * <h1>API功能：APP命令下发</h1>
     *
     * <h1>v2/device/command/:device_id/datapoint</h1>
     * <h2>通过设备ID下发命令</h2>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/device/command/{device_id}/datapoint")
    Call<String> postDeviceCommandDataPoint(@Path("device_id") int deviceId,
                                                   @Body DeviceDataPointRequest requestBody);

    /**
     * <h1>API功能：订阅蓝牙设备</h1>
     *
     * <h1>v2/user/:user_id/subscribe_bluetooth</h1>
     * <h2>订阅蓝牙设备</h2>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/user/{user_id}/subscribe_bluetooth")
    Call<String> postUserSubscribeBluetooth(@Path("user_id") int userId,
                                                  @Body SubscribeBluetoothRequest requestBody);

    /**
     * <h1>API功能：查询分享列表</h1>
     *
     * <h1>v2/share/device/list</h1>
     * <h2>查询分享列表</h2>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/share/device/list")
    Call<CommonQuery.Response<ShareDeviceItem>> postShareDeviceList(@Body CommonQuery.Request requestBody);

    /**
     * <h1>API功能：通过产品ID获取产品的property属性</h1>
     *
     * <h1>v2/product/:product_id/property</h1>
     * <h2>通过产品ID获取产品的property属性</h2>
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/product/{product_id}/property")
    Call<String> getProductProperty(@Path("product_id") String productId);

    /**
     * <h1>API功能：批量删除设备分享</h1>
     *
     * <h1>v2/share/device/delete_batch</h1>
     * <h2>批量删除设备分享</h2>
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/share/device/delete_batch")
    Call<String> postShareDeviceDeletedList(@Body ShareDeviceDeleteRequest requestBody);

    /**
     * <h1>API功能：用户绑定设备携带的信息更新</h1>
     * <p>
     * <h1>/v2/user/:user_id/subscribe/info/:device_id (POST)</h1><br/>
     * <strong>更新绑定设备时携带的信息</strong>
     */
    @POST("/v2/user/{user_id}/subscribe/info/{device_id}")
    Call<DeviceInfo> postDeviceSubscribedInfo(@Path("user_id") int userId,
                                                 @Path("device_id") int deviceId,
                                                 @Body SubscribedInfo request);

    /**
     * <h1>API功能：获取订阅设备携带的信息</h1>
     * <p>
     * <h1>/v2/user/:user_id/subscribe/info/:device_id (GET)</h1><br/>
     * <strong>获取用户绑定设备携带的信息</strong>
     */
    @GET("/v2/user/{user_id}/subscribe/info/{device_id}")
    Call<DeviceInfo> getDeviceSubscribedInfo(@Path("user_id") int userId, @Path("device_id") int deviceId);

    /**
     * <h1>API功能：删除订阅设备携带的信息</h1>
     * <p>
     * <h1>/v2/user/:user_id/subscribe/info/:device_id (PUT)</h1><br/>
     * <strong>按key删除用户绑定设备携带的信息</strong>
     */
    @PUT("/v2/user/{user_id}/subscribe/info/{device_id}")
    Call<String> deleteDeviceSubscribedInfo(@Path("user_id") int userId,
                                            @Path("device_id") int deviceId,
                                            @Body String[] deleteKeys);



    /**
     * <h1>API功能：批量获取订阅设备携带的信息</h1>
     * <p>
     * <h1>/v2/user/:user_id/subscribe/infos (POST)</h1><br/>
     * <strong>批量获取用户绑定设备携带的信息</strong>
     */
    @POST("/v2/user/{user_id}/subscribe/infos")
    Call<ListResponse<DeviceInfo>> postQueryDeviceSubscribedInfos(@Path("user_id") int userId,
                                                                  @Body QueryDeviceInfos request);

    /**
     * <h1>API功能：取设备在线状态</h1>
     * <p>
     * <h1>/v2/user/:user_id/devices_online (POST)</h1><br/>
     * <strong>获取设备在线状态</strong>
     */
    @POST("/v2/user/{user_id}/devices_online ")
    Call<DeviceOnlineStateResponse> postQueryDevicesOnlineState(@Path("user_id") int userId,
                                                                @Body DeviceOnlineStateRequest request);


    /**
     * <h1>Api功能：用户获取网关的子设备</h1>
     */
    @GET("/v2/user/{user_id}/gateway/{gateway_id}/subscribes")
    Call<List<SubscribeDevicesResponse.Device>> getUserSubscribedDeviceByGatewayId(@Path("user_id") int userId,
                                                                                   @Path("gateway_id") int gatewayId);



    /**
     * Body of postUserRegisterDevice. Under Gson's default settings, null String fields are left
     * out of the JSON, but the int version fields are always written. An unset version is
     * therefore sent as 0, not omitted.
     */
    class RegisterDeviceRequest {
        @SerializedName("product_id") public String productId;
        public String mac;
        public String name;
        /**
         * Sent under the key access_key; it is not part of the documented example body, so leaving
         * it null drops it from the request.
         */
        @SerializedName("access_key") public String accessKey;
        @SerializedName("mcu_mod") public String mcuMod;
        @SerializedName("mcu_version") public int mcuVersion;
        @SerializedName("firmware_mod") public String firmwareMod;
        @SerializedName("firmware_version") public int firmwareVersion;
    }

    /**
     * Reply to registration. It echoes the request fields and adds deviceId, the integer that
     * later calls put into their {device_id} path segments.
     */
    class RegisterDeviceResponse {
        /**
         * A key missing from the reply leaves this at 0, so 0 cannot be told apart from an absent
         * id here.
         */
        @SerializedName("device_id") public int deviceId;
        @SerializedName("product_id") public String productId;
        public String mac;
        public String name;
        @SerializedName("access_key") public String accessKey;
        @SerializedName("mcu_mod") public String mcuMod;
        @SerializedName("mcu_version") public int mcuVersion;
        @SerializedName("firmware_mod") public String firmwareMod;
        @SerializedName("firmware_version") public int firmwareVersion;
    }

    /**
     * Reply of getUserSubscribeDevices, holding a version number and the list of devices the user
     * is subscribed to.
     */
    class SubscribeDevicesResponse {
        public int version;
        public List<Device> list;

        /**
         * One subscribed device. The same type is the element of
         * getUserSubscribedDeviceByGatewayId's list, so gateway children and direct subscriptions
         * share one shape.
         */
        public static class Device {
            public int id;
            public String mac;
            @SerializedName("is_active") public boolean isActive;
            @SerializedName("active_date") public String activeDate;
            @SerializedName("is_online") public boolean isOnline;
            @SerializedName("last_login") public String lastLogin;
            @SerializedName("active_code") public String activeCode;
            @SerializedName("authorize_code") public String authorizeCode;
            @SerializedName("mcu_mod") public String mcuMod;
            /**
             * The version fields are Strings in this class but ints in the register and
             * DeviceResponse classes, so code moving a version between them has to convert it.
             */
            @SerializedName("mcu_version") public String mcuVersion;
            @SerializedName("firmware_mod") public String firmwareMod;
            @SerializedName("firmware_version") public String firmwareVersion;
            @SerializedName("product_id") public String productId;
            /**
             * Typed int here, while the register classes type access_key as a String.
             */
            @SerializedName("access_key") public int accessKey;
            public XLinkRestfulEnum.DeviceSubscribeRole role;
            /**
             * Gson creates this class through its implicit no-argument constructor, so this
             * initializer runs first. When the reply omits authority, the field stays RW instead
             * of null.
             */
            public XLinkRestfulEnum.DeviceAuthority authority = XLinkRestfulEnum.DeviceAuthority.RW;
            public XLinkRestfulEnum.SubscribeSource source;
            public String sn;
            public String name;
            @SerializedName("soft_init_date") public String softInitDate;
            @SerializedName("subscribe_date") public String subscribeDate;
            public String subcode;
            /**
             * Pairing data arrives flat here as pairing_id and pairing_key, while DeviceInfo
             * carries it nested as a PairingInfo object.
             */
            @SerializedName("pairing_id") public String pairingId;
            @SerializedName("pairing_key") public String pairingKey;
            /**
             * When isGatewayDevice is true, the id field is the one to pass as gateway_id to
             * getUserSubscribedDeviceByGatewayId. gatewayId on a child names its gateway and stays
             * 0 when the key is absent.
             */
            @SerializedName("is_gateway_device") public boolean isGatewayDevice;
            @SerializedName("gateway_id") public int gatewayId;
        }
    }

    /**
     * Body of postUserUnSubscribe; the user comes from the path and the device from this single
     * field.
     */
    class UnSubscribeRequest {
        @SerializedName("device_id") public int deviceId;
    }

    /**
     * Reply of getDeviceSubscribeUsers. count is reported by the service and is not computed from
     * list.
     */
    class DeviceSubscribeUsersResponse {
        public int count;
        public List<UserBean> list;
        public static class UserBean {
            @SerializedName("user_id") public int userId;
            public XLinkRestfulEnum.DeviceSubscribeRole role;
            public String nickname;
            /**
             * Id of the user who shared the device to this subscriber, as mapped from from_id; 0
             * when the key is absent.
             */
            @SerializedName("from_id") public int fromId;
        }
    }

    /**
     * Body of postShareDevice. The recipient can be given by userId, user or openId with its
     * source. Null alternatives are dropped under Gson's default settings, but userId is an int
     * and is always written, as 0 when unset.
     */
    class ShareDeviceRequest {
        @SerializedName("device_id") public int deviceId;
        @SerializedName("user_id") public int userId;
        public String user;
        @SerializedName("open_id") public String openId;
        @SerializedName("source") public XLinkRestfulEnum.UserSource openIdSource;
        /**
         * Lifetime of the invitation in seconds. 7200 gives two hours (7200 / 3600) when the
         * caller sets nothing.
         */
        public int expire = 7200;
        public XLinkRestfulEnum.ShareMode mode;
        /**
         * Grants read-write unless the caller narrows it before sending.
         */
        public XLinkRestfulEnum.DeviceAuthority authority = XLinkRestfulEnum.DeviceAuthority.RW;
        public String extend;
    }

    /**
     * Reply of postShareDevice. Its inviteCode is the handle that the cancel, accept, deny and
     * single-delete calls, and the batch delete list, take back.
     */
    class ShareDeviceResponse {
        @SerializedName("invite_code") public String inviteCode;
    }

    /**
     * Has only a one-argument constructor, so it is built in code as a request body and never
     * needs Gson to create it from JSON.
     */
    class ShareDeviceCancelRequest {
        @SerializedName("invite_code") public String inviteCode;

        public ShareDeviceCancelRequest(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }

    /**
     * Same one-field shape as the cancel body, but sent to the accept path.
     */
    class ShareDeviceAcceptRequest {
        @SerializedName("invite_code") public String inviteCode;

        public ShareDeviceAcceptRequest(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }

    /**
     * Body of postShareDeviceDeny. The reason is optional.
     */
    class ShareDeviceDenyRequest {
        @SerializedName("invite_code") public String inviteCode;
        public String reason;

        /**
         * Leaves reason null, so under Gson's default settings the JSON carries invite_code only.
         */
        public ShareDeviceDenyRequest(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public ShareDeviceDenyRequest(String inviteCode, String reason) {
            this.inviteCode = inviteCode;
            this.reason = reason;
        }
    }

    /**
     * One share record. It is the element type of both getShareDeviceList (a bare JSON array) and
     * postShareDeviceList (wrapped in CommonQuery.Response), so both endpoints must return records
     * of this shape.
     */
    class ShareDeviceItem {
        @SerializedName("invite_code") public String inviteCode;
        /**
         * As in the subscribed device class, the initializer runs when Gson builds the object, so
         * a record without authority reads as RW.
         */
        public XLinkRestfulEnum.DeviceAuthority authority = XLinkRestfulEnum.DeviceAuthority.RW;
        @SerializedName("from_id") public int fromId;
        @SerializedName("from_user") public String fromUser;
        @SerializedName("from_name") public String fromName;
        @SerializedName("user_id") public int userId;
        @SerializedName("to_user") public String toUser;
        @SerializedName("to_name") public String toName;
        @SerializedName("device_id") public int deviceId;
        /**
         * Read from the key state. The interface docs list WaitApply, Accept, Deny, Cancel and
         * Expire as its values.
         */
        public XLinkRestfulEnum.ShareStatus state;
        @SerializedName("gen_date") public String genDate;
        @SerializedName("expire_date") public String expireDate;
        @SerializedName("accept_date") public String acceptDate;
        @SerializedName("cancel_date") public String cancelDate;
        /**
         * Kept as an int instead of a boolean, matching the service's numeric flag.
         */
        public int visible;
        @SerializedName("share_mode") public XLinkRestfulEnum.ShareMode shareMode;
        public String id;
        public String extend;
    }

    /**
     * Body of postUpgradeDeviceNewestVersion. It has the same four fields as UpgradeDeviceRequest,
     * but the two stay separate types.
     */
    class DeviceNewestVersionRequest {
        @SerializedName("product_id") public String productId;
        @SerializedName("device_id") public int deviceId;
        public String type;
        /**
         * An int that, like deviceId, is written as 0 when unset.
         */
        public int identify;
    }

    /**
     * Reply with the current and newest firmware versions as Strings, so ordering them is left to
     * the caller.
     */
    class DeviceNewestVersionResponse {
        public String current;
        public String newest;
        public String description;
    }

    /**
     * Body of postUpgradeDevice; fields are filled the same way as for the newest-version query.
     */
    class UpgradeDeviceRequest {
        @SerializedName("product_id") public String productId;
        @SerializedName("device_id") public int deviceId;
        public String type;
        public int identify;
    }

    /**
     * Reply of getProductVDevice, a snapshot of one device's connection state and data values.
     */
    class ProductVDeviceResponse {
        @SerializedName("device_id") public int deviceId;
        @SerializedName("cm_id") public String cmId;
        public String ip;
        public boolean online;
        @SerializedName("last_login") public String lastLogin;
        @SerializedName("last_logout") public String lastLogout;
        @SerializedName("last_update") public String lastUpdate;
        /**
         * A long here, while DeviceResponse reads online_count as a String.
         */
        @SerializedName("online_count") public long onlineCount;
        public Map<String, String> dataPoints;
    }

    /**
     * Body of postProductDeviceSnapshot. offset and limit page the results, for example offset 20
     * with limit 10 for the third page of ten. Both are ints and are written as 0 when unset.
     */
    class DeviceSnapshotRequest {
        public int offset;
        public int limit;
        public QueryDate date;
        /**
         * Sent as a String, while each returned Snapshot reads rule_id as an int.
         */
        public @SerializedName("rule_id") String ruleId;
        public @SerializedName("sort_by_date") XLinkRestfulEnum.Sort sortByDate;

        /**
         * A time window given by two longs, begin and end. The unit is whatever the service
         * expects.
         */
        public static class QueryDate {
            public long begin;
            public long end;

            public QueryDate(long begin, long end) {
                this.begin = begin;
                this.end = end;
            }
        }
    }

    /**
     * Paged reply for snapshots. count comes from the service and can exceed the size of list when
     * limit cuts it short.
     */
    class DeviceSnapshotResponse {
        public int count;
        public List<Snapshot> list;

        public static class Snapshot {
            /**
             * Read from the key _id, not id.
             */
            @SerializedName("_id") public String id;
            @SerializedName("device_id") public int deviceId;
            @SerializedName("cm_id") public String cmId;
            public String ip;
            public boolean online;
            @SerializedName("last_online") public String lastOnline;
            @SerializedName("last_offline") public String lastOffline;
            @SerializedName("last_update") public String lastUpdate;
            @SerializedName("snapshot_date") public String snapshotDate;
            @SerializedName("rule_id") public int ruleId;
            public Map<String, String> dataPoints;
        }
    }

    /**
     * One data point definition from getProductDataPoints. index is a short and min and max are
     * longs, so values outside those ranges cannot be held.
     */
    class DataPointsResponse {
        public String id;
        public String name;
        public XLinkRestfulEnum.DataPointType type;
        public short index;
        public String description;
        public String symbol;
        @SerializedName("is_collect") public boolean isCollect;
        public long min;
        public long max;
        @SerializedName("is_read") public boolean isRead;
        @SerializedName("is_write") public boolean isWrite;
        @SerializedName("default_value") public String defaultValue;
        public XLinkRestfulEnum.DataPointSource source;
        public String expression;
        @SerializedName("field_name") public String fieldName;
        @SerializedName("is_system") public boolean isSystem;
        /**
         * Nested object read from ui_visible, with one flag for control and one for state.
         */
        @SerializedName("ui_visible") public UiVisible uiVisible;
    }

    /**
     * Top-level nested class used by DataPointsResponse, so it is declared at interface level
     * instead of inside that class.
     */
    class UiVisible {
        public boolean control;
        public boolean state;
    }

    /**
     * Element type of the paged reply from postProductDeviceAlertLogs.
     */
    class AlertLog {
        public String id;
        @SerializedName("notify_type") public XLinkRestfulEnum.MessageType notifyType;
        @SerializedName("device_id") public int deviceId;
        @SerializedName("product_id") public String productId;
        public String content;
        @SerializedName("create_date") public String createDate;
        public String tag;
        @SerializedName("is_push") public boolean isPush;
    }

    /**
     * Body of postUserSnSubscribe; the product id and sn together name the device.
     */
    class SnSubscribeRequest {
        @SerializedName("product_id") public String productId;
        public String sn;
    }

    /**
     * Reply to SN subscription. The product field is read from the key pid, unlike the product_id
     * key in the QR code reply.
     */
    class SnSubscribeResponse {
        public int id;
        public String mac;
        public String pid;
        public String sn;
    }

    /**
     * Body of postUserQRCodeSubscribe, holding the scanned text under the key qrcode.
     */
    class QRCodeSubscribeRequest {
        @SerializedName("qrcode") public String qrCode;
    }

    class QRCodeSubscribeResponse {
        public int id;
        public String mac;
        @SerializedName("product_id") public String productId;
        public String sn;
        /**
         * Any extra string pairs the service returns under custom_property; null when that key is
         * absent.
         */
        @SerializedName("custom_property") public Map<String, String> customProperty;
    }

    /**
     * Reply of getProductDeviceGeography. lon and lat are doubles and are 0.0 when the keys are
     * absent.
     */
    class DeviceGeographyResponse {
        @SerializedName("device_id") public int deviceId;
        public double lon;
        public double lat;
        @SerializedName("update_time") public String updateTime;
        public String country;
        public String province;
        public String city;
        public String district;
    }

    /**
     * Body of putProductDevice. Under Gson's default settings a null name or sn is left out, so
     * the body carries only the fields the caller set.
     */
    class DeviceRequest {
        public String name;
        public String sn;
    }

    /**
     * Reply of getProductDevice and putProductDevice. tags and groups are String arrays and stay
     * null when the keys are absent.
     */
    class DeviceResponse {
        public int id;
        public String mac;
        public String name;
        @SerializedName("is_active") public boolean isActive;
        @SerializedName("active_date") public String activeDate;
        @SerializedName("is_online") public boolean isOnline;
        @SerializedName("last_login") public String lastLogin;
        @SerializedName("last_login_ip") public String lastLoginIp;
        @SerializedName("mcu_mod") public String mcuMod;
        @SerializedName("mcu_version") public int mcuVersion;
        @SerializedName("firmware_mod") public String firmwareMod;
        @SerializedName("firmware_version") public int firmwareVersion;
        @SerializedName("corp_id") public String corpId;
        @SerializedName("product_id") public String productId;
        @SerializedName("region_id") public String regionId;
        public String sn;
        public String domain;
        @SerializedName("create_time") public String createTime;
        @SerializedName("creator_id") public String creatorId;
        @SerializedName("creator_type") public XLinkRestfulEnum.CreatorType creatorType;
        public String[] tags;
        @SerializedName("dealer_scope") public String dealerScope;
        @SerializedName("heavy_buyer") public String heavyBuyer;
        public String[] groups;
        @SerializedName("last_reset") public String lastReset;
        /**
         * Read as a String here, unlike the long in ProductVDeviceResponse.
         */
        @SerializedName("online_count") public String onlineCount;
    }
    /**
     * Body of putProductDeviceGeography. It has no device id because the path carries it. lon and
     * lat are primitives and are written as 0.0 when not set.
     */
    class DeviceGeographyRequest {
        public double lon;
        public double lat;
        public String country;
        public String province;
        public String city;
        public String district;
    }

    /**
     * Body of postDeviceCommandDataPoint. It sends a list of index/value writes together with a
     * source, a write_back flag and sync_expire.
     */
    class DeviceDataPointRequest {
        public XLinkRestfulEnum.DataPointSource source;
        public @SerializedName("write_back") boolean writeBack;
        public @SerializedName("sync_expire") String syncExpire;
        /**
         * Declared with the raw Command type, so one list can mix commands whose values differ in
         * type, for example a number for one index and a String for another.
         */
        public List<Command> command;

        /**
         * One write to a data point. T is the type of value, and Gson writes value according to
         * its runtime type.
         */
        public static class Command<T> {
            public int index;
            public T value;
        }
    }

    /**
     * Body of postUserSubscribeBluetooth. The version fields are ints written as 0 when unset, and
     * reset is written as false unless set.
     */
    class SubscribeBluetoothRequest {
        @SerializedName("active_code") public String activeCode;
        public String mac;
        @SerializedName("product_id") public String productId;
        @SerializedName("mcu_mod") public String mcuMod;
        @SerializedName("mcu_version") public int mcuVersion;
        @SerializedName("firmware_mod") public String firmwareMod;
        @SerializedName("firmware_version") public int firmwareVersion;
        public boolean reset;
    }

    /**
     * Body of postShareDeviceDeletedList, carrying the invite codes under the key invite_codes.
     */
    class ShareDeviceDeleteRequest {
        @SerializedName("invite_codes") public List<String> inviteCodes;
    }

    /**
     * Reply of the subscribed-info calls and the element of their batch form. deviceId is a String
     * here, while the paths take the device id as an int.
     */
    class DeviceInfo {
        @SerializedName("device_id") public String deviceId;
        /**
         * The same class that postDeviceSubscribedInfo sends, so what is written and what is read
         * back share one shape.
         */
        public SubscribedInfo info;
    }

    /**
     * Extra data kept with a user's subscription to a device; it currently holds only pairing.
     */
    class SubscribedInfo {
        public PairingInfo pairing;
    }

    /**
     * Nested under the key pairing, holding an id and key pair as Strings.
     */
    class PairingInfo {
        public String id;
        public String key;
    }

    /**
     * Body of postQueryDeviceSubscribedInfos. Its int array is written as device_list.
     */
    class QueryDeviceInfos {
        @SerializedName("device_list") public int[] deviceList;
    }

    /**
     * Generic list reply. count is a String, so using it as a number requires parsing.
     */
    class ListResponse<T> {
        public String count;
        public List<T> list;
    }

    /**
     * Body of postQueryDevicesOnlineState: the ids of the devices to look up, as boxed Integers.
     */
    class DeviceOnlineStateRequest {
        public List<Integer> devices;
    }

    /**
     * Reply listing one entry per device the service reports on, each pairing an id with its
     * online flag.
     */
    class DeviceOnlineStateResponse {
        public List<DeviceOnlineState> devices;
    }

    class DeviceOnlineState {
        public int id;
        /**
         * false both when the device is offline and when the key is missing, since Gson leaves a
         * primitive boolean at its default.
         */
        public boolean online;
    }
}
