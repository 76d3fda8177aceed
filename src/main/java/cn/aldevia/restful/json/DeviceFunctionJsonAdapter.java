/*
 * Gson adapters for device data. The two deserializers copy the named fields that are present onto
 * a fresh response object. They then collect data points stored under the numeric keys "0" up to
 * pointCount - 1 into a map of strings. pointCount is fixed in the constructor, so one adapter
 * instance serves one point count. ShareDeviceAdapter builds the share request's JSON by hand so
 * that QR code shares leave out the recipient fields.
 */
package cn.aldevia.restful.json;

import cn.aldevia.restful.HttpUtils;
import cn.aldevia.restful.Logger;
import cn.aldevia.restful.XLinkRestfulEnum;
import cn.aldevia.restful.api.app.DeviceApi;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;

public class DeviceFunctionJsonAdapter {
    /**
     * Reads a virtual device record, mapping its snake_case keys onto the camelCase fields.
     */
    public static class ProductVDeviceAdapter implements JsonDeserializer<DeviceApi.ProductVDeviceResponse> {

        /**
         * Exclusive upper bound on the numeric keys scanned: with 3, keys "0", "1" and "2" are
         * read, and "3" or "10" are ignored. Zero or a negative value reads no points.
         */
        private int pointCount;

        public ProductVDeviceAdapter(int pointCount) {
            this.pointCount = pointCount;
        }

