/*
 * Carries a login outcome: a status, a result code with a message, and the user's identity, token,
 * timestamp and sign. Every setter returns this so calls can be chained. copy builds an
 * independent instance with the same values. Success is read from the status, and a separate
 * CHANNEL status sits beside success and failure.
 */
package com.talvavia.rhsdk.entity;

/**
 * 登录结果
 */
public class LoginResult {

    //状态
    private Status status = Status.NONE;

    //结果码
    private int code = -1;

    //错误消息
    private String errorMsg;

    //用户标识
    private String uid;

    //用户名
    private String userName;

    //用户昵称
    private String nickName;

    //头像
    private String avatar;

    //token
    private String token;

    //时间戳
    private long timestamp;

    //签名
    private String sign;

    /**
     * Copies all ten fields into a new instance through the chained setters. String fields point
     * to the same immutable values, so the copy can be changed without touching the original.
     */
    public LoginResult copy() {
        LoginResult loginResult = new LoginResult();
        return loginResult.setStatus(getStatus())
                .setCode(getCode())
                .setErrorMsg(getErrorMsg())
                .setUid(getUid())
                .setUserName(getUserName())
                .setNickName(getNickName())
                .setAvatar(getAvatar())
                .setToken(getToken())
                .setTimestamp(getTimestamp())
                .setSign(getSign());
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSign() {
        return sign;
    }

    public Status getStatus() {
        return status;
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

    /**
     * True only for SECCUSS; FAIL, CHANNEL and the initial NONE all return false.
     */
    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    public LoginResult setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    /**
     * Marks the result with the CHANNEL status, which isSeccuss does not count as success.
     */
    public LoginResult setChannel() {
        this.status = Status.CHANNEL;
        return this;
    }

    public LoginResult setCode(int code) {
        this.code = code;
        return this;
    }

    public LoginResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public LoginResult setFail() {
        this.status = Status.FAIL;
        return this;
    }

    public LoginResult setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public LoginResult setSeccuss() {
        this.status = Status.SECCUSS;
        return this;
    }

    public LoginResult setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public LoginResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    public LoginResult setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public LoginResult setToken(String token) {
        this.token = token;
        return this;
    }

    public LoginResult setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public LoginResult setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "status=" + status +
                ", code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    /**
     * Login states, each with a numeric id from 0 to 3 in the order they are declared.
     */
    public enum Status {
        NONE(0),
        SECCUSS(1),
        FAIL(2),
        CHANNEL(3);

        private int id = 0;

        Status(){}

        Status(int id) {
            this.id = id;
        }

        /**
         * Prints only the numeric id, so a log shows SECCUSS as Status{id=1} instead of its name.
         */
        @Override
        public String toString() {
            return "Status{" +
                    "id=" + id +
                    '}';
        }
    }

}
