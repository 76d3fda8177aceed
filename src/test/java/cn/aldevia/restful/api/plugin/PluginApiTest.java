/*
 * Exercises the environmental, feedback and operate-position plugin calls made through the proxy
 * that XLinkRestful.getPluginApi returns. Each call is checked for its method, its path under
 * module, plugin, app id and api, its own plugin Access-Token and, where it matters, its JSON
 * body. Every step queues a reply with answer, makes the call, then uses sent to take the recorded
 * request, check its token and return its body. Replies with an _id key fill id or mongoId fields,
 * and several calls return the raw reply text instead of a parsed object.
 */
package cn.aldevia.restful.api.plugin;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.XLinkRestful;
import cn.aldevia.restful.XLinkRestfulPluginEnum;
import cn.aldevia.restful.api.CommonQuery;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Jobs 19 to 21: the air quality, feedback and operate-position plugins. */
public class PluginApiTest extends RestfulTestBase {
    /**
     * Shared paging request. Only the air quality test changes it; JUnit builds a new instance for
     * each test method, so that change never reaches the other tests.
     */
    private final CommonQuery.Request page = new CommonQuery.Request();

    /**
     * Takes the request for the method and path, asserts it carried the given plugin token and
     * returns its body. Each plugin has its own token, so a call sent with another plugin's token
     * fails here.
     */
    private String sent(String method, String path, String token) throws InterruptedException {
        RecordedRequest request = taken(method, path);
        assertEquals(token, request.getHeader("Access-Token"));
        return request.getBody().readUtf8();
    }

    @Test
    public void readsAirQualityAndWeather() throws Exception {
        PluginApiProxy plugins = XLinkRestful.getPluginApi();
        page.limit = 1;
        // _id fills mongoId, and the stattions key, spelled as the reply spells it, fills
        // stationList. pm25 is read as a decimal.
        answer("{\"count\":1,\"list\":[{\"_id\":\"a1\",\"location\":{\"name\":\"Guangzhou\"},\"aqi\":42,"
                + "\"stattions\":[{\"name\":\"Tianhe\",\"pm25\":12.5}]}]}");
        EnvironmentalApi.AirQuality air = plugins.getAirQualityList("env-app", page).execute().body().list.get(0);
        assertEquals("{\"offset\":0,\"limit\":1}",
                sent("POST", "/module/airQuality/env-app/api/airQuality/list", "plugin-environmental"));
        assertEquals("a1", air.mongoId);
        assertEquals("Guangzhou", air.location.name);
        // aqi is compared as a double with zero tolerance, so 42 must arrive exactly.
        assertEquals(42, air.aqi, 0);
        assertEquals(12.5, air.stationList.get(0).pm25, 0);

        // feels_like and wind_direction fill the camelCase fields feelsLike and windDirection.
        answer("{\"count\":1,\"list\":[{\"_id\":\"w1\",\"text\":\"Sunny\",\"feels_like\":27.5,\"wind_direction\":\"N\"}]}");
        EnvironmentalApi.WeatherQuality weather = plugins.getWeatherQualityList("env-app", page).execute().body().list.get(0);
        sent("POST", "/module/airQuality/env-app/api/weatherQuality/list", "plugin-environmental");
        assertEquals("Sunny", weather.text);
        assertEquals(27.5, weather.feelsLike, 0);
        assertEquals("N", weather.windDirection);
    }

