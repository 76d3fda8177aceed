/*
 * Declares Retrofit endpoints for managing operate positions and the content items shown in them,
 * with Gson models for each body. Positions and contents follow one pattern: the list call takes
 * the shared query request and returns a paged response, and save returns the new "_id". Update
 * and delete address an item by id in the path and return the raw response text as a String. A
 * position refers to its contents through a list of content ids, and each content item names a
 * module and api, the same pair the navigation endpoint lists.
 */
package cn.aldevia.restful.api.plugin;

import cn.aldevia.restful.api.CommonQuery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface OperateManagerApi {

    /* 运营位列表 */
    @Headers("Content-Type: application/json")
    @POST("/module/operatePosition/{app_id}/api/operatePosition/list")
    Call<CommonQuery.Response<ListItem>> postOperatePositionList(@Path("app_id") String appId, @Body CommonQuery.Request request);

    /* 添加运营位 */
    @Headers("Content-Type: application/json")
    @POST("/module/operatePosition/{app_id}/api/operatePosition/save")
    Call<SaveResponse> postOperatePositionSave(@Path("app_id") String appId, @Body SaveRequest request);

    /* 更新运营位 */
    @Headers("Content-Type: application/json")
    @PUT("/module/operatePosition/{app_id}/api/operatePosition/update/{operatePosition_id}")
    Call<String> putOperatePositionUpdate(@Path("app_id") String appId, @Path("operatePosition_id") String operateId, @Body UpdateRequest request);

    /* 删除运营位 */
    @Headers("Content-Type: application/json")
    @DELETE("/module/operatePosition/{app_id}/api/operatePosition/delete/{operatePosition_id}")
    Call<String> deleteOperatePositionDelete(@Path("app_id") String appId, @Path("operatePosition_id") String operateId);

    /* 内容列表 */
    @Headers("Content-Type: application/json")
    @POST("/module/operatePosition/{app_id}/api/content/list")
    Call<CommonQuery.Response<ContentListItem>> postOperatePositionContentList(@Path("app_id") String appId, @Body CommonQuery.Request request);

    /* 添加内容 */
    @Headers("Content-Type: application/json")
    @POST("/module/operatePosition/{app_id}/api/content/save")
    Call<ContentSaveResponse> postOperatePositionContentSave(@Path("app_id") String appId, @Body ContentSaveRequest request);

    /* 更新内容 */
    @Headers("Content-Type: application/json")
    @PUT("/module/operatePosition/{app_id}/api/content/update/{content_id}")
    Call<String> putOperatePositionContentUpdate(@Path("app_id") String appId, @Path("content_id") String contentId, @Body ContentUpdateRequest request);

    /* 删除内容 */
    @Headers("Content-Type: application/json")
    @DELETE("/module/operatePosition/{app_id}/api/content/delete/{content_id}")
    Call<String> deleteOperatePositionContentDelete(@Path("app_id") String appId, @Path("content_id") String contentId);

    /* 内容跳转模块 */
    @Headers("Content-Type: application/json")
    @POST("/module/operatePosition/{app_id}/api/content/navigation")
    Call<ContentNavigationResponse> postOperatePositionContentNavigation(@Path("app_id") String appId);

    /* 运营位列表的响应体 */
    class ListItem {

        @SerializedName("_id")
        public String id;  // ID
        public String name;   // 运营位名称
        /**
         * width and height are primitive ints, so a missing value reads as 0.
         */
        public int width;     // 宽度
        public int height;    // 高度
        public List<Content> content;    // 内容
        @SerializedName("create_id")
        public int createId;
        public String creator;
        @SerializedName("create_time")
        public String createTime;

        /**
         * Each of the list, save and update models declares its own Content holding only an id.
         * The three are distinct Java types even though their JSON matches.
         */
        public static class Content {

            public String id;    // ID
        }
    }

    /* 添加运营位的请求体 */
    class SaveRequest {

        public String name;    // 运营位名称
        public int width;      // 宽度
        public int height;     // 高度
        public List<Content> content;    // 内容
        public String creator;
        @SerializedName("create_time")
        public String createTime;

        public static class Content {

            public String id;
        }
    }

    /* 添加运营位的响应体 */
    class SaveResponse {

        @SerializedName("_id")
        public String id;  // ID
    }

    /* 更新运营位的请求体 */
    class UpdateRequest {

        public String name;    // 运营位名称
        public int width;    // 宽度
        public int height;  // 高度
        public List<Content> content;    // 内容

        public static class Content {

            public String id;
        }
    }

    /* 内容列表的响应体 */
    class ContentListItem {

        @SerializedName("_id")
        public String id;    // 内容 ID
        public String name;
        public List<String> images;
        public int module;
        /**
         * The JSON key "api" maps to moduleApi and the key "id" maps to moduleId, while the item's
         * own identifier comes from "_id". Changing any of these annotations changes which key is
         * read.
         */
        @SerializedName("api")
        public int moduleApi;
        @SerializedName("id")
        public int moduleId;     // 跳转模块参数: id
        @SerializedName("create_id")
        public int createId;
        public String creator;
        @SerializedName("create_time")
        public String createTime;
    }

    /* 添加内容的请求体 */
    class ContentSaveRequest {

        public String name;
        public List<String> images;
        /**
         * Primitive int fields are always serialised, so module, moduleApi and moduleId go out as
         * 0 when unset.
         */
        public int module;
        @SerializedName("api")
        public int moduleApi;
        @SerializedName("id")
        public int moduleId;    // 跳转模块参数: id
        public String creator;
        @SerializedName("create_time")
        public String createTime;
    }

    /* 添加内容的响应体 */
    class ContentSaveResponse {

        @SerializedName("_id")
        public String id;    // 内容 ID
    }

    /* 更新内容的请求体 */
    class ContentUpdateRequest {

        /**
         * Carries the same content fields as ContentSaveRequest but no creator or creation time.
         */
        public String name;
        public List<String> images;
        public int module;
        @SerializedName("api")
        public int moduleApi;
        @SerializedName("id")
        public int moduleId;    // 跳转模块参数: id
    }

    /* 内容跳转模块的响应体 */
    class ContentNavigationResponse {

        public List<ContentNavigation> list;

        public static class ContentNavigation {

            /**
             * name is typed int here, so Gson accepts only a numeric JSON value for it.
             */
            public int name;
            public int module;
            @SerializedName("api")
            public int moduleApi;
        }
    }
}
