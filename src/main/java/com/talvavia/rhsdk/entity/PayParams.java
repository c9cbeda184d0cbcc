/*
 * Order details the game fills in for a payment, gathered with chainable setters and flattened by
 * getParams into the key names the pay request uses. iapId and virtualAmount default to "" and 0
 * and are not put in that map.
 */
package com.talvavia.rhsdk.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付参数
 */
public class PayParams {

    //游戏订单号
    private String order;

    //用户token
    private String token;

    //商品名称
    private String productName;

    //价格
    private String price;

    //透传参数
    private String ext;

    //支付签名
    private String paySign;

    //渠道附加信息
    private String attach;

    //统计用的商品标识
    private String iapId = "";

    //统计用的虚拟币数量
    private int virtualAmount = 0;

    public String getIapId() {
        return iapId;
    }

    public int getVirtualAmount() {
        return virtualAmount;
    }

    /**
     * The keys that rhsdk.real.ShBSDKApi reads; the price goes as "fee".
     */
    public Map<String, String> getParams() {
        // A new HashMap on each call, so a caller may change it freely; unset fields go in as null
        // values rather than being skipped, so all seven keys are always present.
        Map<String, String> params = new HashMap<>();
        params.put("order", order);
        params.put("token", token);
        params.put("product_name", productName);
        // The price stays the string it was given, e.g. "6" becomes fee "6"; no number parsing
        // happens here.
        params.put("fee", price);
        params.put("ext", ext);
        params.put("pay_sign", paySign);
        params.put("attach", attach);
        return params;
    }

    public PayParams setAttach(String attach) {
        this.attach = attach;
        return this;
    }

    public PayParams setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public PayParams setOrder(String order) {
        this.order = order;
        return this;
    }

    public PayParams setPaySign(String paySign) {
        this.paySign = paySign;
        return this;
    }

    public PayParams setPrice(String price) {
        this.price = price;
        return this;
    }

    public PayParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public PayParams setToken(String token) {
        this.token = token;
        return this;
    }
}
