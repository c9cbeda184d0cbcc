/*
 * Payment outcome handed to PayListener: a status from LoginResult.Status starting at NONE, a
 * result code starting at -1 and an error message. Chainable setters change the status, and
 * toString renders the JSON text the game parses.
 */
package com.talvavia.rhsdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果
 */
public class PayResult {

    //状态
    private LoginResult.Status status = LoginResult.Status.NONE;

    //结果码
    private int code = -1;

    //错误消息
    private String errorMsg;

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Only SECCUSS counts as success; a closed pay page is CHANNEL.
     */
    public boolean isSeccuss() {
        return status == LoginResult.Status.SECCUSS;
    }

    public PayResult setChannel() {
        this.status = LoginResult.Status.CHANNEL;
        return this;
    }

    public PayResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public PayResult setFail() {
        this.status = LoginResult.Status.FAIL;
        return this;
    }

    public PayResult setSeccuss() {
        this.status = LoginResult.Status.SECCUSS;
        return this;
    }

    /**
     * JSON text, since the game reads it back with new JSONObject(payResult.toString()).
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // Writes the derived boolean, not the status itself, so NONE, FAIL and CHANNEL all
            // come out as seccuss false.
            json.put("seccuss", isSeccuss());
            json.put("code", code);
            // With a null errorMsg, JSONObject.put removes the key, so the JSON the game reads may
            // lack errorMsg.
            json.put("errorMsg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
