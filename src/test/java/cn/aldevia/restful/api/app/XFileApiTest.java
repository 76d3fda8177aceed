/*
 * Checks file upload, download and listing. The upload sends the raw bytes as the body with the
 * given media type as Content-Type. The request object travels as JSON, encoded in URL-safe Base64
 * without padding, in the content query parameter; the test decodes it to compare fields. The test
 * also checks that a media type without a subtype fails before any request goes out, and that the
 * download and list replies land in their response fields.
 */
package cn.aldevia.restful.api.app;

import cn.aldevia.restful.RestfulTestBase;
import cn.aldevia.restful.XLinkRestfulEnum;
import cn.aldevia.restful.api.CommonQuery;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Base64;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 16: files. */
public class XFileApiTest extends RestfulTestBase {

    @Test
    public void uploadSendsTheBytesAndTheRequestAsBase64Content() throws Exception {
        // The bytes include a zero and a byte above 0x7F, so the byte-for-byte comparison shows
        // binary data passes through unchanged.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
        XFileApi.XFileUploadRequest request = new XFileApi.XFileUploadRequest();
        request.type = "avatar";
        request.publicRead = true;
        // The file name must come through the JSON and Base64 round trip unchanged, as the
        // file_name assert checks.
        request.fileName = "x??~.png";
        answer("{\"id\":\"f1\",\"download_url\":\"http://files/f1\"}");

        XFileApi.XFileUploadResponse response = api.xFileUpload("image/png", bytes, request).execute().body();

        RecordedRequest sent = taken();
        assertEquals("POST", sent.getMethod());
        assertEquals("/v2/xfile/upload", sent.getRequestUrl().encodedPath());
        assertEquals("access-1", sent.getHeader("Access-Token"));
        assertEquals("image/png", sent.getHeader("Content-Type"));
        assertArrayEquals(bytes, sent.getBody().readByteArray());
        String content = sent.getRequestUrl().queryParameter("content");
        // No =, + or / may appear: padding is dropped and the URL-safe alphabet is used, so the
        // value needs no escaping in a query string. On failure, the content itself is printed as
        // the message.
        assertFalse(content, content.contains("=") || content.contains("+") || content.contains("/"));
        JsonObject json = new JsonParser().parse(
                new String(Base64.getUrlDecoder().decode(content), Charset.forName("UTF-8"))).getAsJsonObject();
        assertEquals("avatar", json.get("type").getAsString());
        assertTrue(json.get("public_read").getAsBoolean());
        assertEquals("x??~.png", json.get("file_name").getAsString());
        assertEquals("f1", response.id);
        assertEquals("http://files/f1", response.downloadUrl);

        // "png" has no subtype, so the call is refused with IllegalArgumentException while it is
        // being built; execute is never reached. The request count staying at 1 shows nothing
        // reached the server.
        try {
            api.xFileUpload("png", bytes, request);
            fail("a media type without a subtype must be refused");
        } catch (IllegalArgumentException expected) {
            assertEquals(1, server.getRequestCount());
        }
    }

    @Test
    public void downloadAndListReadTheirAnswers() throws Exception {
        answer("{\"url\":\"http://files/f1?sig=x\"}");
        assertEquals("http://files/f1?sig=x", api.xFileDownload("f1").execute().body().url);
        // The file id goes out as the sign query parameter of a GET.
        taken("GET", "/v2/xfile/download?sign=f1");

        // The field ower keeps the reply's spelling; wire value 3 in it reads as OwnerType.DEVICE.
        answer("{\"count\":1,\"list\":[{\"id\":\"f1\",\"name\":\"a.png\",\"size\":7,\"ower\":3,\"public_read\":true}]}");
        CommonQuery.Request query = new CommonQuery.Request();
        query.limit = 10;
        CommonQuery.Response<XFileApi.XFile> files = api.getXFileList(query).execute().body();
        // The list query is sent as a POST body, whose limit is read back through json.
        assertEquals(10, json(taken("POST", "/v2/xfile_list")).get("limit").getAsInt());
        assertEquals(1, files.count);
        XFileApi.XFile file = files.list.get(0);
        assertEquals(Arrays.asList("f1", "a.png"), Arrays.asList(file.id, file.name));
        assertEquals(7, file.size);
        assertEquals(XLinkRestfulEnum.OwnerType.DEVICE, file.ower);
    }
}
