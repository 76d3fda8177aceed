/*
 * Names the plugin service an access-token interceptor is built for.
 */
package cn.aldevia.restful.api.plugin;

public enum PluginTypeEnum {

    ENVIRONMENTAL,

    FEEDBACK,

    OPERATE_MANAGER
}
