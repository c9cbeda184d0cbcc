/*
 * Login answer from the business server. When the answer succeeds, BaseResult.parseResult passes
 * its data object here, and parseData copies the user's identity, token, timestamp and sign into
 * fields. After a failure these stay null or 0.
 */
package com.talvavia.rhsdk.real.business.entity.result;

import org.json.JSONObject;

/**
 * 用户登录结果
 */
public class LoginResult extends BaseResult {

    private String uid;
    private String userName;
    private String nickName;
    private String avatar;
    private String token;
    private long timestamp;
    private String sign;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    protected void parseData(JSONObject data) {
        // optString and optLong do not throw: a missing key gives "" or 0, so a partial data
        // object still parses as a success.
        uid = data.optString("uid");
        userName = data.optString("username");
        nickName = data.optString("nickname");
        avatar = data.optString("avatar");
        token = data.optString("token");
        timestamp = data.optLong("timestamp");
        sign = data.optString("sign");
    }

    @Override
    public String toString() {
        // Nests the base fields under base and prints token and sign in full, so any logged copy
        // contains them.
        return "{" +
                "base=" + super.toString() +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                '}';
    }
}
