/*
 * Checks the token client's snapshot-statistic call from end to end. It builds a request with data
 * point ids, a day fineness and a date range. The test then confirms how the ids from the call's
 * arguments form the path and how each field is written in the JSON body. Last, it checks how the
 * queued reply's numeric codes turn back into enum values.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.XLinkRestfulEnum;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 18: data statistics, on the token client. */
public class DataStatisticsApiTest extends RestfulTestBase {

    @Test
    public void postsTheSnapshotStatisticAndReadsItsValues() throws Exception {
        // The reply uses the codes fineness 2 and mode 3, which the later assertions expect to
        // read back as DAY and avg.
        answer("{\"fineness\":2,\"list\":[{\"datapoint\":\"1\",\"mode\":3,"
                + "\"value_list\":[{\"date\":\"2026-12-01\",\"value\":\"21.5\"}]}]}");
        DataStatisticsApi.SnapshotStatisticRequest request = new DataStatisticsApi.SnapshotStatisticRequest();
        request.datapoint = Arrays.asList("1", "4");
        request.fineness = XLinkRestfulEnum.StatisticFineness.DAY;
        request.dateStart = "2026-12-01";
        request.dateEnd = "2026-12-07";
        DataStatisticsApi.SnapshotStatisticResponse response =
                api.deviceSnapshotStatistic("snap-1", "stat-2", 77, request).execute().body();

        // The three arguments fill the path in order: snap-1 and stat-2 go into their named
        // segments, and 77 becomes the last segment.
        JsonObject body = json(withToken("POST", "/v2/statistics/snapshot/snap-1/snapshot_statistic/stat-2/77"));
        // The data point ids stay a JSON array of strings and are not turned into numbers.
        assertEquals("[\"1\",\"4\"]", body.get("datapoint").toString());
        // DAY is written as the integer 2, the same code the reply uses.
        assertEquals(2, body.get("fineness").getAsInt());
        assertEquals("2026-12-01", body.get("date_start").getAsString());
        assertEquals("2026-12-07", body.get("date_end").getAsString());

        assertEquals(XLinkRestfulEnum.StatisticFineness.DAY, response.fineness);
        DataStatisticsApi.SnapshotStatisticResponse.Statistic statistic = response.list.get(0);
        assertEquals("1", statistic.datapoint);
        assertEquals(XLinkRestfulEnum.StatisticMode.avg, statistic.mode);
        // The statistic value keeps the reply's text "21.5" as a string rather than a parsed
        // number.
        assertEquals("21.5", statistic.valueList.get(0).value);
        assertEquals("2026-12-01", statistic.valueList.get(0).date);
    }
}