    @Test
    public void managesFeedbackLabelsAndRecords() throws Exception {
        PluginApiProxy plugins = XLinkRestful.getPluginApi();
        String base = "/module/feedback/fb-app/api/";
        answer("{\"_id\":\"f1\"}");
        FeedbackApi.SaveRequest save = new FeedbackApi.SaveRequest();
        save.userId = 5;
        save.content = "It hums";
        save.image = Collections.singletonList("http://files/1.png");
        assertEquals("f1", plugins.addFeedback("fb-app", save).execute().body().id);
        // device_id is written as 0 though it was never set, so an unset int goes out with its
        // default. The single image URL is written as a one-element array.
        assertEquals("{\"user_id\":5,\"content\":\"It hums\",\"image\":[\"http://files/1.png\"],\"device_id\":0}",
                sent("POST", base + "feedback/save", "plugin-feedback"));

        // Status 0 decodes to UNPROCESSED. The feedback list is fetched from class/list, not from
        // a feedback path.
        answer("{\"count\":1,\"list\":[{\"_id\":\"f1\",\"user_id\":5,\"status\":0}]}");
        FeedbackApi.ListItem item = plugins.getFeedbackList("fb-app", page).execute().body().list.get(0);
        sent("POST", base + "class/list", "plugin-feedback");
        assertEquals(XLinkRestfulPluginEnum.ProcessedStatus.UNPROCESSED, item.status);

        // The counts arrive as strings and stay strings in the response. senvenCount and Count
        // keep the reply's own spelling and capital letter.
        answer("{\"total\":\"3\",\"senvenCount\":\"2\",\"dayGroupCount\":[{\"Count\":\"1\",\"day\":\"2026-12-01\"}]}");
        FeedbackApi.GroupResponse group = plugins.getFeedbackGroup("fb-app", page).execute().body();
        sent("POST", base + "feedback/group", "plugin-feedback");
        assertEquals("2", group.senvenCount);
        assertEquals("1", group.dayGroupCount.get(0).Count);

        // updateFeedback hands back the raw reply text as its body. The empty reply below makes
        // deleteFeedback's body an empty string rather than null.
        answer("updated");
        FeedbackApi.UpdateRequest update = new FeedbackApi.UpdateRequest();
        update.status = XLinkRestfulPluginEnum.ProcessedStatus.PROCESSED;
        assertEquals("updated", plugins.updateFeedback("fb-app", "f1", update).execute().body());
        // PROCESSED is written as 1, and it is the only field in the update body.
        assertEquals("{\"status\":1}", sent("PUT", base + "feedback/update/f1", "plugin-feedback"));

        answer("");
        assertEquals("", plugins.deleteFeedback("fb-app", "f1").execute().body());
        sent("DELETE", base + "feedback/delete/f1", "plugin-feedback");

        // The label list is fetched with a POST that takes only the app id, no page.
        answer("{\"label\":[\"noise\",\"app\"]}");
        assertEquals("app", plugins.getFeedbackLabelList("fb-app").execute().body().label.get(1));
        sent("POST", base + "feedback_label/list", "plugin-feedback");
        answer("saved");
        // Saving labels sends the whole list as given, not just the new entries.
        FeedbackApi.LabelSaveRequest labels = new FeedbackApi.LabelSaveRequest();
        labels.label = Arrays.asList("noise", "battery");
        assertEquals("saved", plugins.addFeedbackLabel("fb-app", labels).execute().body());
        assertEquals("{\"label\":[\"noise\",\"battery\"]}",
                sent("POST", base + "feedback_label/save", "plugin-feedback"));

        // In a record, source 0 decodes to SERVICE, and creator is read as a number.
        answer("{\"count\":1,\"list\":[{\"_id\":\"r1\",\"feedback_id\":\"f1\",\"source\":0,\"creator\":9}]}");
        FeedbackApi.RecordListItem record = plugins.getFeedbackRecordList("fb-app", page).execute().body().list.get(0);
        sent("POST", base + "feedback_record/list", "plugin-feedback");
        assertEquals(XLinkRestfulPluginEnum.IdentitySource.SERVICE, record.source);
        assertEquals(9, record.creator);

        answer("{\"_id\":\"r2\"}");
        FeedbackApi.RecordSaveRequest addRecord = new FeedbackApi.RecordSaveRequest();
        addRecord.feedbackId = "f1";
        addRecord.content = "Called back";
        assertEquals("r2", plugins.addFeedbackRecord("fb-app", addRecord).execute().body().id);
        // Only the two fields that were set appear in the record body.
        assertEquals("{\"feedback_id\":\"f1\",\"content\":\"Called back\"}",
                sent("POST", base + "feedback_record/save", "plugin-feedback"));

        answer("deleted");
        plugins.deleteFeedbackRecord("fb-app", "r2").execute();
        sent("DELETE", base + "feedback_record/delete/r2", "plugin-feedback");
    }

