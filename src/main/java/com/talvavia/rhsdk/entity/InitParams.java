/*
 * Holds the app id and key used for initialization, with chained setters that trim each value
 * before storing it.
 */
package com.talvavia.rhsdk.entity;

/**
 * 初始化参数
 */
public class InitParams {

    //SDK AppId
    private String appId = "";

    //SDK AppKey
    private String appKey = "";

    /**
     * Turns null into an empty string and trims the rest, so neither getter ever returns null; for
     * example, " abc " is stored as "abc".
     */
    private String trim(String str) {
        return str == null ? "" : str.trim();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public InitParams setAppId(String appId) {
        this.appId = trim(appId);
        return this;
    }

    public InitParams setAppKey(String appKey) {
        this.appKey = trim(appKey);
        return this;
    }

    @Override
    public String toString() {
        return "InitParams{" +
                "appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                '}';
    }

}
