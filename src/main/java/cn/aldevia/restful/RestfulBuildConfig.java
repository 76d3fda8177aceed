/*
 * Holds the library's version string, which XLinkRestful.getVersion returns.
 */
package cn.aldevia.restful;

public class RestfulBuildConfig {
    public static final String VERSION_NAME = "0.0.2.7";
}
