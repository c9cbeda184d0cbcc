package com.talvavia.rhsdk.real.business.entity.params;

/**
 * 获取订单参数, under the keys ShBSDKApi reads from the game's pay map.
 */
public class PayParams2 extends BaseParams {

    public PayParams2 setOrder(String order) {
        put("order", order);
        return this;
    }

    public PayParams2 setToken(String token) {
        put("token", token);
        return this;
    }

    public PayParams2 setProductName(String productName) {
        put("product_name", productName);
        return this;
    }

    public PayParams2 setFee(String fee) {
        put("fee", fee);
        return this;
    }

    public PayParams2 setExt(String ext) {
        put("ext", ext);
        return this;
    }

    public PayParams2 setPaySign(String paySign) {
        put("pay_sign", paySign);
        return this;
    }

    public PayParams2 setAttach(String attach) {
        put("attach", attach);
        return this;
    }
}
