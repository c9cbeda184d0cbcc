/*
 * Carries the outcome of SDK initialization: a success flag, a result code and an error message,
 * set through chained setters and duplicated by copy.
 */
package com.talvavia.rhsdk.entity;

/**
 * 初始化结果
 */
public class InitResult {

    //是否成功
    private boolean seccuss = false;

    //结果码
    private int code = -1;

    //错误消息
    private String errorMsg;

    /**
     * A new result starts as not successful with code -1 and a message saying initialization has
     * not happened, so an untouched instance reads as a failure.
     */
    public InitResult() {
        this.code = -1;
        this.errorMsg = "未初始化";
    }

    /**
     * Builds a separate instance with the same flag, code and message, so changing the copy leaves
     * this one as it was.
     */
    public InitResult copy() {
        return new InitResult().setSeccuss(isSeccuss()).setCode(getCode()).setErrorMsg(getErrorMsg());
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSeccuss() {
        return seccuss;
    }

    public InitResult setCode(int code) {
        this.code = code;
        return this;
    }

    public InitResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public InitResult setFail() {
        this.seccuss = false;
        return this;
    }

    public InitResult setSeccuss() {
        this.seccuss = true;
        return this;
    }

    public InitResult setSeccuss(boolean seccuss) {
        this.seccuss = seccuss;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "seccuss=" + seccuss +
                ", code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
