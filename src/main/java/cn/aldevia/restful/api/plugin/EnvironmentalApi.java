/*
 * Declares Retrofit endpoints that POST the shared query body to the airQuality module and read
 * back paged lists of air or weather readings, plus the Gson models those lists hold. Each method
 * only builds a Call; the request goes out when the caller executes or enqueues it, through the
 * client that PluginApiProxy configures. Unlike the other plugin interfaces, these methods declare
 * no Content-Type header, so the body's type comes from the Gson converter.
 */
package cn.aldevia.restful.api.plugin;

import cn.aldevia.restful.api.CommonQuery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EnvironmentalApi {

    /* 空气质量查询 */
    @POST("/module/airQuality/{app_id}/api/airQuality/list")
    Call<CommonQuery.Response<AirQuality>> postAirQualityList(@Path("app_id") String appId, @Body CommonQuery.Request request);

    /* 天气查询 */
    @POST("/module/airQuality/{app_id}/api/weatherQuality/list")
    Call<CommonQuery.Response<WeatherQuality>> postWeatherQualityList(@Path("app_id") String appId, @Body CommonQuery.Request request);

    /* 空气质量列表的响应体 */
    class AirQuality {

        /**
         * Gson fills this field from the "_id" JSON key. Fields without an annotation take their
         * JSON key from the field name itself.
         */
        @SerializedName("_id")
        public String mongoId;  // ID

        public Location location;
        /**
         * The readings are primitive floats, so a reading missing from the JSON, or null there,
         * stays 0 and cannot be told apart from a real zero.
         */
        public float aqi;
        public float pm25;
        public float pm10;
        public float so2;
        public float no2;
        public float co;
        public float o3;

        @SerializedName("stattions")
        public List<Station> stationList;

        public static class Location {

            public String id;
            public String name;
            public String position;
            public String country;
        }

        public static class Station {

            public float aqi;
            public float pm25;
            public float pm10;
            public float so2;
            public float no2;
            public float co;
            public float o3;
            public String name;
            public float latitude;
            public float longitude;
        }
    }

    /* 天气列表的响应体 */
    class WeatherQuality {

        @SerializedName("_id")
        public String mongoId;  // ID

        public Location location;
        public String text;
        public String code;
        public float temperature;
        @SerializedName("feels_like")      // 体感温度
        public float feelsLike;
        public float pressure;
        public float humidity;             // 相对湿度
        public float visibility;           // 能见度
        @SerializedName("wind_direction")
        public String windDirection;       // 风向
        @SerializedName("wind_direction_degree")
        public float windDirectionDegree;  // 风向度数
        @SerializedName("wind_speed")
        public float windSpeed;            // 风速
        @SerializedName("wind_scale")
        public float windScale;            // 风力
        public float clouds;               // 云量
        @SerializedName("dew_point")
        public float dewPoint;             // 露点温度
        @SerializedName("update_time")
        public String updateTime;          // 天气更新时间

        public static class Location {

            public String id;
            public String name;
            public String position;
            public String country;
        }
    }
}
