package com.talvavia.rhsdk.real.business.entity.params;

import com.talvavia.rhsdk.SdkConstants;
import com.talvavia.rhsdk.real.digest.Md5Digest;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数基类: what every request to the business server carries.
 */
public class BaseParams {

    private static final Charset UTF8 = Charset.forName("utf-8");

    /**
     * Each subclass's own fields, under the names the server reads.
     */
    private final Map<String, Object> fields = new TreeMap<>();

    private String appId;
    private String channelId;

    public BaseParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BaseParams setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    protected void put(String key, Object value) {
        fields.put(key, value);
    }

    /**
     * The form that is posted: game_id, channel_id, timestamp and the subclass's fields, signed.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new TreeMap<>(fields);
        map.put(SdkConstants.ParamKeys.gameId, appId);
        map.put(SdkConstants.ParamKeys.channelId, channelId);
        map.put(SdkConstants.ParamKeys.timestamp, System.currentTimeMillis() / 1000);
        map.put(SdkConstants.ParamKeys.sign, sign(map));
        return map;
    }

    /**
     * MD5 of every value but the sign, in key order (null as ""), then SdkConstants.signSecret.
     */
    public static String sign(Map<String, ?> form) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(form).entrySet()) {
            if (!SdkConstants.ParamKeys.sign.equals(entry.getKey())) {
                sb.append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        sb.append(SdkConstants.signSecret);
        return new String(new Md5Digest().digest(sb.toString().getBytes(UTF8)), UTF8);
    }
}
