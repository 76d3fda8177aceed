/*
 * Callback contract through which the client reads and stores app tokens and is told to
 * reauthorize.
 */
package cn.aldevia.restful;

public interface XLinkAuthProvider {
    String getAccessToken();

    String getRefreshToken();

    void setAccessToken(String accessToken);

    void setRefreshToken(String refreshToken);

    void onReauthorization();
}
