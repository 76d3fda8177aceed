/*
 * Fixes the wire form of the REST API's enumerated fields: each enum holds one private final value
 * per constant, either a string or an int, set in its constructor and returned unchanged by
 * getValue(). Nothing is computed, and the enums share no state. The values, not the constant
 * names, are what the server sees, as AccountTest checks: QQ goes out as 5 and OauthVersion.V1_0
 * as "1.0".
 */
package cn.aldevia.restful;

/**
 * The REST API's enums. Each constant carries its wire value, which getValue() returns and the
 * adapters in json/ApplicationEnumJsonAdapter write and read.
 */
public class XLinkRestfulEnum {
    public enum DeviceAuthority {
        /**
         * The strings match the constant names, so R, W and RW read the same in code and on the
         * wire.
         */
        R("R"), W("W"), RW("RW");

        private final String value;

        DeviceAuthority(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Sort {
        /**
         * Lowercase on the wire: DESC goes out as "desc", not as its name.
         */
        DESC("desc"), ASC("asc");

        private final String value;

        Sort(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum UserSource {
        /**
         * Codes run from 1 to 8 and then jump to 10 for OTHER; 9 belongs to no constant.
         * AccountTest reads the string "2" as ANDROID and writes QQ as 5.
         */
        WEB(1), ANDROID(2), IOS(3), WEIXIN(4), QQ(5), WEIBO(6), FACEBOOK(7), TWITTER(8), OTHER(10);

        private final int value;

        UserSource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum UserStatus {
        ENABLE(1), DISABLE(2);

        private final int value;

        UserStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LocalLang {
        /**
         * The language tags are lowercase with a hyphen, unlike the constant names.
         */
        ZH_CN("zh-cn"), EN_US("en-us");

        private final String value;

        LocalLang(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum OperateSystem {
        /**
         * The same platform names as lowercase words; AccountTest sends ANDROID as "android" in
         * the client info.
         */
        IOS("ios"), ANDROID("android"), OTHERS("others");

        private final String value;

        OperateSystem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum MessageType {
        /**
         * Codes from 1 to 5; AccountTest reads type 3 in a user's message settings as
         * SYSTEM_BROADCAST.
         */
        DEVICE_ALARM(1), DEVICE_NOTIFY(2), SYSTEM_BROADCAST(3), P2P(4), FAMILY_MESSAGE(5);

        private final int value;

        MessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MessageInformType {
        WARNING_TONE(1), SHOCK(2);

        private final int value;

        MessageInformType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ShareMode {
        /**
         * Here the wire strings differ from the names: ACCOUNT is sent as "app" and QR_CODE as
         * "qrcode".
         */
        ACCOUNT("app"), QR_CODE("qrcode"), EMAIL("email");

        private final String value;

        ShareMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum ShareStatus {
        /**
         * Share states travel as lowercase words, while InvitationStatus below carries similar
         * states as ints starting at 0.
         */
        PENDING("pending"), ACCEPT("accept"), DENY("deny"),
        OVERTIME("overtime"), CANCEL("cancel"), INVALID("invalid"), UNSUBSCRIBED("unsubscribed");

        private final String value;

        ShareStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum DeviceSubscribeRole {
        /**
         * Codes start at 0 here, so 0 names ADMIN rather than marking no value, and USER is 1.
         */
        ADMIN(0), USER(1);

        private final int value;

        DeviceSubscribeRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SubscribeSource {
        /**
         * UNKNOWN takes code 0, and the named sources follow from 1 to 6.
         */
        UNKNOWN(0), OUTER_NET_SCAN(1), USER_SHARE(2), QR_CODE(3),
        HOME_FAMILY(4), MANUALLY_ADD(5), WECHAT_PUBLIC(6);

        private final int value;

        SubscribeSource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DataPointType {
        BOOLEAN(1), BYTE(2), SHORT(3), INT(4), FLOAT(5), STRING(6),
        BYTE_ARRAY(7), U_SHORT(8), U_INT(9);

        private final int value;

        DataPointType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CreatorType {
        COMPANY(1), USER(2);

        private final int value;

        CreatorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DataPointSource {
        /**
         * The only negative code in these enums: UNKNOWN is -1, and no constant uses 0.
         */
        UNKNOWN(-1), DEVICE_POST(1), DYNAMIC_CALC(2), APPLICATION_SET(3);

        private final int value;

        DataPointSource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum OwnerType {
        /**
         * USER is 1 here but 2 in CreatorType above, so the same constant name carries different
         * codes in different enums.
         */
        USER(1), ADMIN(2), DEVICE(3);

        private final int value;

        OwnerType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum NotifyType {
        NOTIFY(1), WARNING(2);

        private final int value;

        NotifyType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum BroadcastMessageType {
        TEXT(1);

        private final int value;

        BroadcastMessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum BroadcastActionType {
        URL(1), COMMAND(2);

        private final int value;

        BroadcastActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum OauthVersion {
        /**
         * Versions travel as the strings "1.0" and "2.0"; AccountTest checks both in the foreign
         * third-party requests.
         */
        V1_0("1.0"), V2_0("2.0");

        private final String value;

        OauthVersion(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum HomeType {
        ADMIN_CREATE(1), USER_CREATE(2);

        private final int value;

        HomeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum HomeUserType {
        SUPER_ADMIN(1), ADMIN(2), USER(3), VISITOR(4);

        private final int value;

        HomeUserType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum InvitationStatus {
        /**
         * Starts at 0 for PENDING, unlike HomeType and HomeUserType above, which start at 1.
         */
        PENDING(0), ACCEPT(1), DENY(2), INVALID(3), CANCEL(4);

        private final int value;

        InvitationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum InboxMessageType {
        NORMAL(1);

        private final int value;

        InboxMessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MessageCreatorType {
        USER(1), DEVICE(2);

        private final int value;

        MessageCreatorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum InvitationType {
        USER_ID(1), QR_CODE(2);

        private final int value;

        InvitationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PluginRole {
        MEMBER(1), USER(2), DEVICE(3), DEALER(4);

        private final int value;

        PluginRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum StatisticFineness {
        /**
         * HOUR to YEAR as 1 to 5, the fineness that DataStatisticsApi's request and response
         * carry.
         */
        HOUR(1), DAY(2), WEEK(3), MONTH(4), YEAR(5);

        private final int value;

        StatisticFineness(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum StatisticMode {
        /**
         * The only enum with lowercase constant names; max, min, avg and sum map to the codes 1 to
         * 4.
         */
        max(1), min(2), avg(3), sum(4);

        private final int value;

        StatisticMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PushMessageOpenType {
        /**
         * Both push enums send their names in capitals, and both have a NONE constant whose value
         * is "NONE".
         */
        APPLICATION("APPLICATION"), ACTIVITY("ACTIVITY"), URL("URL"), NONE("NONE");

        private final String value;

        PushMessageOpenType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum PushMessageNotifyType {
        VIBRATE("VIBRATE"), SOUND("SOUND"), BOTH("BOTH"), NONE("NONE");

        private final String value;

        PushMessageNotifyType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
