/*
 * Base for answers from the business server: parseResult reads a UTF-8 JSON body into a code, a
 * message and a success flag. On success it hands the data object to parseData, which subclasses
 * override to pick out their own fields. When the body is not JSON or has no numeric code, the
 * defaults of false and -1 remain.
 */
package com.talvavia.rhsdk.real.business.entity.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端结果基类: the server answers {"code":0,"msg":"…","data":{…}}, code 0 being success.
 */
public class BaseResult {

    private boolean seccuss = false;
    private int code = -1;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSeccuss() {
        return seccuss;
    }

    public BaseResult setCode(int code) {
        this.code = code;
        return this;
    }

    public BaseResult setFail() {
        this.seccuss = false;
        return this;
    }

    public BaseResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * A null exception becomes the fixed text "Exception is null"; otherwise Exception.toString
     * gives the class name and, if present, the message.
     */
    public BaseResult setMsg(Exception e) {
        return setMsg(e == null ? "Exception is null" : e.toString());
    }

    public BaseResult setSeccuss() {
        this.seccuss = true;
        return this;
    }

    /**
     * Any other code, or a body that is not such JSON, makes a failure.
     */
    public void parseResult(byte[] body) {
        try {
            JSONObject json = new JSONObject(new String(body, "utf-8"));
            // getInt throws when code is absent or not numeric, which ends in the catch; msg is
            // optional and optString gives "" when it is absent.
            setCode(json.getInt("code")).setMsg(json.optString("msg"));
            // Example: {"code":3,"msg":"x"} stops here with seccuss false, code 3 and msg "x", and
            // data is never read.
            if (code != 0) {
                setFail();
                return;
            }
            setSeccuss();
            // An absent data key, or one that is not an object, still counts as success; parseData
            // is just not called.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                parseData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one thrown by a subclass's parseData after setSeccuss, sets
            // the flag back to false and replaces msg with the exception text.
            setFail().setMsg(e);
        }
    }

    /**
     * Reads a successful answer's data object.
     */
    protected void parseData(JSONObject data) throws JSONException {
    }

    @Override
    public String toString() {
        return "{" +
                "seccuss=" + seccuss +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
