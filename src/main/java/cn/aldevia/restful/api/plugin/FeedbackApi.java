/*
 * Declares the Retrofit endpoints of the feedback module, with the Gson models for their bodies:
 * grouped statistics, listing, saving, updating and deleting feedback, plus its labels and its
 * follow-up records. The app_id, and for update and delete an item id, are substituted into the
 * path. The two paged list endpoints take the shared query request and return the shared paged
 * response. Feedback and record saves return the new item's "_id", while label save, update and
 * delete return the raw body text as a String. Every method declares a JSON Content-Type header,
 * including those that send no body.
 */
package cn.aldevia.restful.api.plugin;

import cn.aldevia.restful.XLinkRestfulPluginEnum;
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

public interface FeedbackApi {

    /* 反馈协助分组 */
    @Headers("Content-Type: application/json")
    @POST("/module/feedback/{app_id}/api/feedback/group")
    Call<GroupResponse> postFeedbackGroup(@Path("app_id") String appId, @Body CommonQuery.Request request);

    /* 反馈列表 */
    @Headers("Content-Type: application/json")
    @POST("/module/feedback/{app_id}/api/class/list")
    Call<CommonQuery.Response<ListItem>> postFeedbackList(@Path("app_id") String appId, @Body CommonQuery.Request request);

    /* 添加反馈 */
    @Headers("Content-Type: application/json")
    @POST("/module/feedback/{app_id}/api/feedback/save")
    Call<SaveResponse> postFeedbackSave(@Path("app_id") String appId, @Body SaveRequest request);

    /* 更新反馈 */
    @Headers("Content-Type: application/json")
    @PUT("/module/feedback/{app_id}/api/feedback/update/{feedback_id}")
    Call<String> putFeedbackUpdate(@Path("app_id") String appId, @Path("feedback_id") String feedbackId, @Body UpdateRequest request);

    /* 删除反馈 */
    @Headers("Content-Type: application/json")
    @DELETE("/module/feedback/{app_id}/api/feedback/delete/{feedback_id}")
    Call<String> deleteFeedbackDelete(@Path("app_id") String appId, @Path("feedback_id") String feedbackId);

    /* 标签列表 */
    @Headers("Content-Type: application/json")
    @POST("/module/feedback/{app_id}/api/feedback_label/list")
    Call<LabelListResponse> postFeedbackLabelList(@Path("app_id") String appId);

    /* 添加标签 */
    @Headers("Content-Type: application/json")
    @POST("/module/feedback/{app_id}/api/feedback_label/save")
    Call<String> postFeedbackLabelSave(@Path("app_id") String appId, @Body LabelSaveRequest request);

    /* 跟进记录 */
    @Headers("Content-Type: application/json")
    @POST("/module/feedback/{app_id}/api/feedback_record/list")
    Call<CommonQuery.Response<RecordListItem>> postFeedbackRecordList(@Path("app_id") String appId, @Body CommonQuery.Request request);

    /* 添加跟进记录 */
    @Headers("Content-Type: application/json")
    @POST("/module/feedback/{app_id}/api/feedback_record/save")
    Call<RecordSaveResponse> postFeedbackRecordSave(@Path("app_id") String appId, @Body RecordSaveRequest request);

    /* 删除跟进记录 */
    @Headers("Content-Type: application/json")
    @DELETE("/module/feedback/{app_id}/api/feedback_record/delete/{feedback_record_id}")
    Call<String> deleteFeedbackRecordDelete(@Path("app_id") String appId, @Path("feedback_record_id") String feedbackRecordId);

    /* 反馈协助分组的响应体 */
    class GroupResponse {

        /**
         * Gson reads a JSON number into a String field as its text, so these counts and
         * percentages arrive unparsed. Callers must parse them before doing arithmetic.
         */
        public String total;
        public String untreatedTotal;
        public List<DayGroup> dayGroupCount;
        public List<LabelGroup> labelGroupCount;
        public String senvenCount;
        public String thirtyCount;
        public String senvenCountPercent;
        public String thirtyCountPercent;

        public static class DayGroup {

            public String label;
            /**
             * The capitalised field name is itself the JSON key, because no SerializedName
             * overrides it.
             */
            public String Count;
            public String day;
        }

        public static class LabelGroup {

