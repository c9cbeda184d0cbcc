package com.talvavia.rhsdk.real.business;

public final class ServerUrls {

    private static final String BASE_URL = "http://api.example/";

    public static final String CONFIG_URL = BASE_URL + "cs/cconfig";//获取SDK配置
    public static final String LOGIN_URL = BASE_URL + "cs/login";//用户登陆
    public static final String PAY_PARAMS_URL = BASE_URL + "cs/payparams";//获取订单参数

}
