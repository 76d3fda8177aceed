/*
 * Wraps a set of Retrofit-generated REST service interfaces behind one object whose public methods
 * each forward to a single service method and return its unexecuted Call. A caller first
 * constructs Builder, which eagerly creates three Retrofit instances on the same base URL, and
 * then calls build(), which creates the service proxies and hands them to the private constructor.
 * Four services (app management, third-party auth, user auth, plugin token validation) use the
 * Retrofit without the access-token interceptor; the other ten use the one with it. A few methods
 * shape their arguments before forwarding: the subscribed-device filter, avatar upload and file
 * upload.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.HttpUtils;
import cn.aldevia.restful.NetworkClientProcessor;
import cn.aldevia.restful.XLinkAuthProvider;
import cn.aldevia.restful.XLinkRestfulEnum;
import cn.aldevia.restful.api.CommonQuery;
import cn.aldevia.restful.interceptor.XLinkAccessTokenInterceptor;
import cn.aldevia.restful.json.ApplicationEnumJsonAdapter;
import cn.aldevia.restful.json.CommonQueryJsonAdapter;
import cn.aldevia.restful.json.DeviceFunctionJsonAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds one service proxy per interface; they are assigned only in the private constructor, so an
 * instance cannot be created with services other than those made by Builder.init().
 */
public class ApplicationApiProxy {
    /**
     * Created from the Retrofit whose client has no access-token interceptor, like
     * mThirdPartyAuthApi, mUserAuthApi and mPluginAuthFunctionApi.
     */
    private AppManageApi mAppManageApi;
    /**
     * Created from the Retrofit whose client adds XLinkAccessTokenInterceptor, as are all
     * remaining fields except the four built without it.
     */
    private DeviceApi mDeviceApi;
    private HomeApi mHomeApi;
    private PushApi mPushApi;
    private ThirdPartyAuthApi mThirdPartyAuthApi;
    private ThirdPartyApi mThirdPartyApi;
    private UserAuthApi mUserAuthApi;
    private UserApi mUserApi;
    private UserMessageApi mUserMessageApi;
    private UserPropertyApi mUserPropertyApi;
    private XFileApi mXFileApi;
    private PluginAuthApi mPluginAuthApi;
    private PluginAuthFunctionApi mPluginAuthFunctionApi;
    private DataStatisticsApi mDataStatisticsApi;

    /**
     * Copies the proxies that Builder.init() has just set; since build() always runs init() first,
     * none of these references is null when the constructor is reached that way.
     */
    private ApplicationApiProxy(Builder builder) {
        this.mAppManageApi = builder.mAppManageApi;
        this.mDeviceApi = builder.mDeviceApi;
        this.mHomeApi = builder.mHomeApi;
        this.mPushApi = builder.mPushApi;
        this.mThirdPartyAuthApi = builder.mThirdPartyAuthApi;
        this.mThirdPartyApi = builder.mThirdPartyApi;
        this.mUserAuthApi = builder.mUserAuthApi;
        this.mUserApi = builder.mUserApi;
        this.mUserMessageApi = builder.mUserMessageApi;
        this.mUserPropertyApi = builder.mUserPropertyApi;
        this.mXFileApi = builder.mXFileApi;
        this.mPluginAuthApi = builder.mPluginAuthApi;
        this.mPluginAuthFunctionApi = builder.mPluginAuthFunctionApi;
        this.mDataStatisticsApi = builder.mDataStatisticsApi;
    }

    /**
     * Must be constructed before build(): the constructor creates the Retrofit objects that init()
     * reads through the getters.
     */
    public static class Builder {
        /**
         * Package-private so the outer constructor can read them directly; they stay null until
         * build() calls init().
         */
        AppManageApi mAppManageApi;
        DeviceApi mDeviceApi;
        HomeApi mHomeApi;
        PushApi mPushApi;
        ThirdPartyAuthApi mThirdPartyAuthApi;
        ThirdPartyApi mThirdPartyApi;
        UserAuthApi mUserAuthApi;
        UserApi mUserApi;
        UserMessageApi mUserMessageApi;
        UserPropertyApi mUserPropertyApi;
        XFileApi mXFileApi;
        PluginAuthApi mPluginAuthApi;
        PluginAuthFunctionApi mPluginAuthFunctionApi;
        DataStatisticsApi mDataStatisticsApi;

        /**
         * Uses the library's default Gson and a client that always logs and never adds the token
         * interceptor; init() does not create any service from it, so it is reachable only through
         * getBaseRetrofit().
         */
        private Retrofit baseRetrofit;
        /**
         * Shares the adapter-configured Gson setup with hasAccessTokenRetrofit; the only
         * difference between the two is whether the token interceptor is added.
         */
        private Retrofit noAccessTokenRetrofit;
        private Retrofit hasAccessTokenRetrofit;

        /**
         * All three Retrofit objects, and the OkHttp clients beneath them, are built here eagerly,
         * so the processor and provider are captured at construction time;
         * createOkHttpClientLogging affects only the second and third, not baseRetrofit.
         */
        public Builder(String baseUrl, int dataPointCount, XLinkAuthProvider provider,
                       NetworkClientProcessor networkClientProcessor,
                       boolean createOkHttpClientLogging) {
            // The two-argument overload passes a null provider with the token flag false, so the
            // provider is never used for this client.
            baseRetrofit = createRetrofit(baseUrl, networkClientProcessor);
            noAccessTokenRetrofit = createRetrofit(baseUrl, dataPointCount, provider,
                    networkClientProcessor, createOkHttpClientLogging, false);
            hasAccessTokenRetrofit = createRetrofit(baseUrl, dataPointCount, provider,
                    networkClientProcessor, createOkHttpClientLogging, true);
        }

