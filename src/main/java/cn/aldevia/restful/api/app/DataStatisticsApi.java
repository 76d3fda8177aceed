/*
 * Declares one Retrofit call that posts a statistics request for one device. The snapshot id, the
 * statistic id and the device id fill the three path segments, the device id taken as an int named
 * iotId. The request names the data point indexes, a fineness and a start and end date. The
 * response returns the fineness and a list of Statistic entries, each naming a data point and its
 * mode with a list of date and value pairs kept as strings; fineness and mode are int-coded enums
 * from XLinkRestfulEnum.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.XLinkRestfulEnum;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Statistics over a device's data point snapshots.
 */
public interface DataStatisticsApi {

    @Headers("Content-Type: application/json")
    @POST("/v2/statistics/snapshot/{snapshot_id}/snapshot_statistic/{snapshot_statistic_id}/{device_id}")
    Call<SnapshotStatisticResponse> postSnapshotStatistic(@Path("snapshot_id") String snapshotId,
                                                          @Path("snapshot_statistic_id") String statisticId,
                                                          @Path("device_id") int iotId,
                                                          @Body SnapshotStatisticRequest request);

    class SnapshotStatisticRequest {
        /**
         * The data point indexes.
         */
        public List<String> datapoint;
        public XLinkRestfulEnum.StatisticFineness fineness;
        @SerializedName("date_start")
        public String dateStart;
        @SerializedName("date_end")
        public String dateEnd;
    }

    class SnapshotStatisticResponse {
        public XLinkRestfulEnum.StatisticFineness fineness;
        public List<Statistic> list;

        public static class Statistic {
            public String datapoint;
            public XLinkRestfulEnum.StatisticMode mode;
            @SerializedName("value_list")
            public List<Value> valueList;
        }

        public static class Value {
            public String date;
            public String value;
        }
    }
}
