/*
 * Holds one process-wide set of API proxies and Retrofit instances, which init fills and deinit
 * clears. init builds an ApplicationApiProxy.Builder and a PluginApiProxy.Builder from the same
 * base URL, then copies each builder's proxy and Retrofit objects into fields of a single hidden
 * instance. Every accessor except isInitialized, getVersion and deinit first calls
 * checkInitialized, so init must run before them. The HTTP client getters return the call factory
 * of one stored Retrofit, cast to OkHttpClient.
 */
package cn.aldevia.restful;

import cn.aldevia.restful.api.app.ApplicationApiProxy;
import cn.aldevia.restful.api.plugin.PluginApiProxy;
import cn.aldevia.restful.api.plugin.PluginTypeEnum;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class XLinkRestful {
    private static final String TAG = "XLinkRestful";

    /**
     * Initialization is judged by this builder alone being non-null; the application proxy and the
     * three Retrofit fields below are taken from it.
     */
    private ApplicationApiProxy.Builder applicationApiBuilder;
    private ApplicationApiProxy applicationApi;
    private Retrofit noAccessTokenRetrofit;
    private Retrofit hasAccessTokenRetrofit;
    private Retrofit baseRetrofit;

    /**
     * These plugin-side fields come from the plugin builder, which gets the plugin auth provider
     * but neither the data point count nor the processor.
     */
    private PluginApiProxy.Builder pluginApiBuilder;
    private PluginApiProxy pluginApi;
    private Retrofit pluginRetrofit;
    private Retrofit environmentalRetrofit;
    private Retrofit feedbackRetrofit;
    private Retrofit operateManagerRetrofit;

    private XLinkRestful() {
    }

    /**
     * Reads the data point count from the shared XLinkApiConfig when called and passes null as the
     * processor.
     */
    @Deprecated
    public static void init(String baseUrl,
                            XLinkAuthProvider xLinkProvider, XLinkPluginAuthProvider xLinkPluginProvider, boolean debug) {
        init(baseUrl, XLinkApiConfig.getInstance().getDataPointCount(), xLinkProvider, xLinkPluginProvider, null, debug);
    }

    /**
     * Forwards the given processor, but the data point count still comes from XLinkApiConfig, so
     * any change to it must be made before this call.
     */
    public static void init(String baseUrl, XLinkAuthProvider xLinkProvider, XLinkPluginAuthProvider xLinkPluginProvider, NetworkClientProcessor processor, boolean debug) {
        init(baseUrl, XLinkApiConfig.getInstance().getDataPointCount(), xLinkProvider, xLinkPluginProvider, processor, debug);
    }

    /**
     * Because applicationApiBuilder is assigned first, isInitialized becomes true once that
     * constructor returns. A second call replaces every stored object with newly built ones.
     */
    private static void init(String baseUrl, int dataPointCount, XLinkAuthProvider xLinkProvider, XLinkPluginAuthProvider xLinkPluginProvider, NetworkClientProcessor processor, boolean debug) {
        getInstance().applicationApiBuilder = new ApplicationApiProxy.Builder(baseUrl, dataPointCount, xLinkProvider, processor, debug);
        getInstance().applicationApi = getInstance().applicationApiBuilder.build();
        getInstance().noAccessTokenRetrofit = getInstance().applicationApiBuilder.getNoAccessTokenRetrofit();
        getInstance().hasAccessTokenRetrofit = getInstance().applicationApiBuilder.getHasAccessTokenRetrofit();
        getInstance().baseRetrofit = getInstance().applicationApiBuilder.getBaseRetrofit();

        getInstance().pluginApiBuilder = new PluginApiProxy.Builder(baseUrl, xLinkPluginProvider, debug);
        getInstance().pluginApi = getInstance().pluginApiBuilder.build();
        getInstance().pluginRetrofit = getInstance().pluginApiBuilder.getPluginRetrofit();
        getInstance().environmentalRetrofit = getInstance().pluginApiBuilder.getEnvironmentalRetrofit();
        getInstance().feedbackRetrofit = getInstance().pluginApiBuilder.getFeedbackRetrofit();
        getInstance().operateManagerRetrofit = getInstance().pluginApiBuilder.getOperateManagerRetrofit();
    }

    /**
     * Does nothing if init never ran. Otherwise it nulls every stored reference, including
     * applicationApiBuilder, so later accessors throw from checkInitialized until init runs again.
     */
    public static void deinit() {
        if (isInitialized()) {
            getInstance().applicationApi = null;
            getInstance().noAccessTokenRetrofit = null;
            getInstance().hasAccessTokenRetrofit = null;
            getInstance().baseRetrofit = null;
            getInstance().applicationApiBuilder = null;

            getInstance().pluginApi = null;
            getInstance().pluginRetrofit = null;
            getInstance().environmentalRetrofit = null;
            getInstance().feedbackRetrofit = null;
            getInstance().operateManagerRetrofit = null;
            getInstance().pluginApiBuilder = null;
        }
    }

    public static Retrofit getBaseRetrofit() {
        getInstance().checkInitialized();
        return getInstance().baseRetrofit;
    }

    /**
     * Returns the call factory of the access-token Retrofit; the cast throws ClassCastException if
     * that factory is not an OkHttpClient.
     */
    public static OkHttpClient getApiHttpClient() {
        getInstance().checkInitialized();
        return (OkHttpClient) getInstance().hasAccessTokenRetrofit.callFactory();
    }

    /**
     * Same cast as getApiHttpClient, applied to the Retrofit that is held as having no access
     * token.
     */
    public static OkHttpClient getAuthHttpClient() {
        getInstance().checkInitialized();
        return (OkHttpClient) getInstance().noAccessTokenRetrofit.callFactory();
    }

    public static ApplicationApiProxy getApplicationApi() {
        getInstance().checkInitialized();
        return getInstance().applicationApi;
    }

    /**
     * A null type, and any value not matched by a case, both fall back to the client of the
     * general plugin Retrofit; ENVIRONMENTAL, for example, gets environmentalRetrofit's client
     * instead.
     */
    public static OkHttpClient getPluginHttpClient(PluginTypeEnum pluginTypeEnum) {
        getInstance().checkInitialized();
        if (pluginTypeEnum == null) {
            return (OkHttpClient) getInstance().pluginRetrofit.callFactory();
        }
        switch (pluginTypeEnum) {
            case ENVIRONMENTAL:
                return (OkHttpClient) getInstance().environmentalRetrofit.callFactory();
            case FEEDBACK:
                return (OkHttpClient) getInstance().feedbackRetrofit.callFactory();
            case OPERATE_MANAGER:
                return (OkHttpClient) getInstance().operateManagerRetrofit.callFactory();
        }
        return (OkHttpClient) getInstance().pluginRetrofit.callFactory();
    }

    public static PluginApiProxy getPluginApi() {
        getInstance().checkInitialized();
        return getInstance().pluginApi;
    }

    /**
     * Reads only applicationApiBuilder and never throws, so callers can test it before calling the
     * other accessors.
     */
    public static boolean isInitialized() {
        return getInstance().applicationApiBuilder != null;
    }

    public static String getVersion() {
        return RestfulBuildConfig.VERSION_NAME;
    }

    /**
     * Fails early with a hint instead of letting a null field cause a plain NullPointerException
     * later inside a getter.
     */
    private void checkInitialized() {
        if (applicationApiBuilder == null) {
            throw new NullPointerException("have you called init method of XLinkRestful?");
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes sure only one is created.
     */
    private static class LazyHolder {
        private static final XLinkRestful INSTANCE = new XLinkRestful();
    }

    private static XLinkRestful getInstance() {
        return XLinkRestful.LazyHolder.INSTANCE;
    }
}