        /**
         * The three getters let callers create further service interfaces against the same
         * configured clients without going through the proxy.
         */
        public Retrofit getBaseRetrofit() {
            return baseRetrofit;
        }

        public Retrofit getNoAccessTokenRetrofit() {
            return noAccessTokenRetrofit;
        }

        public Retrofit getHasAccessTokenRetrofit() {
            return hasAccessTokenRetrofit;
        }

        /**
         * Each call re-runs init() and so creates fresh service proxies, but they are bound to the
         * same three Retrofit objects made in the constructor.
         */
        public ApplicationApiProxy build() {
            init();
            return new ApplicationApiProxy(this);
        }

        /**
         * The split below decides authentication: services created from the no-token Retrofit send
         * requests without the interceptor, so moving an interface between the groups changes
         * whether its calls pass through XLinkAccessTokenInterceptor.
         */
        private void init() {
            mAppManageApi = getNoAccessTokenRetrofit().create(AppManageApi.class);
            mThirdPartyAuthApi = getNoAccessTokenRetrofit().create(ThirdPartyAuthApi.class);
            mUserAuthApi = getNoAccessTokenRetrofit().create(UserAuthApi.class);
            mPluginAuthFunctionApi = getNoAccessTokenRetrofit().create(PluginAuthFunctionApi.class);

            // Every service from here on shares one OkHttp client whose interceptor chain includes
            // the access-token interceptor built from the provider given to the constructor.
            mDeviceApi = getHasAccessTokenRetrofit().create(DeviceApi.class);
            mHomeApi = getHasAccessTokenRetrofit().create(HomeApi.class);
            mPushApi = getHasAccessTokenRetrofit().create(PushApi.class);
            mThirdPartyApi = getHasAccessTokenRetrofit().create(ThirdPartyApi.class);
            mUserApi = getHasAccessTokenRetrofit().create(UserApi.class);
            mUserMessageApi = getHasAccessTokenRetrofit().create(UserMessageApi.class);
            mUserPropertyApi = getHasAccessTokenRetrofit().create(UserPropertyApi.class);
            mXFileApi = getHasAccessTokenRetrofit().create(XFileApi.class);
            mPluginAuthApi = getHasAccessTokenRetrofit().create(PluginAuthApi.class);
            mDataStatisticsApi = getHasAccessTokenRetrofit().create(DataStatisticsApi.class);
        }

        /**
         * Uses GsonConverterFactory.create() with no custom Gson, so none of the enum or query
         * adapters from getGson() apply to services built on this Retrofit; logging is forced on
         * regardless of the constructor flag.
         */
        private Retrofit createRetrofit(String baseUrl,
                                        NetworkClientProcessor networkClientProcessor){
            // Scalars is added before Gson, so String and primitive types are handled as plain
            // text and everything else falls through to Gson, because Retrofit asks factories in
            // the order they were added.
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClient(null, networkClientProcessor, true, false));

            return retrofitBuilder.build();
        }

        /**
         * isHasAccessToken is the only argument that differs between the two Retrofit objects
         * built from this overload.
         */
        private Retrofit createRetrofit(String baseUrl, int dataPointCount,
                                        XLinkAuthProvider provider,
                                        NetworkClientProcessor networkClientProcessor,
                                        boolean createOkHttpClientLogging, boolean isHasAccessToken){
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(baseUrl);

            // Registered first so that service methods declared as Call<String> receive the raw
            // response text instead of being parsed by Gson.
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
            // Each call to getGson builds a new Gson, so the two Retrofit objects hold separate
            // but identically configured instances.
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(getGson(dataPointCount)));
            retrofitBuilder.client(getOkHttpClient(provider, networkClientProcessor,
                    createOkHttpClientLogging, isHasAccessToken));

