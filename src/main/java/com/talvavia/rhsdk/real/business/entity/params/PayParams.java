/*
 * Order request for the business server: each setter puts its value into the BaseParams field map
 * under the same literal keys as the game's pay JSON, so toMap adds the common fields and signs
 * them all together.
 */
package com.talvavia.rhsdk.real.business.entity.params;

/**
 * 获取订单参数, under the keys ShBSDKApi reads from the game's pay map.
 */
public class PayParams extends BaseParams {

    public PayParams setOrder(String order) {
        put("order", order);
        return this;
    }

    public PayParams setToken(String token) {
        put("token", token);
        return this;
    }

    public PayParams setProductName(String productName) {
        put("product_name", productName);
        return this;
    }

    /**
     * fee stays the game's string, e.g. "6", and is not turned into a number.
     */
    public PayParams setFee(String fee) {
        put("fee", fee);
        return this;
    }

    public PayParams setExt(String ext) {
        put("ext", ext);
        return this;
    }

    public PayParams setPaySign(String paySign) {
        put("pay_sign", paySign);
        return this;
    }

    public PayParams setAttach(String attach) {
        put("attach", attach);
        return this;
    }
}
