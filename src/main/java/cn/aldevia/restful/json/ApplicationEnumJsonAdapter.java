/*
 * Converts the application's enums to and from JSON through Gson, using the value each constant
 * returns from getValue() instead of its constant name. Each nested adapter serializes by wrapping
 * that value in a JsonPrimitive. It deserializes by scanning the enum's constants in declaration
 * order and returning the first one whose value matches the JSON element. The element is read
 * either as a string or as an int, and the matching private equals overload at the bottom of the
 * class compares the two. Input that matches nothing becomes null, except for DeviceAuthority,
 * which falls back to RW, and SubscribeSource, which falls back to UNKNOWN. None of the adapters
 * has fields, so one instance can serve any number of calls.
 */
package cn.aldevia.restful.json;

import cn.aldevia.restful.XLinkRestfulEnum.BroadcastActionType;
import cn.aldevia.restful.XLinkRestfulEnum.BroadcastMessageType;
import cn.aldevia.restful.XLinkRestfulEnum.CreatorType;
import cn.aldevia.restful.XLinkRestfulEnum.DataPointSource;
import cn.aldevia.restful.XLinkRestfulEnum.DataPointType;
import cn.aldevia.restful.XLinkRestfulEnum.DeviceAuthority;
import cn.aldevia.restful.XLinkRestfulEnum.DeviceSubscribeRole;
import cn.aldevia.restful.XLinkRestfulEnum.HomeType;
import cn.aldevia.restful.XLinkRestfulEnum.HomeUserType;
import cn.aldevia.restful.XLinkRestfulEnum.InboxMessageType;
import cn.aldevia.restful.XLinkRestfulEnum.InvitationStatus;
import cn.aldevia.restful.XLinkRestfulEnum.InvitationType;
import cn.aldevia.restful.XLinkRestfulEnum.LocalLang;
import cn.aldevia.restful.XLinkRestfulEnum.MessageCreatorType;
import cn.aldevia.restful.XLinkRestfulEnum.MessageInformType;
import cn.aldevia.restful.XLinkRestfulEnum.MessageType;
import cn.aldevia.restful.XLinkRestfulEnum.NotifyType;
import cn.aldevia.restful.XLinkRestfulEnum.OauthVersion;
import cn.aldevia.restful.XLinkRestfulEnum.OperateSystem;
import cn.aldevia.restful.XLinkRestfulEnum.OwnerType;
import cn.aldevia.restful.XLinkRestfulEnum.PluginRole;
import cn.aldevia.restful.XLinkRestfulEnum.PushMessageNotifyType;
import cn.aldevia.restful.XLinkRestfulEnum.PushMessageOpenType;
import cn.aldevia.restful.XLinkRestfulEnum.ShareMode;
import cn.aldevia.restful.XLinkRestfulEnum.ShareStatus;
import cn.aldevia.restful.XLinkRestfulEnum.Sort;
import cn.aldevia.restful.XLinkRestfulEnum.StatisticFineness;
import cn.aldevia.restful.XLinkRestfulEnum.StatisticMode;
import cn.aldevia.restful.XLinkRestfulEnum.SubscribeSource;
import cn.aldevia.restful.XLinkRestfulEnum.UserSource;
import cn.aldevia.restful.XLinkRestfulEnum.UserStatus;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * The outer class holds no state. It groups the adapters and the two private equals helpers, and
 * being private, those helpers can only be called from inside this class.
 */
public class ApplicationEnumJsonAdapter {
    /**
     * Maps DeviceAuthority through its string value. It is the only string-matched adapter here
     * whose deserialize never returns null.
     */
    public static class DeviceAuthorityAdapter implements JsonSerializer<DeviceAuthority>, JsonDeserializer<DeviceAuthority> {
        /**
         * Writes the value unconverted. Because the deserializer compares it with equals(String,
         * String), getValue() yields a String, so the output is a JSON string. src is dereferenced
         * directly, so a null constant would throw NullPointerException here.
         */
        @Override
        public JsonElement serialize(DeviceAuthority src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public DeviceAuthority deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // values() lists the constants in declaration order. If two constants share a value,
            // the one declared first always wins, and the later one can never be produced by
            // deserialization.
            DeviceAuthority[] list = DeviceAuthority.values();
            for (int i = 0; i < list.length; i++) {
                DeviceAuthority item = list[i];
                // getAsString also accepts a JSON number, so 5 and "5" both compare as the text
                // "5". Matching is exact: "rw " or a different letter case will not match a value
                // of "RW". A JSON object has no string form, so getAsString throws instead of
                // reaching the fallback.
                if (ApplicationEnumJsonAdapter.equals(json.getAsString(), item.getValue())) {
                    return item;
                }
            }
            // Any unmatched text lands here, including a typo or an empty string. The caller
            // receives RW rather than null, so an unknown authority cannot be told apart from a
            // real RW.
            return DeviceAuthority.RW;
        }
    }