            return retrofitBuilder.build();
        }

        /**
         * Builds a Gson whose type adapters control how queries, device payloads and
         * XLinkRestfulEnum values are written and read for every service on the two configured
         * Retrofit objects; dataPointCount is passed only to the virtual-device and snapshot
         * adapters.
         */
        private Gson getGson(int dataPointCount){
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Adapters for CommonQuery.Query and Order, which appear in the CommonQuery.Request
            // bodies used by the list endpoints such as getDeviceAlertLogs and getXFileList.
            gsonBuilder.registerTypeAdapter(CommonQuery.Query.class, new CommonQueryJsonAdapter.QueryAdapter());
            gsonBuilder.registerTypeAdapter(CommonQuery.Order.class, new CommonQueryJsonAdapter.OrderAdapter());
            // These two adapters receive dataPointCount, so parsing of ProductVDeviceResponse and
            // snapshot entries depends on the count given to the Builder constructor;
            // ShareDeviceRequest gets an adapter without it.
            gsonBuilder.registerTypeAdapter(DeviceApi.ProductVDeviceResponse.class, new DeviceFunctionJsonAdapter.ProductVDeviceAdapter(dataPointCount))
                    .registerTypeAdapter(DeviceApi.DeviceSnapshotResponse.Snapshot.class, new DeviceFunctionJsonAdapter.DeviceSnapshotAdapter(dataPointCount))
                    .registerTypeAdapter(DeviceApi.ShareDeviceRequest.class, new DeviceFunctionJsonAdapter.ShareDeviceAdapter());
            // One adapter per XLinkRestfulEnum type; an enum type missing from this chain is
            // handled by Gson's default enum mapping instead of these adapters.
            gsonBuilder.registerTypeAdapter(XLinkRestfulEnum.DeviceAuthority.class, new ApplicationEnumJsonAdapter.DeviceAuthorityAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.Sort.class, new ApplicationEnumJsonAdapter.SortAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.UserSource.class, new ApplicationEnumJsonAdapter.UserSourceAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.UserStatus.class, new ApplicationEnumJsonAdapter.UserStatusAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.LocalLang.class, new ApplicationEnumJsonAdapter.LocalLangAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.OperateSystem.class, new ApplicationEnumJsonAdapter.OperateSystemAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.MessageType.class, new ApplicationEnumJsonAdapter.MessageTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.MessageInformType.class, new ApplicationEnumJsonAdapter.MessageInformTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.ShareMode.class, new ApplicationEnumJsonAdapter.ShareModeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.ShareStatus.class, new ApplicationEnumJsonAdapter.ShareStatusAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.DeviceSubscribeRole.class, new ApplicationEnumJsonAdapter.DeviceSubscribeRoleAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.SubscribeSource.class, new ApplicationEnumJsonAdapter.SubscribeSourceAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.DataPointType.class, new ApplicationEnumJsonAdapter.DataPointTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.CreatorType.class, new ApplicationEnumJsonAdapter.CreatorTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.DataPointSource.class, new ApplicationEnumJsonAdapter.DataPointSourceAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.OwnerType.class, new ApplicationEnumJsonAdapter.OwerTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.NotifyType.class, new ApplicationEnumJsonAdapter.NotifyTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.BroadcastMessageType.class, new ApplicationEnumJsonAdapter.BroadcastMessageTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.BroadcastActionType.class, new ApplicationEnumJsonAdapter.BroadcastActionTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.OauthVersion.class, new ApplicationEnumJsonAdapter.OauthVersionAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.HomeType.class, new ApplicationEnumJsonAdapter.HomeTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.HomeUserType.class, new ApplicationEnumJsonAdapter.HomeUserTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.InvitationStatus.class, new ApplicationEnumJsonAdapter.InvitationStatusAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.InboxMessageType.class, new ApplicationEnumJsonAdapter.InboxMessageTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.MessageCreatorType.class, new ApplicationEnumJsonAdapter.MessageCreatorTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.InvitationType.class, new ApplicationEnumJsonAdapter.InvitationTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.PluginRole.class, new ApplicationEnumJsonAdapter.PluginRoleAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.StatisticFineness.class, new ApplicationEnumJsonAdapter.StatisticFinenessAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.StatisticMode.class, new ApplicationEnumJsonAdapter.StatisticModeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.PushMessageOpenType.class, new ApplicationEnumJsonAdapter.PushMessageOpenTypeAdapter())
                    .registerTypeAdapter(XLinkRestfulEnum.PushMessageNotifyType.class, new ApplicationEnumJsonAdapter.PushMessageNotifyTypeAdapter());
            // The result is immutable once created; changing registrations requires building a new
            // Gson and therefore new Retrofit objects.
            return gsonBuilder.create();
        }

        /**
         * Builds a separate OkHttp client per Retrofit, so interceptors or settings added by the
         * processor are applied to each client independently.
         */
        private OkHttpClient getOkHttpClient(final XLinkAuthProvider provider,
                                             final NetworkClientProcessor networkClientProcessor,
                                             boolean isAddHttpLoggingInterceptor,
                                             boolean addXLinkAccessTokenInterceptor){
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // A null processor is allowed and simply leaves the builder at OkHttp defaults.
            if(networkClientProcessor != null){
                // Runs before the interceptors below are added, so any interceptors the processor
                // registers come earlier in the chain than the token and logging interceptors.
                networkClientProcessor.processorClient(clientBuilder);
            }

            // Application interceptors run in the order they are added, so the logging interceptor
            // added after this one sees the request as passed on by the token interceptor.
            if(addXLinkAccessTokenInterceptor){
                clientBuilder.addInterceptor(new XLinkAccessTokenInterceptor(provider));
            }
            if(isAddHttpLoggingInterceptor){
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // BODY level logs request and response lines, headers and full bodies.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                clientBuilder.addInterceptor(loggingInterceptor);
            }

            return clientBuilder.build();
        }
    }

    /**
     * Every forwarding method below returns a Retrofit Call that has not been sent yet; the caller
     * must execute or enqueue it, and a Call can be run only once.
     */
    public Call<AppManageApi.ApkLatestResponse> getApkNewVersion(String appId, String projectId){
        return mAppManageApi.getApkLatest(appId,projectId);
    }
    public Call<AppManageApi.SplashWndListResponse> getSplashwndList(AppManageApi.SplashWndListRequest request) {
        return mAppManageApi.postSplashWndList(request);
    }
    public  Call<DeviceApi.RegisterDeviceResponse> userRegisterDevice(int userId, DeviceApi.RegisterDeviceRequest request){
        return mDeviceApi.postUserRegisterDevice(userId, request);
    }
    /**
     * Builds the query map for the subscribed-device list; version is always present, while filter
     * is added only when at least one mac is given.
     */
    public Call<DeviceApi.SubscribeDevicesResponse> getSubscribeDeviceList(int userId, int version, String... mac){
        Map<String , Object> map = new HashMap<>();
        map.put("version",version);
        // A null or empty mac array leaves out the filter key entirely, so the request carries
        // only version.
        if(mac != null && mac.length >0){
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the values with commas and no trailing separator, e.g. ("A1","B2","C3") gives
            // "A1,B2,C3" because the comma is skipped when i equals size-1; a single value gives
            // just that value.
            for(int i=0,size = mac.length;i<size;i++){
                stringBuilder.append(mac[i]);
                if(i < size-1){
                    stringBuilder.append(",");
                }
            }
            map.put("filter",stringBuilder.toString());
        }
        return mDeviceApi.getUserSubscribeDevices(userId,map);
    }
    /**
     * Call<String> results like this one are returned as raw text by the scalars converter, so the
     * caller parses the property JSON itself.
     */
    public Call<String> setDeviceProperty(String productId, int deviceId,Map<String,Object> request){
        return mDeviceApi.postProductDeviceProperty(productId,deviceId,request);
    }

    public Call<String> getDeviceProperty(String productId, int deviceId){
        return mDeviceApi.getProductDeviceProperty(productId,deviceId);
    }
    public Call<String> unSubscribeDevice(int userId, DeviceApi.UnSubscribeRequest request){
        return mDeviceApi.postUserUnSubscribe(userId,request);
    }
    public Call<DeviceApi.DeviceSubscribeUsersResponse> getDeviceSubscribeUserList(int userId, int iotId){
        return mDeviceApi.getDeviceSubscribeUsers(userId,iotId);
    }
    public Call<DeviceApi.ShareDeviceResponse> shareDevice(DeviceApi.ShareDeviceRequest request){
        return mDeviceApi.postShareDevice(request);
    }
    public Call<String> shareDeviceCancel(DeviceApi.ShareDeviceCancelRequest request){
        return mDeviceApi.postShareDeviceCancel(request);
    }
    public Call<String> shareDeviceAccept(DeviceApi.ShareDeviceAcceptRequest request){
        return mDeviceApi.postShareDeviceAccept(request);
    }
    public Call<String> shareDeviceDeny(DeviceApi.ShareDeviceDenyRequest request){
        return mDeviceApi.postShareDeviceDeny(request);
    }
    /**
     * Overloaded with the CommonQuery.Request version further down, which forwards to a different
     * endpoint and returns a paged response instead of a plain list.
     */
    public Call<List<DeviceApi.ShareDeviceItem>> getDeviceShareList(){
        return mDeviceApi.getShareDeviceList();
    }
    public Call<String> deleteDeviceShareRecord(String inviteCode){
        return mDeviceApi.deleteShareDeviceMoreDelete(inviteCode);
    }
    public Call<DeviceApi.DeviceNewestVersionResponse> getDeviceNewestVersion(DeviceApi.DeviceNewestVersionRequest request){
        return mDeviceApi.postUpgradeDeviceNewestVersion(request);
    }
    public Call<String> upgradeDevice(DeviceApi.UpgradeDeviceRequest request){
        return mDeviceApi.postUpgradeDevice(request);
    }
    /**
     * The response is parsed by ProductVDeviceAdapter, which was built with the Builder's
     * dataPointCount.
     */
    public Call<DeviceApi.ProductVDeviceResponse> getVDeviceData(String productId, int deviceId){
        return mDeviceApi.getProductVDevice(productId,deviceId);
    }
    /**
     * Snapshot entries in the response are parsed by DeviceSnapshotAdapter, which also depends on
     * dataPointCount.
     */
    public Call<DeviceApi.DeviceSnapshotResponse> getDeviceSnapshot(String productId, int deviceId,DeviceApi.DeviceSnapshotRequest request){
        return mDeviceApi.postProductDeviceSnapshot(productId,deviceId,request);
    }
    public  Call<List<DeviceApi.DataPointsResponse>> getDataPointList(String productId){
        return mDeviceApi.getProductDataPoints(productId);
    }
    /**
     * The request's Query and Order parts are serialized by the CommonQueryJsonAdapter adapters
     * registered in getGson().
     */
    public Call<CommonQuery.Response<DeviceApi.AlertLog>> getDeviceAlertLogs(String productId, int deviceId, CommonQuery.Request request){
        return mDeviceApi.postProductDeviceAlertLogs(productId,deviceId,request);
    }
    public Call<DeviceApi.SnSubscribeResponse> snSubscribeDevice(int userId, DeviceApi.SnSubscribeRequest dataRequest) {
        return mDeviceApi.postUserSnSubscribe(userId, dataRequest);
    }
    public Call<DeviceApi.QRCodeSubscribeResponse> qrCodeSubscribeDevice(int userId, DeviceApi.QRCodeSubscribeRequest dataRequest) {
        return mDeviceApi.postUserQRCodeSubscribe(userId, dataRequest);
    }
    public Call<DeviceApi.DeviceGeographyResponse> getDeviceGeography(String productId, int deviceId){
        return mDeviceApi.getProductDeviceGeography(productId,deviceId);
    }
    public Call<DeviceApi.DeviceResponse> updateDeviceInfo(String productId, int deviceId, DeviceApi.DeviceRequest request){
        return mDeviceApi.putProductDevice(productId,deviceId,request);
    }
    public Call<DeviceApi.DeviceResponse> getDeviceInfo(String productId, int deviceId){
        return mDeviceApi.getProductDevice(productId,deviceId);
    }
    public Call<String> setDeviceGeography(String productId, int deviceId, DeviceApi.DeviceGeographyRequest request){
        return mDeviceApi.putProductDeviceGeography(productId,deviceId,request);
    }
    public Call<String> setDeviceDataPoint(int deviceId, DeviceApi.DeviceDataPointRequest request){
        return mDeviceApi.postDeviceCommandDataPoint(deviceId, request);
    }
    public Call<String> userSubscribeBluetooth(int userId, DeviceApi.SubscribeBluetoothRequest request){
        return mDeviceApi.postUserSubscribeBluetooth(userId, request);
    }
    /**
     * Same method name as the no-argument getDeviceShareList, told apart only by the parameter;
     * this one takes a query and returns a paged result.
     */
    public Call<CommonQuery.Response<DeviceApi.ShareDeviceItem>> getDeviceShareList(CommonQuery.Request request){
        return mDeviceApi.postShareDeviceList(request);
    }
    public Call<String> getProductProperty(String productId){
        return mDeviceApi.getProductProperty(productId);
    }
    public Call<String> deleteDeviceShareList(DeviceApi.ShareDeviceDeleteRequest request){
        return mDeviceApi.postShareDeviceDeletedList(request);
    }

    public Call<DeviceApi.DeviceInfo> postDeviceSubscribedInfo(int userId, int iotId, DeviceApi.SubscribedInfo info){
        return mDeviceApi.postDeviceSubscribedInfo(userId,iotId,info);
    }

    public Call<DeviceApi.DeviceInfo> getDeviceSubscribedInfo(int userId, int iotId){
        return mDeviceApi.getDeviceSubscribedInfo(userId,iotId);
    }

    /**
     * The pairing array is handed unchanged to the service interface, which decides how it is
     * encoded.
     */
    public Call<String> deleteDeviceSubscribedInfo(int userId, int iotId, String[] pairing){
        return mDeviceApi.deleteDeviceSubscribedInfo(userId,iotId,pairing);
    }

    public Call<DeviceApi.ListResponse<DeviceApi.DeviceInfo>> postQueryDeviceSubscribedInfos(int userId, DeviceApi.QueryDeviceInfos infos){
        return mDeviceApi.postQueryDeviceSubscribedInfos(userId,infos);
    }
    public Call<DeviceApi.DeviceOnlineStateResponse> postQueryDevicesOnlineState(int userId, DeviceApi.DeviceOnlineStateRequest request){
        return mDeviceApi.postQueryDevicesOnlineState(userId, request);
    }
    public Call<List<DeviceApi.SubscribeDevicesResponse.Device>> getSubscribedDeviceByGatewayId(int userId, int deviceId){
        return mDeviceApi.getUserSubscribedDeviceByGatewayId(userId,deviceId);
    }
    public Call<HomeApi.HomeResponse> createHome(HomeApi.HomeRequest request){
        return mHomeApi.postHome(request);
    }
    public Call<String> updateHome(String homeId, HomeApi.HomeRequest request){
        return mHomeApi.putHome(homeId,request);
    }
    public Call<String> deleteHome(String homeId){
        return mHomeApi.deleteHome(homeId);
    }
    public Call<HomeApi.UserInviteResponse> inviteHomeUser(String homeId, HomeApi.UserInviteRequest request){
        return mHomeApi.postHomeUserInvite(homeId,request);
    }
    public Call<HomeApi.InviteeListResponse> getHomeInviteeList(int userId){
        return mHomeApi.getHomeInviteeList(userId);
    }
    public Call<HomeApi.InviterListResponse> getHomeInviterList(int userId){
        return mHomeApi.getHomeInviterList(userId);
    }
    public Call<String> acceptHomeInvite(String homeId, HomeApi.UserAcceptRequest request){
        return mHomeApi.postHomeUserAccept(homeId,request);
    }
    public Call<String> denyHomeInvite(String homeId, HomeApi.UserDenyRequest request){
        return mHomeApi.postHomeUserDeny(homeId,request);
    }
    public Call<String> deleteHomeUser(String homeId, int userId){
        return mHomeApi.deleteHomeUser(homeId,userId);
    }
    public Call<String> updateHomeUser(String homeId, int userId, HomeApi.HomeUserRequest request){
        return mHomeApi.putHomeUser(homeId,userId,request);
    }
    /**
     * The map is passed through unchanged; the caller chooses all query keys and values.
     */
    public Call<HomeApi.HomesResponse> getHomeList(Map<String,Object> map){
        return mHomeApi.getHomes(map);
    }
    public Call<String> addHomeDevice(String homeId, HomeApi.DeviceAddRequest request){
        return mHomeApi.postHomeDeviceAdd(homeId,request);
    }
    public Call<String> deleteHomeDevice(String homeId, int iotId){
        return mHomeApi.deleteHomeDevice(homeId,iotId);
    }
    public Call<HomeApi.HomeDevicesResponse> getHomeDeviceList(String homeId){
        return mHomeApi.getHomeDevices(homeId);
    }
    public Call<String> updateHomeDevicePermission(String homeId, HomeApi.DevicePermissionRequest request){
        return mHomeApi.putHomeDevicePermission(homeId,request);
    }
    public Call<String> setHomeProperty(String homeId, Map<String,HomeApi.HomeProperty> request){
        return mHomeApi.postHomeProperty(homeId,request);
    }
    public Call<Map<String,HomeApi.HomeProperty>> getHomeProperty(String homeId){
        return mHomeApi.getHomeProperty(homeId);
    }
    public Call<List<HomeApi.DeviceAuthorityResponse>> getAllHomeDeviceAuthorityList(String homeId){
        return mHomeApi.getHomesDeviceAuthority(homeId);
    }
    /**
     * Narrows the list to one user by userId; the one-argument overload above calls a different
     * method on HomeApi with only the homeId.
     */
    public Call<List<HomeApi.DeviceAuthorityResponse>> getHomeDeviceAuthorityList(String homeId, int userId){
        return mHomeApi.getHomesDeviceAuthority(homeId,userId);
    }
    public Call<String> deleteHomesInvitation(HomeApi.InvitationDeleteRequest request){
        return mHomeApi.deleteHomesInvitationDelete(request);
    }
    public Call<String> cancelHomeInvite(String homeId, HomeApi.InviteCancelRequest request){
        return mHomeApi.postHomeInviteCancel(homeId,request);
    }
    public Call<HomeApi.MessageAddResponse> addInboxMessage(String homeId, HomeApi.MessageAddRequest request){
        return mHomeApi.postHomeInboxMessageAdd(homeId,request);
    }
    public Call<CommonQuery.Response<HomeApi.InboxMessage>> getInboxMessageList(String homeId, CommonQuery.Request request){
        return mHomeApi.postHomeInboxMessages(homeId,request);
    }
    public Call<String> deleteInboxMessage(String homeId, String messageId){
        return mHomeApi.deleteHomeInboxMessage(homeId,messageId);
    }
    public Call<String> deleteAllInboxMessages(String homeId){
        return mHomeApi.deleteHomeInboxAllMessages(homeId);
    }
    public Call<String> userRegisterGcm(int userId, PushApi.RegisterRequest request){
        return mPushApi.postUserGcmRegister(userId,request);
    }
    public Call<String> userUnregisterGcm(int userId, PushApi.UnregisterRequest request){
        return mPushApi.postUserGcmUnregister(userId,request);
    }
    /**
     * Sent through the no-token client, as are the other third-party auth calls, since
     * ThirdPartyAuthApi is created from noAccessTokenRetrofit.
     */
    public Call<ThirdPartyAuthApi.AuthResponse> authorizeThirdPartyUser(ThirdPartyAuthApi.AuthRequest request){
        return mThirdPartyAuthApi.auth(request);
    }
    public Call<ThirdPartyAuthApi.AuthAbroadResponse> authorizeThirdPartyUserAbroad(ThirdPartyAuthApi.AuthAbroadRequest request){
        return mThirdPartyAuthApi.authAbroad(request);
    }
    public Call<String> thirdUserInitPwd(int userId, ThirdPartyApi.InitPwdRequest request){
        return mThirdPartyApi.postUserInitPwd(userId,request);
    }
    public Call<String> bindThirdUser(int userId, ThirdPartyApi.BindThirdRequest request){
        return mThirdPartyApi.postUserBindThird(userId,request);
    }
    public Call<String> unbindThirdUser(int userId, ThirdPartyApi.UnbindThirdRequest request){
        return mThirdPartyApi.postUserUnbindThird(userId,request);
    }
    public Call<String> bindForeignThirdUser(int userId, ThirdPartyApi.BindThirdForeignRequest request){
        return mThirdPartyApi.postUserBindThirdForeign(userId,request);
    }
    /**
     * UserAuthApi methods, from registration through SMS login, all go through the client without
     * the access-token interceptor.
     */
    public Call<UserAuthApi.EmailRegisterResponse> registEmailAccount(UserAuthApi.EmailRegisterRequest registerRequest) {
        return mUserAuthApi.postEmailRegister(registerRequest);
    }

    public Call<String> activateEmailAccount(UserAuthApi.EmailActivateRequest emailActivateRequest) {
        return mUserAuthApi.postUserEmailActivate(emailActivateRequest);
    }

    public Call<String> registerPhoneVerifyCode(UserAuthApi.RegisterVerifyCodeRequest registerVerifyCodeRequest) {
        return mUserAuthApi.postUserRegisterVerifyCode(registerVerifyCodeRequest);
    }

    public Call<String> registerEmailVerifyCode(UserAuthApi.RegisterEmailVerifyCodeRequest registerEmailVerifyCodeRequest) {
        return mUserAuthApi.postUserRegisterEmailVerifyCode(registerEmailVerifyCodeRequest);
    }

    public Call<UserAuthApi.RegisterCaptchaResponse> registerPhoneCaptcha(UserAuthApi.RegisterCaptchaRequest registerCaptchaRequest) {
        return mUserAuthApi.postUserRegisterCaptcha(registerCaptchaRequest);
    }

    public Call<UserAuthApi.PhoneRegisterResponse> registPhoneAccount(UserAuthApi.PhoneRegisterRequest registerRequest) {
        return mUserAuthApi.postPhoneRegister(registerRequest);
    }

    public Call<UserAuthApi.EmailVerifyCodeRegisterResponse> registerEmailVerifyCodeAccount(UserAuthApi.EmailVerifyCodeRegisterRequest registerRequest) {
        return mUserAuthApi.postEmailVerifyCodeRegister(registerRequest);
    }

    /**
     * Sent without the token interceptor because UserAuthApi lives on noAccessTokenRetrofit.
     */
    public Call<UserAuthApi.UserAuthResponse> authorizeUser(UserAuthApi.UserAuthRequest authRequest) {
        return mUserAuthApi.postUserAuth(authRequest);
    }

    public Call<String> sendPasswordFound(UserAuthApi.PasswordForgotRequest passwordForgotRequest) {
        return mUserAuthApi.postUserPasswordForgot(passwordForgotRequest);
    }

    public Call<String> sendEmailPasswordFound(UserAuthApi.EmailPasswordForgotRequest emailPasswordForgotRequest) {
        return mUserAuthApi.postUserEmailPasswordForgot(emailPasswordForgotRequest);
    }

    public Call<UserAuthApi.PasswordCaptchaResponse> getPasswordFoundCaptcha(UserAuthApi.PasswordCaptchaRequest passwordCaptchaRequest) {
        return mUserAuthApi.postUserPasswordCaptcha(passwordCaptchaRequest);
    }

    public Call<String> sendPasswordReset(UserAuthApi.PasswordFoundBackRequest passwordFoundBackRequest) {
        return mUserAuthApi.postUserPasswordFoundBack(passwordFoundBackRequest);
    }

    public Call<UserAuthApi.VerifyCodeVerifyResponse> verifyPhoneVerifyCode(UserAuthApi.VerifyCodeVerifyRequest verifyCodeVerifyRequest) {
        return mUserAuthApi.postUserVerifyCodeVerify(verifyCodeVerifyRequest);
    }

    public Call<UserAuthApi.UserOpenInfoResponse> getUserOpenInfo(int userId){
        return mUserAuthApi.getUserOpenInfo(userId);
    }

    public Call<String> posUserSmsVerifyCode(UserAuthApi.UserSmsVerifyCodeRequest request){
        return  mUserAuthApi.posUserSmsVerifyCode(request);
    }

    public Call<UserAuthApi.UserSmsCaptchaResponse> posUserSmsCaptcha(UserAuthApi.UserSmsCaptchaRequest request){
        return  mUserAuthApi.posUserSmsCaptcha(request);
    }

    public Call<UserAuthApi.UserSmsAuthResponse> authorizeSmsUser(UserAuthApi.UserSmsAuthRequest request){
        return mUserAuthApi.posUserSmsAuth(request);
    }
    /**
     * Unlike authorizeUser, token refresh goes through the client with the access-token
     * interceptor, because UserApi is created from hasAccessTokenRetrofit.
     */
    public Call<UserApi.TokenRefreshResponse> refreshToken(UserApi.TokenRefreshRequest request){
        return mUserApi.postUserTokenRefresh(request);
    }
    public Call<UserApi.UserInfoResponse> getUserInfo(int userId){
        return mUserApi.getUserInfo(userId);
    }
    public Call<String> updateUserInfo(int userId, UserApi.UserRequest request){
        return mUserApi.putUser(userId,request);
    }
    public Call<String> updatePassword(UserApi.PasswordResetRequest request){
        return mUserApi.putUserPasswordReset(request);
    }
    public Call<String> updatePhoneVerifyCode(int userId, UserApi.SmsVerifyCodeRequest request){
        return mUserApi.postUserPhoneSmsVerifyCode(userId,request);
    }
    public Call<UserApi.SmsCaptchaResponse> updatePhoneCaptcha(int userId, UserApi.SmsCaptchaRequest request){
        return mUserApi.postUserPhoneSmsCaptcha(userId,request);
    }
    public Call<String> sendPhoneUpdate(int userId, UserApi.UserPhoneRequest request){
        return mUserApi.putUserPhone(userId,request);
    }
    public Call<String> updateEmailVerifyCode(int userId, UserApi.EmailVerifyCodeRequest request){
        return mUserApi.postUserEmailVerifyCode(userId,request);
    }
    public Call<UserApi.EmailCaptchaResponse> updateEmailCaptcha(int userId, UserApi.EmailCaptchaRequest request){
        return mUserApi.postUserEmailCaptcha(userId,request);
    }
    public Call<String> sendEmailUpdate(int userId, UserApi.UserEmailRequest request){
        return mUserApi.putUserEmail(userId,request);
    }

    /**
     * fileType must be a full media type string such as "image/png"; OkHttp's MediaType.parse
     * returns null for a malformed one, and that case is rejected before any request is built.
     */
    public Call<UserApi.AvatarUploadResponse> uploadAccountAvatar(String fileType, byte[] bytes){
        MediaType mediaType = MediaType.parse(fileType);
        if(mediaType == null){
            throw new IllegalArgumentException("mediaType is not support.");
        }
        // Only the subtype is sent as the first argument, e.g. "image/png" gives "png", while the
        // full media type becomes the body's content type.
        return mUserApi.postUserAvatarUpload
                (mediaType.subtype(), RequestBody.create(mediaType, bytes));
    }
    public Call<String> uploadClientInfo(int userId, UserApi.ClientInfoRequest request){
        return mUserApi.postUserClientInfo(userId,request);
    }
    public Call<String> initThirdPartyPhoneRequest(int userId, UserApi.InitThirdPartyPhoneRequest request) {
        return mUserApi.initThirdPartyUserPhone(userId,request);
    }
    public Call<String> deleteUserCancelled(){
        return mUserApi.deleteUserCancelled();
    }
    public Call<CommonQuery.Response<UserMessageApi.Message>> getUserMessageList(int userId, CommonQuery.Request request) {
        return mUserMessageApi.postUserMessages(userId, request);
    }

    /**
     * The varargs ids arrive as a String array and are forwarded as that array; deleteMessage
     * below does the same.
     */
    public Call<String> setMessageRead(int userId, String... id) {
        return mUserMessageApi.postUserMessageRead(userId, id);
    }
    public Call<String> deleteMessage(int userId, String... id) {
        return mUserMessageApi.postUserMessageDelete(userId, id);
    }
    public Call<CommonQuery.Response<UserMessageApi.MessageBroadcast>> getMessagesBroadcastList(int userId, CommonQuery.Request request) {
        return mUserMessageApi.postUserMessagesBroadcast(userId, request);
    }
    public Call<String> userSendMessages(int userId, UserMessageApi.SendMessagesRequest request) {
        return mUserMessageApi.postUserSendMessages(userId, request);
    }
    public Call<String> userSetNotDisturb(int userId, List<UserMessageApi.NotDisturbRequest> request) {
        return mUserMessageApi.postUserSendNotDisturb(userId, request);
    }
    public Call<CommonQuery.Response<UserMessageApi.MessageP2P>> userMessagesP2P(int userId, CommonQuery.Request request) {
        return mUserMessageApi.postUserMessagesP2P(userId, request);
    }
    public Call<String> postUserMessageSetting(int userId, UserMessageApi.SettingRequest request) {
        return mUserMessageApi.postUserMessageSetting(userId, request);
    }
    public Call<String> postUserRegisterAlipush(int userId, UserMessageApi.RegisterAlipushRequest request) {
        return mUserMessageApi.postUserRegisterAlipush(userId, request);
    }
    public Call<String> postUserUnregisterAlipush(int userId, UserMessageApi.UnregisterAlipushRequest request) {
        return mUserMessageApi.postUserUnregisterAlipush(userId, request);
    }
    /**
     * The data string is forwarded unchanged, so the caller supplies the full content to store.
     */
    public Call<String> setUserProperty(int userId, String data){
        return mUserPropertyApi.postUserProperty(userId, data);
    }
    public Call<String> getUserProperty(int userId){
        return mUserPropertyApi.getUserProperty(userId);
    }
    public Call<String> updateUserProperty( int userId, String data){
        return mUserPropertyApi.putUserProperty(userId, data);
    }
    /**
     * Overload of the one-argument getUserProperty that adds a key.
     */
    public Call<String> getUserProperty(int userId, String key){
        return mUserPropertyApi.getUserProperty(userId, key);
    }
    public Call<String> deleteUserProperty( int userId,String key){
        return mUserPropertyApi.deleteUserProperty(userId, key);
    }
    /**
     * Checks mimeType before any serialization, so an unparseable type throws
     * IllegalArgumentException without building the request.
     */
    public Call<XFileApi.XFileUploadResponse> xFileUpload(String mimeType, byte[] postBodyBytes,
                                                           XFileApi.XFileUploadRequest xFileUploadRequest) {
        MediaType mediaType = MediaType.parse(mimeType);
        if(mediaType == null){
            throw new IllegalArgumentException("mediaType is not support.");
        }

        // The metadata is serialized with a new default Gson rather than the one from getGson(),
        // so the registered enum adapters do not apply to it; that JSON is then passed through
        // HttpUtils.uploadRequestToBase64 and sent next to the raw file bytes.
        return mXFileApi.postXFileUpload
                (HttpUtils.uploadRequestToBase64(new Gson().toJson(xFileUploadRequest)),
                        RequestBody.create(mediaType, postBodyBytes));
    }
    public Call<XFileApi.XFileDownloadResponse> xFileDownload(String id){
        return mXFileApi.getXFileDownload(id);
    }
    public Call<CommonQuery.Response<XFileApi.XFile>> getXFileList(CommonQuery.Request request){
        return mXFileApi.postXFileList(request);
    }
    /**
     * PluginAuthApi sits on the token client, while the validation call below uses
     * PluginAuthFunctionApi on the no-token client.
     */
    public Call<PluginAuthApi.ApplyTokenResponse> getPluginApplyToken(PluginAuthApi.ApplyTokenRequest applyTokenRequest){
        return mPluginAuthApi.getApplyToken(applyTokenRequest);
    }
    public Call<PluginAuthFunctionApi.ValidTokenResponse> validPluginToken(PluginAuthFunctionApi.ValidTokenRequest validTokenRequest){
        return mPluginAuthFunctionApi.verifyToken(validTokenRequest);
    }

    /**
     * The two ids and iotId are forwarded in the same order to the service method along with the
     * request body.
     */
    public Call<DataStatisticsApi.SnapshotStatisticResponse> deviceSnapshotStatistic(String snapshotId, String statisticId, int iotId,DataStatisticsApi.SnapshotStatisticRequest request){
        return mDataStatisticsApi.postSnapshotStatistic(snapshotId,statisticId,iotId,request);
    }



}
