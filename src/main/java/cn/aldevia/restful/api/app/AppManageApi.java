/*
 * Declares two Retrofit calls whose Call objects the caller runs. getApkLatest sends a GET with
 * the app id in the path and the corp id as the corp_id query parameter, and reads the download
 * url, version, illustration text and md5 as strings. postSplashWndList posts the corp and app ids
 * as a JSON body and reads a count with a list of pictures. Fields without SerializedName, such as
 * url, use their Java name as the wire key, so renaming them changes the key.
 */
package cn.aldevia.restful.api.app;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's newest Android package and its splash pictures, read before a user logs in.
 */
public interface AppManageApi {

    @Headers("Content-Type: application/json")
    @GET("/v2/plugin/app_android_apk/{app_id}/latest")
    Call<ApkLatestResponse> getApkLatest(@Path("app_id") String appId, @Query("corp_id") String corpId);

    @Headers("Content-Type: application/json")
    @POST("/v2/plugin/app_splashwnd_list")
    Call<SplashWndListResponse> postSplashWndList(@Body SplashWndListRequest request);

    class ApkLatestResponse {
        public String url;
        public String version;
        public String illustration;
        public String md5;
    }

    class SplashWndListRequest {
        @SerializedName("corp_id")
        public String corpId;
        @SerializedName("app_id")
        public String appId;
    }

    class SplashWndListResponse {
        public int count;
        public List<Picture> list;

        public static class Picture {
            @SerializedName("picture_id")
            public String pictureId;
            @SerializedName("picture_size")
            public String pictureSize;
            @SerializedName("picture_description")
            public String pictureDescription;
            @SerializedName("picture_url")
            public String pictureUrl;
            @SerializedName("create_time")
            public String createTime;
        }
    }
}
