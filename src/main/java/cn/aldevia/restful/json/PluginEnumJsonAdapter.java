/*
 * Gson adapters that turn two plugin enums into their integer codes and back. Serializing writes
 * getValue as a JSON primitive. Deserializing reads the element as an int and returns the first
 * constant whose value equals it, or null when none does.
 */
package cn.aldevia.restful.json;

import cn.aldevia.restful.HttpUtils;
import cn.aldevia.restful.XLinkRestfulPluginEnum;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PluginEnumJsonAdapter {
    private static boolean equals(String o1, String o2) {
        return HttpUtils.equals(o1, o2);
    }

    /**
     * Integer comparison that both deserializers use to match a code against a constant.
     */
    private static boolean equals(int o1, int o2) {
        return o1 == o2;
    }

    public static class ProcessedStatusAdapter implements JsonSerializer<XLinkRestfulPluginEnum.ProcessedStatus>,
            JsonDeserializer<XLinkRestfulPluginEnum.ProcessedStatus> {

        @Override
        public JsonElement serialize(XLinkRestfulPluginEnum.ProcessedStatus src, Type typeOfSrc, JsonSerializationContext context) {
            // The constant is written as its bare code, not its name.
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public XLinkRestfulPluginEnum.ProcessedStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Linear scan over the constants in declaration order; getAsInt throws if the element
            // is not a number or a numeric string. A code that no constant uses yields null rather
            // than an exception.
            for (int i = 0, length = XLinkRestfulPluginEnum.ProcessedStatus.values().length; i < length; i++) {
                XLinkRestfulPluginEnum.ProcessedStatus src = XLinkRestfulPluginEnum.ProcessedStatus.values()[i];
                if (PluginEnumJsonAdapter.equals(json.getAsInt(), src.getValue())) {
                    return src;
                }
            }
            return null;
        }
    }

    public static class IdentitySourceAdapter implements JsonSerializer<XLinkRestfulPluginEnum.IdentitySource>,
            JsonDeserializer<XLinkRestfulPluginEnum.IdentitySource> {

        @Override
        public JsonElement serialize(XLinkRestfulPluginEnum.IdentitySource src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public XLinkRestfulPluginEnum.IdentitySource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Same lookup as ProcessedStatusAdapter; an unmatched code gives a null field.
            for (int i = 0, length = XLinkRestfulPluginEnum.IdentitySource.values().length; i < length; i++) {
                XLinkRestfulPluginEnum.IdentitySource src = XLinkRestfulPluginEnum.IdentitySource.values()[i];
                if (PluginEnumJsonAdapter.equals(json.getAsInt(), src.getValue())) {
                    return src;
                }
            }
            return null;
        }
    }
}
