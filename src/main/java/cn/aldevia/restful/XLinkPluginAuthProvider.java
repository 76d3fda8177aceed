/*
 * Per-plugin-type counterpart of XLinkAuthProvider that supplies an app id and reads and stores an
 * access token.
 */
package cn.aldevia.restful;

import cn.aldevia.restful.api.plugin.PluginTypeEnum;

public interface XLinkPluginAuthProvider {
    String getPluginAppId(PluginTypeEnum type);
    String getPluginAccessToken(PluginTypeEnum type);
    void setPluginAccessToken(PluginTypeEnum type, String accessToken);
}
