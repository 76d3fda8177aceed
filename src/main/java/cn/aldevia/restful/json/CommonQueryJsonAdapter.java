/*
 * Gson serializers for query conditions and sort orders. QueryAdapter writes a condition as a JSON
 * object keyed by its operator, such as $in or $gt, and serializes the operand through the Gson
 * context. Date operands are instead wrapped as an "@date" object holding UTC ISO 8601 text.
 * OrderAdapter writes an order as its bare value.
 */
package cn.aldevia.restful.json;

import cn.aldevia.restful.api.CommonQuery;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CommonQueryJsonAdapter {
    public static class QueryAdapter implements JsonSerializer<CommonQuery.Query> {
        @Override
        public JsonElement serialize(CommonQuery.Query src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject result = new JsonObject();
            // A null condition becomes {} rather than JSON null.
            if (src == null) {
                return result;
            } else if (src instanceof CommonQuery.In) {
                // A null or empty list writes no $in key at all, so the result is {}.
                if (((CommonQuery.In) src).$in != null && ((CommonQuery.In) src).$in.size() != 0) {
                    // Only the first element decides the format. If it is a Date, every element is
                    // wrapped in "@date" through formatDate. Otherwise the whole list goes to the
                    // context, including any later Dates.
                    if (((CommonQuery.In) src).$in.get(0) instanceof Date) {
                        JsonArray dateArray = new JsonArray();
                        for (Object date : ((CommonQuery.In) src).$in) {
                            JsonObject dateObject = new JsonObject();
                            // A non-Date element after a leading Date still goes through
                            // formatDate, which falls back to String.valueOf: [date, 3] gives a
                            // second entry {"@date":"3"}.
                            dateObject.addProperty("@date", formatDate(date));
                            dateArray.add(dateObject);
                        }
                        result.add("$in", dateArray);
                    } else {
                        result.add("$in", context.serialize(((CommonQuery.In) src).$in));
                    }
                }
            } else if (src instanceof CommonQuery.Greater) {
                if (((CommonQuery.Greater) src).$gt != null) {
                    if (((CommonQuery.Greater) src).$gt instanceof Date) {
                        JsonObject dateObject = new JsonObject();
                        dateObject.addProperty("@date", formatDate(((CommonQuery.Greater) src).$gt));
                        result.add("$gt", dateObject);
                    } else {
                        result.add("$gt", context.serialize(((CommonQuery.Greater) src).$gt));
                    }
                }
            } else if (src instanceof CommonQuery.GreaterAndEqual) {
                if (((CommonQuery.GreaterAndEqual) src).$gte != null) {
                    if (((CommonQuery.GreaterAndEqual) src).$gte instanceof Date) {
                        JsonObject dateObject = new JsonObject();
                        dateObject.addProperty("@date", formatDate(((CommonQuery.GreaterAndEqual) src).$gte));
                        result.add("$gte", dateObject);
                    } else {
                        result.add("$gte", context.serialize(((CommonQuery.GreaterAndEqual) src).$gte));
                    }
                }
            } else if (src instanceof CommonQuery.Less) {
                if (((CommonQuery.Less) src).$lt != null) {
                    if (((CommonQuery.Less) src).$lt instanceof Date) {
                        JsonObject dateObject = new JsonObject();
                        dateObject.addProperty("@date", formatDate(((CommonQuery.Less) src).$lt));
                        result.add("$lt", dateObject);
                    } else {
                        result.add("$lt", context.serialize(((CommonQuery.Less) src).$lt));
                    }
                }
            } else if (src instanceof CommonQuery.LessAndEqual) {
                if (((CommonQuery.LessAndEqual) src).$lte != null) {
                    if (((CommonQuery.LessAndEqual) src).$lte instanceof Date) {
                        JsonObject dateObject = new JsonObject();
                        dateObject.addProperty("@date", formatDate(((CommonQuery.LessAndEqual) src).$lte));
                        result.add("$lte", dateObject);
                    } else {
                        result.add("$lte", context.serialize(((CommonQuery.LessAndEqual) src).$lte));
                    }
                }
            } else if (src instanceof CommonQuery.Regex) {
                if (((CommonQuery.Regex) src).$regex != null) {
                    // A Date regex operand is wrapped in the same way as the comparison operands.
                    if (((CommonQuery.Regex) src).$regex instanceof Date) {
                        JsonObject dateObject = new JsonObject();
                        dateObject.addProperty("@date", formatDate(((CommonQuery.Regex) src).$regex));
                        result.add("$regex", dateObject);
                    } else {
                        result.add("$regex", context.serialize(((CommonQuery.Regex) src).$regex));
                    }
                }
            } else if (src instanceof CommonQuery.Equal) {
                if (((CommonQuery.Equal) src).$eq != null) {
                    if (((CommonQuery.Equal) src).$eq instanceof Date) {
                        JsonObject dateObject = new JsonObject();
                        dateObject.addProperty("@date", formatDate(((CommonQuery.Equal) src).$eq));
                        result.add("$eq", dateObject);
                    } else {
                        result.add("$eq", context.serialize(((CommonQuery.Equal) src).$eq));
                    }
                }
            }
            return result;
        }

        /** A Date as ISO 8601 text in UTC with milliseconds, the same in every locale and zone. */
        private static String formatDate(Object date) {
            // A new formatter is made on each call, so no formatter state is shared between calls.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Non-Date values become their string form, so a null element becomes "null".
            return date instanceof Date ? format.format((Date) date) : String.valueOf(date);
        }
    }

    /**
     * The order becomes a plain JSON primitive of getValue, not an object.
     */
    public static class OrderAdapter implements JsonSerializer<CommonQuery.Order> {
        @Override
        public JsonElement serialize(CommonQuery.Order src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }
    }
}
