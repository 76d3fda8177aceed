/*
 * Builds Retrofit clients for the environmental, feedback and operate-manager plugin services and
 * exposes their endpoints through one facade. The Builder constructor does all the network setup.
 * It makes four Retrofit instances on the same base URL, each with its own Gson and OkHttpClient,
 * and three of them carry an access-token interceptor bound to one plugin type. build() then
 * creates the three API interfaces from their matching Retrofits and hands them to a new
 * PluginApiProxy. The proxy's methods only forward their arguments and return the resulting Call
 * unexecuted.
 */
package cn.aldevia.restful.api.plugin;

import cn.aldevia.restful.XLinkPluginAuthProvider;
import cn.aldevia.restful.XLinkRestfulPluginEnum;
import cn.aldevia.restful.api.CommonQuery;
import cn.aldevia.restful.interceptor.PluginAccessTokenInterceptor;
import cn.aldevia.restful.json.CommonQueryJsonAdapter;
import cn.aldevia.restful.json.PluginEnumJsonAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PluginApiProxy {
    /**
     * Set once from the Builder and never reassigned, so a proxy keeps using the Retrofits it was
     * built from.
     */
    private EnvironmentalApi mEnvironmentalApi;
    private FeedbackApi mFeedbackApi;
    private OperateManagerApi mOperateManagerApi;

    private PluginApiProxy(Builder builder) {
        mEnvironmentalApi = builder.mEnvironmentalApi;
        mFeedbackApi = builder.mFeedbackApi;
        mOperateManagerApi = builder.mOperateManagerApi;
    }

    public static class Builder {

        /**
         * Built without a plugin type, so its client adds no access-token interceptor.
         */
        private Retrofit mPluginRetrofit;
        private Retrofit mEnvironmentalRetrofit;
        private Retrofit mFeedbackRetrofit;
        private Retrofit mOperateManagerRetrofit;

        /**
         * Package-private fields that init() fills and the private PluginApiProxy constructor
         * reads. They stay null until build() runs.
         */
        EnvironmentalApi mEnvironmentalApi;
        FeedbackApi mFeedbackApi;
        OperateManagerApi mOperateManagerApi;

        /**
         * Retrofit checks baseUrl here and throws IllegalArgumentException if the URL is malformed
         * or its path does not end in "/". A bad URL therefore fails at construction, not at the
         * first request.
         */
        public Builder(String baseUrl,
                       XLinkPluginAuthProvider authProvider, boolean loggingInterceptor) {

            // All four Retrofits share authProvider and the logging flag. Only the last argument,
            // the plugin type, differs, and it decides which token interceptor, if any, is
            // installed.
            mPluginRetrofit = createRetrofit(baseUrl, authProvider, loggingInterceptor, null);
            mEnvironmentalRetrofit = createRetrofit(baseUrl, authProvider, loggingInterceptor,
                    PluginTypeEnum.ENVIRONMENTAL);
            mFeedbackRetrofit = createRetrofit(baseUrl, authProvider, loggingInterceptor,
                    PluginTypeEnum.FEEDBACK);
            mOperateManagerRetrofit = createRetrofit(baseUrl, authProvider, loggingInterceptor,
                    PluginTypeEnum.OPERATE_MANAGER);
        }

        public Retrofit getPluginRetrofit() {
            return mPluginRetrofit;
        }

        public Retrofit getEnvironmentalRetrofit() {
            return mEnvironmentalRetrofit;
        }

        public Retrofit getFeedbackRetrofit() {
            return mFeedbackRetrofit;
        }

        public Retrofit getOperateManagerRetrofit() {
            return mOperateManagerRetrofit;
        }

        /**
         * Each call re-creates the three API interfaces from the same Retrofits and returns a new
         * PluginApiProxy. Proxies built from one Builder therefore share clients.
         */
        public PluginApiProxy build() {
            init();
            return new PluginApiProxy(this);
        }

        private void init() {
            // Each interface uses the Retrofit built for its own plugin type, so its requests pass
            // through the interceptor made for that type.
            mEnvironmentalApi = getEnvironmentalRetrofit().create(EnvironmentalApi.class);
            mFeedbackApi = getFeedbackRetrofit().create(FeedbackApi.class);
            mOperateManagerApi = getOperateManagerRetrofit().create(OperateManagerApi.class);
        }

        private Retrofit createRetrofit(String baseUrl,
                                        XLinkPluginAuthProvider authProvider, boolean loggingInterceptor,
                                        PluginTypeEnum pluginTypeEnum) {
            // Every call creates a fresh Gson and OkHttpClient, so the four Retrofits share no
            // connection pool or dispatcher.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl);
            // The order matters: Gson's converter accepts any type, so scalars comes first and
            // hands Call<String> responses back as the raw body text.
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create(getGson()));
            builder.client(getOkHttpClient(authProvider, loggingInterceptor, pluginTypeEnum));
            return builder.build();
        }

        /**
         * Adds custom adapters for the shared request's query and order types and for the two
         * plugin enums used by the feedback models. registerTypeAdapter matches those exact
         * classes only, not their subclasses.
         */
        private Gson getGson() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(CommonQuery.Query.class, new CommonQueryJsonAdapter.QueryAdapter());
            gsonBuilder.registerTypeAdapter(CommonQuery.Order.class, new CommonQueryJsonAdapter.OrderAdapter());
            gsonBuilder.registerTypeAdapter(XLinkRestfulPluginEnum.ProcessedStatus.class, new PluginEnumJsonAdapter.ProcessedStatusAdapter())
                    .registerTypeAdapter(XLinkRestfulPluginEnum.IdentitySource.class, new PluginEnumJsonAdapter.IdentitySourceAdapter());
            return gsonBuilder.create();
        }

        private OkHttpClient getOkHttpClient(XLinkPluginAuthProvider authProvider,
                                             boolean loggingInterceptor, PluginTypeEnum pluginTypeEnum) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // A null plugin type, as passed for the plugin Retrofit, skips the token interceptor.
            if (pluginTypeEnum != null) {
                builder.addInterceptor(new PluginAccessTokenInterceptor(authProvider, pluginTypeEnum));
            }
            // Application interceptors run in the order they are added. The logger therefore sits
            // inside the token interceptor and logs each request as that interceptor passed it on.
            // Level BODY logs the headers and full bodies of every request and response.
            if (loggingInterceptor) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            return builder.build();
        }
    }

    /**
     * Like every method below, this only forwards to the interface. The Call is not sent until it
     * is executed or enqueued, and it can be executed once, so a repeat needs clone().
     */
    public Call<CommonQuery.Response<EnvironmentalApi.AirQuality>>
    getAirQualityList(String appId, CommonQuery.Request request) {
        return mEnvironmentalApi.postAirQualityList(appId, request);
    }

    public Call<CommonQuery.Response<EnvironmentalApi.WeatherQuality>>
    getWeatherQualityList(String appId, CommonQuery.Request request) {
        return mEnvironmentalApi.postWeatherQualityList(appId, request);
    }

    public Call<FeedbackApi.GroupResponse> getFeedbackGroup(String appId, CommonQuery.Request request) {
        return mFeedbackApi.postFeedbackGroup(appId, request);
    }

    public Call<CommonQuery.Response<FeedbackApi.ListItem>> getFeedbackList(String appId, CommonQuery.Request request) {
        return mFeedbackApi.postFeedbackList(appId, request);
    }

    /**
     * The add methods map to the save endpoints, and the returned SaveResponse carries the new
     * feedback's "_id".
     */
    public Call<FeedbackApi.SaveResponse> addFeedback(String appId, FeedbackApi.SaveRequest request) {
        return mFeedbackApi.postFeedbackSave(appId, request);
    }

    public Call<String> updateFeedback(String appId, String feedbackId, FeedbackApi.UpdateRequest request) {
        return mFeedbackApi.putFeedbackUpdate(appId, feedbackId, request);
    }

    public Call<String> deleteFeedback(String appId, String feedbackId) {
        return mFeedbackApi.deleteFeedbackDelete(appId, feedbackId);
    }

    public Call<FeedbackApi.LabelListResponse> getFeedbackLabelList(String appId) {
        return mFeedbackApi.postFeedbackLabelList(appId);
    }

    public Call<String> addFeedbackLabel(String appId, FeedbackApi.LabelSaveRequest request) {
        return mFeedbackApi.postFeedbackLabelSave(appId, request);
    }

    public Call<CommonQuery.Response<FeedbackApi.RecordListItem>> getFeedbackRecordList(String appId, CommonQuery.Request request) {
        return mFeedbackApi.postFeedbackRecordList(appId, request);
    }

    public Call<FeedbackApi.RecordSaveResponse> addFeedbackRecord(String appId, FeedbackApi.RecordSaveRequest request) {
        return mFeedbackApi.postFeedbackRecordSave(appId, request);
    }

    public Call<String> deleteFeedbackRecord(String appId, String feedbackRecordId) {
        return mFeedbackApi.deleteFeedbackRecordDelete(appId, feedbackRecordId);
    }

    public Call<CommonQuery.Response<OperateManagerApi.ListItem>> getOperateList(String appId, CommonQuery.Request request) {
        return mOperateManagerApi.postOperatePositionList(appId, request);
    }

    public Call<OperateManagerApi.SaveResponse> addOperate(String appId, OperateManagerApi.SaveRequest request) {
        return mOperateManagerApi.postOperatePositionSave(appId, request);
    }

    /**
     * operateId fills the operatePosition_id path segment of the update URL.
     */
    public Call<String> updateOperate(String appId, String operateId, OperateManagerApi.UpdateRequest request) {
        return mOperateManagerApi.putOperatePositionUpdate(appId, operateId, request);
    }

    public Call<String> deleteOperate(String appId, String operateId) {
        return mOperateManagerApi.deleteOperatePositionDelete(appId, operateId);
    }

    public Call<CommonQuery.Response<OperateManagerApi.ContentListItem>> getOperateContentList(String appId, CommonQuery.Request request) {
        return mOperateManagerApi.postOperatePositionContentList(appId, request);
    }

    public Call<OperateManagerApi.ContentSaveResponse> addOperateContent(String appId, OperateManagerApi.ContentSaveRequest request) {
        return mOperateManagerApi.postOperatePositionContentSave(appId, request);
    }

    public Call<String> updateOperateContent(String appId, String contentId, OperateManagerApi.ContentUpdateRequest request) {
        return mOperateManagerApi.putOperatePositionContentUpdate(appId, contentId, request);
    }

    public Call<String> deleteOperateContent(String appId, String contentId) {
        return mOperateManagerApi.deleteOperatePositionContentDelete(appId, contentId);
    }

    public Call<OperateManagerApi.ContentNavigationResponse> getOperateContentNavigation(String appId) {
        return mOperateManagerApi.postOperatePositionContentNavigation(appId);
    }
}
