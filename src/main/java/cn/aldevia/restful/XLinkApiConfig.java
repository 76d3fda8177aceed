/*
 * Stores process-wide client settings: server URL, port, a data point count and a per-plugin-type
 * id map, each starting from the class defaults. getInstance and defaultConfig return the same
 * lazily created object, so a setter called anywhere changes what every later reader sees;
 * XLinkRestful.init, for example, reads the data point count from it at call time.
 */
package cn.aldevia.restful;

import cn.aldevia.restful.api.plugin.PluginTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class XLinkApiConfig {

    public static final String DEFAULT_SERVER_URL = "https://api2.aldevia.cn";
    public static final int DEFAULT_SERVER_PORT = 443;
    public static final int DEFAULT_MAX_DATA_POINT_NUMBER = 200;

    private String mServerUrl = DEFAULT_SERVER_URL;
    private int mServerPort = DEFAULT_SERVER_PORT;
    private int mDataPointCount = DEFAULT_MAX_DATA_POINT_NUMBER;

    private Map<PluginTypeEnum, String> mPluginIdMap = new HashMap<>();

    public String getServerUrl() {
        return mServerUrl;
    }

    public void setServerUrl(String serverAddress) {
        if (serverAddress.endsWith("/")) {
            serverAddress = serverAddress.substring(0, serverAddress.length() - 1);
        }

        this.mServerUrl = serverAddress;
    }

    public int getServerPort() {
        return mServerPort;
    }

    public void setServerPort(int serverPort) {
        mServerPort = serverPort;
    }

    /**
     * Joins URL and port with a colon without checking whether the URL already contains a port.
     */
    public String getServerHost() {
        return mServerUrl + ":" + mServerPort;
    }

    public int getDataPointCount() {
        return mDataPointCount;
    }

    public void setDataPointCount(int dataPointCount) {
        mDataPointCount = dataPointCount;
    }

    /**
     * A null type returns null rather than looking up a null key.
     */
    public String getPluginId(PluginTypeEnum type) {
        if (type == null) {
            return null;
        }
        return mPluginIdMap.get(type);
    }

    /**
     * A null type is ignored, so nothing is ever stored under a null key here.
     */
    public void setPluginId(PluginTypeEnum type, String pluginId) {
        if (type == null) {
            return;
        }
        mPluginIdMap.put(type, pluginId);
    }

    /**
     * Merges into the existing map: matching types are overwritten and types missing from the
     * argument keep their ids.
     */
    public void setPluginIds(Map<PluginTypeEnum, String> pluginIdMap) {
        mPluginIdMap.putAll(pluginIdMap);
    }

    private static class LazyHolder {
        private static final XLinkApiConfig INSTANCE = new XLinkApiConfig();
    }

    public static XLinkApiConfig getInstance() {
        return LazyHolder.INSTANCE;
    }

    public static XLinkApiConfig defaultConfig() {
        return getInstance();
    }
}
