/*
 * Shared constants: a signing secret, a timeout, a retry limit, and the key strings used for
 * request parameters and for role details.
 */
package com.talvavia.rhsdk;

public class SdkConstants {
    public static final String signSecret = "YOUR_SIGN_SECRET";

    /**
     * 600000 milliseconds is ten minutes.
     */
    public static final int timeoutMs = 600000;
    public static final int maxRetryCount = 3;

    public static final String iapIdKey = "iapId";
    public static final String virtualCurrencyAmountKey = "virtualCurrencyAmount";

    public static class ParamKeys {
        /**
         * These three keys are upper case, unlike the lower-case request keys that follow.
         */
        public static final String sdkAppIdKey = "TALVAVIA_SDK_APPID";
        public static final String sdkChannelIdKey = "TALVAVIA_SDK_CHANNEL_ID";
        public static final String sdkAppKeyKey = "TALVAVIA_SDK_APPKEY";
        public static final String gameId = "game_id";
        public static final String channelId = "channel_id";
        public static final String timestamp = "timestamp";
        public static final String sign = "sign";
        public static final String channelUid = "channel_uid";
        public static final String pf = "pf";
        public static final String username = "username";
        public static final String nickname = "nickname";
        public static final String avatar = "avatar";
        public static final String ext = "ext";

        public static class RoleParamKeys {
            public static final String roleId = "roleId";
            public static final String roleName = "roleName";
            public static final String roleLevel = "roleLevel";
            public static final String zoneId = "zoneId";
            public static final String zoneName = "zoneName";
            public static final String balance = "balance";
            public static final String vip = "vip";
            public static final String partyName = "partyName";

            /**
             * The two time keys are shorter than their field names: roleCTime and roleLevelMTime.
             */
            public static final String roleCreateTime = "roleCTime";
            public static final String roleLevelModifyTime = "roleLevelMTime";

            public static final String age = "age";
            public static final String gender = "gender";
        }
    }
}
