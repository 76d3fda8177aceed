/*
 * Defines a callback that receives OkHttpClient.Builder so callers can customise the HTTP client.
 */
package cn.aldevia.restful;

import okhttp3.OkHttpClient;

public interface NetworkClientProcessor {
    void processorClient(OkHttpClient.Builder builder);
}
