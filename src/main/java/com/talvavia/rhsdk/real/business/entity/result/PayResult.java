package com.talvavia.rhsdk.real.business.entity.result;

import org.json.JSONObject;

/**
 * 订单参数结果: the data object's JSON text, handed on to the channel's pay.
 */
public class PayResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data.toString();
    }
}