    /**
     * Maps Sort through its string value. Text that matches no constant deserializes to null.
     */
    public static class SortAdapter implements JsonSerializer<Sort>, JsonDeserializer<Sort> {
        @Override
        public JsonElement serialize(Sort src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public Sort deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Sort[] list = Sort.values();
            for (int i = 0; i < list.length; i++) {
                Sort item = list[i];
                // This is a case-sensitive, exact comparison on the string form of the element,
                // the same matching used by the other string-matched adapters.
                if (ApplicationEnumJsonAdapter.equals(json.getAsString(), item.getValue())) {
                    return item;
                }
            }
            // Returning null means a field bound to this adapter ends up null for unknown input,
            // so readers of that field must check for null.
            return null;
        }
    }

    /**
     * Maps UserSource through the string form of its value on both sides. This lets a numeric or a
     * quoted value in JSON match the same constant.
     */
    public static class UserSourceAdapter implements JsonSerializer<UserSource>, JsonDeserializer<UserSource> {
        @Override
        public JsonElement serialize(UserSource src, Type typeOfSrc, JsonSerializationContext context) {
            // String.valueOf turns the value into text before wrapping it. A value of 1 is written
            // as the JSON string "1", not the number 1.
            return new JsonPrimitive(String.valueOf(src.getValue()));
        }

