/*
 * Logout outcome passed to LogoutListener: a success flag, false until setSeccuss, and an optional
 * error message, each setter returning this for chaining.
 */
package com.talvavia.rhsdk.entity;

/**
 * 登出结果
 */
public class LogoutResult {

    //是否成功
    private boolean seccuss = false;

    //错误消息
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSeccuss() {
        return seccuss;
    }

    public LogoutResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    /**
     * Sets the flag back to false, so a result already marked as success can be turned into a
     * failure.
     */
    public LogoutResult setFail() {
        this.seccuss = false;
        return this;
    }

    public LogoutResult setSeccuss() {
        this.seccuss = true;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "seccuss=" + seccuss +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
