package cn.aldevia.restful;

import java.nio.charset.Charset;
import java.util.Base64;

public class HttpUtils {

    /**
     * Null and "" both count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Two nulls are equal, and null never equals a non-null string.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The JSON's UTF-8 bytes in URL-safe Base64, without padding or line breaks, as the upload's
     * content query parameter takes it.
     */
    public static String uploadRequestToBase64(String json) {
        // E.g. "{}" becomes "e30", where standard Base64 would add "=".
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(Charset.forName("UTF-8")));
    }
}
