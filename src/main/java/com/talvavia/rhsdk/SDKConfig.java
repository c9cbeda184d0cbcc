/*
 * Holds one channel's SDK settings: channel and app ids, an app key, a free-form attach string and
 * a string-to-string map of extra options. The setters return this so calls can chain, as copy
 * does. contains and getInt read the option map and treat a null map as empty.
 */
package com.talvavia.rhsdk;

import java.util.Map;

public class SDKConfig {

    private int channelId;
    private int appId;
    private String appKey;
    private String channelAttach;
    private Map<String, String> channelConfigMap;

    public boolean contains(String key) {
        return this.channelConfigMap != null && this.channelConfigMap.containsKey(key);
    }

    /**
     * Makes a shallow copy. The new config shares the same channelConfigMap object, so a change to
     * the map shows through both configs. The attach string arrives already trimmed, and null
     * becomes "".
     */
    public SDKConfig copy() {
        SDKConfig sc = new SDKConfig();
        sc.setAppId(this.getAppId())
                .setAppKey(this.getAppKey())
                .setChannelId(this.getChannelId())
                .setChannelAttach(this.getChannelAttach())
                .setChannelConfigMap(this.getChannelConfigMap());
        return sc;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelAttach() {
        // Never returns null: null becomes "", and surrounding whitespace is trimmed, so " a "
        // gives "a".
        String channelAttach = this.channelAttach == null ? "" : this.channelAttach;
        return channelAttach.trim();
    }

    public Map<String, String> getChannelConfigMap() {
        return this.channelConfigMap;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Returns 0 when the map is null or the key is absent or mapped to null. A non-numeric value
     * such as "abc" throws NumberFormatException to the caller.
     */
    public int getInt(String key) {
        int value = 0;
        if (this.channelConfigMap != null && this.channelConfigMap.containsKey(key)) {
            String v = this.channelConfigMap.get(key);
            if (v != null)
                value = Integer.parseInt(v);
        }
        return value;
    }

    public SDKConfig setAppId(int appId) {
        this.appId = appId;
        return this;
    }

    public SDKConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SDKConfig setChannelAttach(String channelAttach) {
        this.channelAttach = channelAttach;
        return this;
    }

    public SDKConfig setChannelConfigMap(Map<String, String> channelConfigMap) {
        this.channelConfigMap = channelConfigMap;
        return this;
    }

    public SDKConfig setChannelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    public String toString() {
        // Prints the raw channelAttach field, so the output can show null or untrimmed text where
        // getChannelAttach would not.
        return "SDKConfig{" +
                "channelId=" + channelId +
                ", appId=" + appId +
                ", appKey='" + appKey + '\'' +
                ", channelAttach='" + channelAttach + '\'' +
                ", channelConfigMap=" + channelConfigMap +
                '}';
    }

}