        @Override
        public UserSource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            UserSource[] list = UserSource.values();
            for (int i = 0; i < list.length; i++) {
                UserSource item = list[i];
                // Both sides are compared as text, so JSON 1 and JSON "1" both match a constant
                // whose value is 1. A JSON 1.0 reads as "1.0" and matches nothing, which gives
                // null.
                if (ApplicationEnumJsonAdapter.equals(json.getAsString(), String.valueOf(item.getValue()))) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps UserStatus through an int value. Unmatched numbers deserialize to null.
     */
    public static class UserStatusAdapter implements JsonSerializer<UserStatus>, JsonDeserializer<UserStatus> {
        @Override
        public JsonElement serialize(UserStatus src, Type typeOfSrc, JsonSerializationContext context) {
            // The value is written unconverted. Unlike UserSourceAdapter, it is not turned into
            // text first.
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public UserStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            UserStatus[] list = UserStatus.values();
            for (int i = 0; i < list.length; i++) {
                UserStatus item = list[i];
                // getAsInt parses a numeric JSON string, so "2" matches a constant with value 2. A
                // non-numeric string such as "x" throws NumberFormatException, which propagates
                // out of deserialize instead of producing null.
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            // An int that matches no constant, such as 99 when no constant has that value, ends
            // here as null.
            return null;
        }
    }

    /**
     * Maps LocalLang through its string value with exact, case-sensitive matching. Unknown text
     * deserializes to null.
     */
    public static class LocalLangAdapter implements JsonSerializer<LocalLang>, JsonDeserializer<LocalLang> {
        @Override
        public JsonElement serialize(LocalLang src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public LocalLang deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            LocalLang[] list = LocalLang.values();
            for (int i = 0; i < list.length; i++) {
                LocalLang item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsString(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps OperateSystem through its string value. Unknown text deserializes to null.
     */
    public static class OperateSystemAdapter implements JsonSerializer<OperateSystem>, JsonDeserializer<OperateSystem> {
        @Override
        public JsonElement serialize(OperateSystem src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public OperateSystem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            OperateSystem[] list = OperateSystem.values();
            for (int i = 0; i < list.length; i++) {
                OperateSystem item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsString(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps MessageType through an int value. A numeric string is accepted, and non-numeric text
     * throws.
     */
    public static class MessageTypeAdapter implements JsonSerializer<MessageType>, JsonDeserializer<MessageType> {
        @Override
        public JsonElement serialize(MessageType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public MessageType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MessageType[] list = MessageType.values();
            for (int i = 0; i < list.length; i++) {
                MessageType item = list[i];
                // The element is parsed as an int before the comparison, so the int overload of
                // equals is the one used here.
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps MessageInformType through an int value. Unmatched numbers deserialize to null.
     */
    public static class MessageInformTypeAdapter implements JsonSerializer<MessageInformType>, JsonDeserializer<MessageInformType> {
        @Override
        public JsonElement serialize(MessageInformType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public MessageInformType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MessageInformType[] list = MessageInformType.values();
            for (int i = 0; i < list.length; i++) {
                MessageInformType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps ShareMode through its string value, compared exactly. Unknown text deserializes to
     * null.
     */
    public static class ShareModeAdapter implements JsonSerializer<ShareMode>, JsonDeserializer<ShareMode> {
        @Override
        public JsonElement serialize(ShareMode src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public ShareMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ShareMode[] list = ShareMode.values();
            for (int i = 0; i < list.length; i++) {
                ShareMode item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsString(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps ShareStatus through its string value. It reads the element with getAsString, so a JSON
     * number is compared by its text.
     */
    public static class ShareStatusAdapter implements JsonSerializer<ShareStatus>, JsonDeserializer<ShareStatus> {
        @Override
        public JsonElement serialize(ShareStatus src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public ShareStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ShareStatus[] list = ShareStatus.values();
            for (int i = 0; i < list.length; i++) {
                ShareStatus item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsString(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps DeviceSubscribeRole through an int value. Unmatched numbers deserialize to null.
     */
    public static class DeviceSubscribeRoleAdapter implements JsonSerializer<DeviceSubscribeRole>, JsonDeserializer<DeviceSubscribeRole> {
        @Override
        public JsonElement serialize(DeviceSubscribeRole src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public DeviceSubscribeRole deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            DeviceSubscribeRole[] list = DeviceSubscribeRole.values();
            for (int i = 0; i < list.length; i++) {
                DeviceSubscribeRole item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps SubscribeSource through an int value. It is the only int-matched adapter with a
     * non-null fallback.
     */
    public static class SubscribeSourceAdapter implements JsonSerializer<SubscribeSource>, JsonDeserializer<SubscribeSource> {
        @Override
        public JsonElement serialize(SubscribeSource src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public SubscribeSource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            SubscribeSource[] list = SubscribeSource.values();
            for (int i = 0; i < list.length; i++) {
                SubscribeSource item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    // Only a JSON element that parses as an int gets this far. Non-numeric text
                    // throws before any fallback is reached.
                    return item;
                }
            }
            // An int that matches no constant becomes UNKNOWN. For example, a value of 42 with no
            // constant equal to 42 yields UNKNOWN rather than null, so callers never see null from
            // this adapter.
            return SubscribeSource.UNKNOWN;
        }
    }

    /**
     * Maps DataPointType through an int value. Unmatched numbers deserialize to null.
     */
    public static class DataPointTypeAdapter implements JsonSerializer<DataPointType>, JsonDeserializer<DataPointType> {
        @Override
        public JsonElement serialize(DataPointType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public DataPointType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            DataPointType[] list = DataPointType.values();
            for (int i = 0; i < list.length; i++) {
                DataPointType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps CreatorType through an int value. Unmatched numbers deserialize to null.
     */
    public static class CreatorTypeAdapter implements JsonSerializer<CreatorType>, JsonDeserializer<CreatorType> {
        @Override
        public JsonElement serialize(CreatorType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public CreatorType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            CreatorType[] list = CreatorType.values();
            for (int i = 0; i < list.length; i++) {
                CreatorType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps DataPointSource through an int value. Unmatched numbers deserialize to null.
     */
    public static class DataPointSourceAdapter implements JsonSerializer<DataPointSource>, JsonDeserializer<DataPointSource> {
        @Override
        public JsonElement serialize(DataPointSource src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public DataPointSource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            DataPointSource[] list = DataPointSource.values();
            for (int i = 0; i < list.length; i++) {
                DataPointSource item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps OwnerType through an int value, whatever the adapter class is named. Unmatched numbers
     * deserialize to null.
     */
    public static class OwerTypeAdapter implements JsonSerializer<OwnerType>, JsonDeserializer<OwnerType> {
        @Override
        public JsonElement serialize(OwnerType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public OwnerType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            OwnerType[] list = OwnerType.values();
            for (int i = 0; i < list.length; i++) {
                OwnerType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps NotifyType through an int value. Unmatched numbers deserialize to null.
     */
    public static class NotifyTypeAdapter implements JsonSerializer<NotifyType>, JsonDeserializer<NotifyType> {
        @Override
        public JsonElement serialize(NotifyType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public NotifyType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            NotifyType[] list = NotifyType.values();
            for (int i = 0; i < list.length; i++) {
                NotifyType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps BroadcastMessageType through an int value. Unmatched numbers deserialize to null.
     */
    public static class BroadcastMessageTypeAdapter implements JsonSerializer<BroadcastMessageType>, JsonDeserializer<BroadcastMessageType> {
        @Override
        public JsonElement serialize(BroadcastMessageType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public BroadcastMessageType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            BroadcastMessageType[] list = BroadcastMessageType.values();
            for (int i = 0; i < list.length; i++) {
                BroadcastMessageType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps BroadcastActionType through an int value. Unmatched numbers deserialize to null.
     */
    public static class BroadcastActionTypeAdapter implements JsonSerializer<BroadcastActionType>, JsonDeserializer<BroadcastActionType> {
        @Override
        public JsonElement serialize(BroadcastActionType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public BroadcastActionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            BroadcastActionType[] list = BroadcastActionType.values();
            for (int i = 0; i < list.length; i++) {
                BroadcastActionType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps OauthVersion through its string value. A JSON number is compared by its text, so 2
     * matches only a constant whose value is exactly "2".
     */
    public static class OauthVersionAdapter implements JsonSerializer<OauthVersion>, JsonDeserializer<OauthVersion> {
        @Override
        public JsonElement serialize(OauthVersion src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public OauthVersion deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            OauthVersion[] list = OauthVersion.values();
            for (int i = 0; i < list.length; i++) {
                OauthVersion item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsString(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps HomeType through an int value. Unmatched numbers deserialize to null.
     */
    public static class HomeTypeAdapter implements JsonSerializer<HomeType>, JsonDeserializer<HomeType> {
        @Override
        public JsonElement serialize(HomeType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public HomeType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            HomeType[] list = HomeType.values();
            for (int i = 0; i < list.length; i++) {
                HomeType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps HomeUserType through an int value. Unmatched numbers deserialize to null.
     */
    public static class HomeUserTypeAdapter implements JsonSerializer<HomeUserType>, JsonDeserializer<HomeUserType> {
        @Override
        public JsonElement serialize(HomeUserType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public HomeUserType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            HomeUserType[] list = HomeUserType.values();
            for (int i = 0; i < list.length; i++) {
                HomeUserType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps InvitationStatus through an int value. Unmatched numbers deserialize to null.
     */
    public static class InvitationStatusAdapter implements JsonSerializer<InvitationStatus>, JsonDeserializer<InvitationStatus> {
        @Override
        public JsonElement serialize(InvitationStatus src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public InvitationStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            InvitationStatus[] list = InvitationStatus.values();
            for (int i = 0; i < list.length; i++) {
                InvitationStatus item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps InboxMessageType through an int value. Unmatched numbers deserialize to null.
     */
    public static class InboxMessageTypeAdapter implements JsonSerializer<InboxMessageType>, JsonDeserializer<InboxMessageType> {
        @Override
        public JsonElement serialize(InboxMessageType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public InboxMessageType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            InboxMessageType[] list = InboxMessageType.values();
            for (int i = 0; i < list.length; i++) {
                InboxMessageType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps MessageCreatorType through an int value. Unmatched numbers deserialize to null.
     */
    public static class MessageCreatorTypeAdapter implements JsonSerializer<MessageCreatorType>, JsonDeserializer<MessageCreatorType> {
        @Override
        public JsonElement serialize(MessageCreatorType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public MessageCreatorType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MessageCreatorType[] list = MessageCreatorType.values();
            for (int i = 0; i < list.length; i++) {
                MessageCreatorType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps InvitationType through an int value. Unmatched numbers deserialize to null.
     */
    public static class InvitationTypeAdapter implements JsonSerializer<InvitationType>, JsonDeserializer<InvitationType> {
        @Override
        public JsonElement serialize(InvitationType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public InvitationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            InvitationType[] list = InvitationType.values();
            for (int i = 0; i < list.length; i++) {
                InvitationType item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }


    /**
     * Maps PluginRole through an int value. Unmatched numbers deserialize to null.
     */
    public static class PluginRoleAdapter implements JsonSerializer<PluginRole>, JsonDeserializer<PluginRole> {
        @Override
        public JsonElement serialize(PluginRole src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public PluginRole deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            PluginRole[] list = PluginRole.values();
            for (int i = 0; i < list.length; i++) {
                PluginRole item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps StatisticFineness through an int value. Unmatched numbers deserialize to null.
     */
    public static class StatisticFinenessAdapter implements JsonSerializer<StatisticFineness>, JsonDeserializer<StatisticFineness> {
        @Override
        public JsonElement serialize(StatisticFineness src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public StatisticFineness deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            StatisticFineness[] list = StatisticFineness.values();
            for (int i = 0; i < list.length; i++) {
                StatisticFineness item = list[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps StatisticMode through an int value. Unmatched numbers deserialize to null.
     */
    public static class StatisticModeAdapter implements JsonSerializer<StatisticMode>, JsonDeserializer<StatisticMode> {
        @Override
        public JsonElement serialize(StatisticMode src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }

        @Override
        public StatisticMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            StatisticMode[] list = StatisticMode.values();
            for (int i = 0; i < list.length; i++) {
                StatisticMode item = list[i];
                // As in the other int-matched adapters, the element is parsed as an int once on
                // each pass of the loop, and the first constant with an equal value is returned.
                if (ApplicationEnumJsonAdapter.equals(json.getAsInt(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Maps PushMessageOpenType through its string value. Deserialize is declared before serialize
     * here, but Gson calls each method through its own interface, so the order has no effect.
     */
    public static class PushMessageOpenTypeAdapter implements JsonSerializer<PushMessageOpenType>, JsonDeserializer<PushMessageOpenType> {

        @Override
        public PushMessageOpenType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // values() is called again in the loop condition and for each element. Every call
            // returns the constants in the same declaration order, so the matches are the same as
            // in the loops that keep the array in a local.
            for (int i = 0; i < PushMessageOpenType.values().length; i++) {
                PushMessageOpenType item = PushMessageOpenType.values()[i];
                if (ApplicationEnumJsonAdapter.equals(json.getAsString(), item.getValue())) {
                    return item;
                }
            }
            // Text that matches no constant, compared exactly and case-sensitively, deserializes
            // to null.
            return null;
        }

        @Override
        public JsonElement serialize(PushMessageOpenType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }
    }

    /**
     * Maps PushMessageNotifyType through its string value, with the same per-iteration values()
     * loop as the adapter above.
     */
    public static class PushMessageNotifyTypeAdapter implements JsonSerializer<PushMessageNotifyType>, JsonDeserializer<PushMessageNotifyType> {

        @Override
        public PushMessageNotifyType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (int i = 0; i < PushMessageNotifyType.values().length; i++) {
                PushMessageNotifyType item = PushMessageNotifyType.values()[i];
                // getAsString makes a JSON number match by its text, for example 1 against a value
                // of "1".
                if (ApplicationEnumJsonAdapter.equals(json.getAsString(), item.getValue())) {
                    return item;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(PushMessageNotifyType src, Type typeOfSrc, JsonSerializationContext context) {
            // Because the deserializer compares this value with equals(String, String), it is a
            // String and is written as a JSON string.
            return new JsonPrimitive(src.getValue());
        }
    }


    /**
     * Text equality that tolerates null on either side. The reference check handles both-null and
     * same-object inputs: equals(null, null) is true, equals("a", null) is false, and equals("a",
     * "a") is true through String.equals. It never throws.
     */
    private static boolean equals(String a, String b) {
        return (a == b) || (a != null && b != null && a.equals(b));
    }

    /**
     * Used whenever the first argument comes from getAsInt, for example equals(3, 3) is true.
     * Overload resolution picks this version at compile time from the argument types.
     */
    private static boolean equals(int a, int b) {
        return a == b;
    }
}