        @Override
        public DeviceApi.ProductVDeviceResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            DeviceApi.ProductVDeviceResponse vDevice = new DeviceApi.ProductVDeviceResponse();
            JsonObject jsonObject = json.getAsJsonObject();
            // has() only tests that the key exists, so a key present with a JSON null value
            // reaches getAsInt, which throws for null; an absent key leaves the field at its
            // default.
            if (jsonObject.has("device_id")) {
                vDevice.deviceId = jsonObject.get("device_id").getAsInt();
            }
            if (jsonObject.has("cm_id")) {
                vDevice.cmId = jsonObject.get("cm_id").getAsString();
            }
            if (jsonObject.has("ip")) {
                vDevice.ip = jsonObject.get("ip").getAsString();
            }
            if (jsonObject.has("online")) {
                vDevice.online = jsonObject.get("online").getAsBoolean();
            }
            if (jsonObject.has("last_login")) {
                vDevice.lastLogin = jsonObject.get("last_login").getAsString();
            }
            if (jsonObject.has("last_logout")) {
                vDevice.lastLogout = jsonObject.get("last_logout").getAsString();
            }
            if (jsonObject.has("last_update")) {
                vDevice.lastUpdate = jsonObject.get("last_update").getAsString();
            }
            if (jsonObject.has("online_count")) {
                vDevice.onlineCount = jsonObject.get("online_count").getAsLong();
            }
            // Always created, so dataPoints is empty rather than null when no point keys are
            // present.
            vDevice.dataPoints = new HashMap<>();
            for (int i = 0; i < pointCount; i++) {
                String idx = String.valueOf(i);
                if (jsonObject.has(idx)) {
                    JsonElement value = jsonObject.get(idx);
                    // Objects, arrays and JSON null under a point key are skipped without a log
                    // entry.
                    if (value.isJsonPrimitive()) {
                        JsonPrimitive primitive = value.getAsJsonPrimitive();
                        if (primitive.isBoolean()) {
                            // Every kind is stored as text: true becomes "true", a number becomes
                            // its String.valueOf form, and a string is kept as it is.
                            vDevice.dataPoints.put(idx, String.valueOf(primitive.getAsBoolean()));
                        } else if (primitive.isNumber()) {
                            vDevice.dataPoints.put(idx, String.valueOf(primitive.getAsNumber()));
                        } else if (primitive.isString()) {
                            vDevice.dataPoints.put(idx, primitive.getAsString());
                        } else {
                            Logger.d("DeviceSnapshotApi", "deserialize device snapshot unknown value type: " + primitive);
                        }
                    }
                }
            }
            return vDevice;
        }
    }

    /**
     * Same scheme as ProductVDeviceAdapter with the snapshot's own fields: an _id, last_online and
     * last_offline in place of the login times, snapshot_date, and no online_count.
     */
    public static class DeviceSnapshotAdapter implements JsonDeserializer<DeviceApi.DeviceSnapshotResponse.Snapshot> {
        private int pointCount;

        public DeviceSnapshotAdapter(int pointCount) {
            this.pointCount = pointCount;
        }

        @Override
        public DeviceApi.DeviceSnapshotResponse.Snapshot deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            DeviceApi.DeviceSnapshotResponse.Snapshot snapshot = new DeviceApi.DeviceSnapshotResponse.Snapshot();
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject.has("_id")) {
                snapshot.id = jsonObject.get("_id").getAsString();
            }
            if (jsonObject.has("device_id")) {
                snapshot.deviceId = jsonObject.get("device_id").getAsInt();
            }
            if (jsonObject.has("cm_id")) {
                snapshot.cmId = jsonObject.get("cm_id").getAsString();
            }
            if (jsonObject.has("ip")) {
                snapshot.ip = jsonObject.get("ip").getAsString();
            }
            if (jsonObject.has("online")) {
                snapshot.online = jsonObject.get("online").getAsBoolean();
            }
            if (jsonObject.has("last_online")) {
                snapshot.lastOnline = jsonObject.get("last_online").getAsString();
            }
            if (jsonObject.has("last_offline")) {
                snapshot.lastOffline = jsonObject.get("last_offline").getAsString();
            }
            if (jsonObject.has("last_update")) {
                snapshot.lastUpdate = jsonObject.get("last_update").getAsString();
            }
            if (jsonObject.has("snapshot_date")) {
                snapshot.snapshotDate = jsonObject.get("snapshot_date").getAsString();
            }
            snapshot.dataPoints = new HashMap<>();
            for (int i = 0; i < pointCount; i++) {
                String idx = String.valueOf(i);
                if (jsonObject.has(idx)) {
                    JsonElement value = jsonObject.get(idx);
                    if (value.isJsonPrimitive()) {
                        JsonPrimitive primitive = value.getAsJsonPrimitive();
                        if (primitive.isBoolean()) {
                            snapshot.dataPoints.put(idx, String.valueOf(primitive.getAsBoolean()));
                        } else if (primitive.isNumber()) {
                            snapshot.dataPoints.put(idx, String.valueOf(primitive.getAsNumber()));
                        } else if (primitive.isString()) {
                            snapshot.dataPoints.put(idx, primitive.getAsString());
                        } else {
                            Logger.d("DeviceSnapshotApi", "deserialize device snapshot unknown value type: " + primitive);
                        }
                    }
                }
            }
            return snapshot;
        }
    }

    /**
     * Writes a share request. getValue is called on mode and authority, so both must be non-null,
     * and openIdSource must be non-null whenever openId is not empty.
     */
    public static class ShareDeviceAdapter implements JsonSerializer<DeviceApi.ShareDeviceRequest> {
        @Override
        public JsonElement serialize(DeviceApi.ShareDeviceRequest src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject result = new JsonObject();
            if (src == null) {
                return result;
            }
            result.addProperty("device_id", src.deviceId);
            // QR code shares have no target user, so user_id, user, open_id and source are left
            // out; every other mode writes user_id and user.
            if (src.mode != XLinkRestfulEnum.ShareMode.QR_CODE) {
                result.addProperty("user_id", src.userId);
                result.addProperty("user", src.user);
                // open_id and source are written together, and only for a non-empty openId.
                if (!HttpUtils.isEmpty(src.openId)) {
                    result.addProperty("open_id", src.openId);
                    result.addProperty("source", src.openIdSource.getValue());
                }
            }
            // These four keys are written in every mode.
            result.addProperty("expire", src.expire);
            result.addProperty("mode", src.mode.getValue());
            result.addProperty("authority", src.authority.getValue());
            result.addProperty("extend", src.extend);
            return result;
        }
    }
}
