/*
 * Exit outcome passed to ExitListener: a status taken from LoginResult.Status, starting at NONE,
 * and an optional error message, both set through setters that return this for chaining.
 */
package com.talvavia.rhsdk.entity;

/**
 * 退出结果
 */
public class ExitResult {

    //状态
    private LoginResult.Status status = LoginResult.Status.NONE;

    //错误消息
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Only SECCUSS counts as success; a cancelled exit is CHANNEL.
     */
    public boolean isSeccuss() {
        return status == LoginResult.Status.SECCUSS;
    }

    /**
     * Marks the exit as CHANNEL, which isSeccuss reports as false.
     */
    public ExitResult setChannel() {
        this.status = LoginResult.Status.CHANNEL;
        return this;
    }

    public ExitResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public ExitResult setSeccuss() {
        this.status = LoginResult.Status.SECCUSS;
        return this;
    }

    @Override
    public String toString() {
        // Prints the status enum name and the message in quotes; a null message prints as 'null'.
        return "{" +
                "status=" + status +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
