package com.talvavia.rhsdk.real.business;

public final class ServerUrls {

    // The business server's address; the system property talvavia.server.url points it elsewhere.
    private static final String BASE_URL = System.getProperty("talvavia.server.url", "http://api.example/");

    public static final String CONFIG_URL = BASE_URL + "cs/cconfig";//获取SDK配置
    public static final String LOGIN_URL = BASE_URL + "cs/login";//用户登陆
    public static final String PAY_PARAMS_URL = BASE_URL + "cs/payparams";//获取订单参数

}