    @Test
    public void managesOperatePositionsAndTheirContent() throws Exception {
        PluginApiProxy plugins = XLinkRestful.getPluginApi();
        String base = "/module/operatePosition/op-app/api/";
        // The operate-position plugin's token, checked on every call of this test.
        String token = "plugin-operate_manager";
        // A position's nested content list is read along with its own fields.
        answer("{\"count\":1,\"list\":[{\"_id\":\"o1\",\"name\":\"banner\",\"width\":320,\"content\":[{\"id\":\"c1\"}]}]}");
        OperateManagerApi.ListItem position = plugins.getOperateList("op-app", page).execute().body().list.get(0);
        sent("POST", base + "operatePosition/list", token);
        assertEquals(320, position.width);
        assertEquals("c1", position.content.get(0).id);

        answer("{\"_id\":\"o2\"}");
        OperateManagerApi.SaveRequest save = new OperateManagerApi.SaveRequest();
        save.name = "top";
        save.height = 90;
        assertEquals("o2", plugins.addOperate("op-app", save).execute().body().id);
        // The unset width goes out as 0, alongside the height that was set.
        assertEquals("{\"name\":\"top\",\"width\":0,\"height\":90}", sent("POST", base + "operatePosition/save", token));

        answer("{\"_id\":\"o2\"}");
        OperateManagerApi.UpdateRequest update = new OperateManagerApi.UpdateRequest();
        update.name = "top2";
        // updateOperate returns the reply text unparsed, so the JSON comes back as the same
        // string.
        assertEquals("{\"_id\":\"o2\"}", plugins.updateOperate("op-app", "o2", update).execute().body());
        sent("PUT", base + "operatePosition/update/o2", token);
        answer("ok");
        plugins.deleteOperate("op-app", "o2").execute();
        sent("DELETE", base + "operatePosition/delete/o2", token);

        // In content items, _id fills id, the reply's own id key fills moduleId, and api fills
        // moduleApi. The key id on the wire and the Java field id are different values.
        answer("{\"count\":1,\"list\":[{\"_id\":\"c1\",\"name\":\"sale\",\"api\":2,\"id\":15}]}");
        OperateManagerApi.ContentListItem content = plugins.getOperateContentList("op-app", page).execute().body().list.get(0);
        sent("POST", base + "content/list", token);
        assertEquals("c1", content.id);
        assertEquals(2, content.moduleApi);
        assertEquals(15, content.moduleId);

        answer("{\"_id\":\"c2\"}");
        OperateManagerApi.ContentSaveRequest addContent = new OperateManagerApi.ContentSaveRequest();
        addContent.name = "new";
        addContent.moduleId = 16;
        assertEquals("c2", plugins.addOperateContent("op-app", addContent).execute().body().id);
        // The unset module and api ints are written as 0, and moduleId goes out under the id key.
        assertEquals("{\"name\":\"new\",\"module\":0,\"api\":0,\"id\":16}", sent("POST", base + "content/save", token));

        answer("ok");
        // An empty update request is enough to check the PUT path.
        plugins.updateOperateContent("op-app", "c2", new OperateManagerApi.ContentUpdateRequest()).execute();
        sent("PUT", base + "content/update/c2", token);
        answer("ok");
        plugins.deleteOperateContent("op-app", "c2").execute();
        sent("DELETE", base + "content/delete/c2", token);

        // Navigation entries map api to moduleApi, as content items do.
        answer("{\"list\":[{\"name\":1,\"module\":2,\"api\":3}]}");
        OperateManagerApi.ContentNavigationResponse.ContentNavigation navigation =
                plugins.getOperateContentNavigation("op-app").execute().body().list.get(0);
        sent("POST", base + "content/navigation", token);
        assertEquals(3, navigation.moduleApi);
    }
}
