package cn.aldevia.restful;

/**
 * The plugin APIs' enums, written and read as their int codes by json/PluginEnumJsonAdapter.
 */
public class XLinkRestfulPluginEnum {
    public enum ProcessedStatus {
        /**
         * Both plugin enums start at 0, so their first constant is sent as 0.
         */
        UNPROCESSED(0), PROCESSED(1);

        private final int value;

        ProcessedStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum IdentitySource {
        /**
         * SERVICE is 0 and USER is 1, while XLinkRestfulEnum.CreatorType uses 2 for USER.
         */
        SERVICE(0), USER(1);

        private final int value;

        IdentitySource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