            public String label;
            public String untreatedCount;
            public String treatedCount;
            public String Count;
            public String untreatedPercent;
            public String treatedPercent;
        }
    }

    /* 反馈列表的响应体 */
    class ListItem {

        @SerializedName("_id")
        public String id;  // ID

        /**
         * userId and deviceId are primitive ints, so a missing or null JSON value leaves them at
         * 0.
         */
        @SerializedName("user_id")
        public int userId;

        @SerializedName("user_name")
        public String userName;

        public String phone;
        public String email;
        public String content;
        /**
         * A missing or null image value leaves this list null rather than empty.
         */
        public List<String> image;

        @SerializedName("product_name")
        public String productName;

        @SerializedName("product_id")
        public String productId;

        @SerializedName("device_id")
        public int deviceId;

        @SerializedName("dealer_scope")
        public String dealerScope;

        @SerializedName("heavy_buyer")
        public String heavyBuyer;

        public String label;

        @SerializedName("device_info")
        public String deviceInfo;

        @SerializedName("system_version")
        public String systemVersion;

        public String distinguishability;

        @SerializedName("system_language")
        public String systemLanguage;
        public String creator;

        @SerializedName("create_id")
        public int createId;

        @SerializedName("create_time")
        public String createTime;

        @SerializedName("treated_time")
        public String treatedTime;
        /**
         * Read and written through the ProcessedStatus adapter registered in PluginApiProxy, not
         * through Gson's default enum handling.
         */
        public XLinkRestfulPluginEnum.ProcessedStatus status;
    }

    /* 添加反馈的请求体 */
    class SaveRequest {

        /**
         * With Gson's default settings, null Strings are left out of the JSON. Primitive ints such
         * as userId and deviceId are always sent, as 0 if never set.
         */
        @SerializedName("user_id")
        public int userId;

        @SerializedName("user_name")
        public String userName;

        public String phone;
        public String email;
        public String content;
        public List<String> image;

        @SerializedName("product_name")
        public String productName;

        @SerializedName("product_id")
        public String productId;

        @SerializedName("device_id")
        public int deviceId;

        @SerializedName("device_info")
        public String deviceInfo;
        public String label;

        @SerializedName("system_version")
        public String systemVersion;

        public String distinguishability;

        @SerializedName("system_language")
        public String systemLanguage;

        @SerializedName("create_time")
        public String createTime;
        public String creator;
    }

    /* 添加反馈的响应体 */
    class SaveResponse {

        @SerializedName("_id")
        public String id;  // ID
    }

    /* 更新反馈的请求体 */
    class UpdateRequest {

        /**
         * Only these two fields reach the update endpoint. Any that stays null is dropped from the
         * JSON by Gson's default settings.
         */
        @SerializedName("treated_time")
        public String treatedTime;
        public XLinkRestfulPluginEnum.ProcessedStatus status;
    }

    /* 标签列表的响应体 */
    class LabelListResponse {

        public List<String> label;
    }

    /* 添加标签的请求体 */
    class LabelSaveRequest {

        public List<String> label;
    }

    /* 跟进记录的响应体 */
    class RecordListItem {

        @SerializedName("_id")
        public String id;  // ID

        @SerializedName("user_id")
        public int userId;

        @SerializedName("feedback_id")
        public String feedbackId;
        /**
         * Converted by the IdentitySource adapter registered in PluginApiProxy.
         */
        public XLinkRestfulPluginEnum.IdentitySource source;
        public String name;
        public String content;
        public List<String> image;

        @SerializedName("dealer_scope")
        public String dealerScope;

        @SerializedName("heavy_buyer")
        public String heavyBuyer;

        /**
         * Unlike ListItem, createId is a String here and creator is an int, so Gson accepts only a
         * numeric JSON value for creator.
         */
        @SerializedName("create_id")
        public String createId;
        public int creator;

        @SerializedName("create_time")
        public String createTime;
    }

    /* 添加跟进记录的请求体 */
    class RecordSaveRequest {

        @SerializedName("feedback_id")
        public String feedbackId;
        public String name;
        public String content;
        public List<String> image;
        public String creator;

        @SerializedName("create_time")
        public String createTime;
    }

    /* 添加跟进记录的响应体 */
    class RecordSaveResponse {

        @SerializedName("_id")
        public String id;  // ID
    }
}
