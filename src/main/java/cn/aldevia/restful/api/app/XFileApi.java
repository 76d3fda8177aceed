/*
 * Declares Retrofit endpoints to upload a file, resolve a download url from a sign value, and list
 * files through the shared CommonQuery paging types. The upload sends a raw OkHttp RequestBody,
 * whose own media type Retrofit keeps, with content passed in the query string. Its reply returns
 * the stored file id and download_url.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.XLinkRestfulEnum;
import cn.aldevia.restful.api.CommonQuery;

import com.google.gson.annotations.SerializedName;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface XFileApi {

    @POST("/v2/xfile/upload")
    Call<XFileUploadResponse> postXFileUpload(@Query("content") String content, @Body RequestBody body);

    // Does not fetch the file bytes; it returns a url in XFileDownloadResponse to fetch them from.
    @GET("/v2/xfile/download")
    Call<XFileDownloadResponse> getXFileDownload(@Query("sign") String sign);

    @POST("/v2/xfile_list")
    Call<CommonQuery.Response<XFile>> postXFileList(@Body CommonQuery.Request body);

    class XFileUploadRequest {
        public String type;
        @SerializedName("public_read")
        public boolean publicRead;
        @SerializedName("file_name")
        public String fileName;
        @SerializedName("file_id")
        public String fileId;
        public String permission;
    }

    class XFileUploadResponse {
        public String id;
        @SerializedName("download_url")
        public String downloadUrl;
    }

    class XFileDownloadResponse {
        public String url;
    }

    // ower holds an OwnerType enum, while owerType holds the raw ower_type string. size is an int
    // and stays 0 when absent.
    class XFile {

        public String id;
        public String name;
        public String md5;
        @SerializedName("xlink_url")
        public String xlinkUrl;
        @SerializedName("real_url")
        public String realUrl;
        public int size;
        public XLinkRestfulEnum.OwnerType ower;
        @SerializedName("ower_type")
        public String owerType;
        @SerializedName("public_read")
        public boolean publicRead;
        @SerializedName("create_time")
        public String createTime;

    }

}
