/*
 * Names the SDK calls and callbacks, each paired with a string that getDescribe returns.
 */
package com.talvavia.rhsdk;

public enum ApiMethod {
    INIT_SDK("initSdk"),
    SHOW_LOGIN("login"),
    SHOW_LOGOUT("logout"),
    SHOW_EXIT("exit"),
    PAY("pay"),
    ON_RESUME("onResume"),
    ON_PAUSE("onPause"),
    ON_STOP("onStop"),
    ON_NEW_INTENT("onNewIntent"),
    SET_ROLE_INFO("setRoleInfo"),
    ON_CUST_EVENT("onCustEvent"),
    ON_EVENT("onEvent"),
    SDK_CALLBACK_INIT("onInitCallBack"),
    SDK_CALLBACK_LOGIN("onLoginCallBack"),
    SDK_CALLBACK_LOGOUT("onLogoutCallBack"),
    SDK_CALLBACK_EXIT("onExitCallBack"),
    SDK_GET_CALLBACK_LOGOUT("setLogoutCallBack"),
    SDK_GET_CALLBACK_EXIT("setExitCallBack"),
    SDK_GET_CURRENT_ACTIVITY("getCurrentActivity"),
    SDK_GET_LOGIN_RESULT("getLoginResult");


    /**
     * Set by the one-argument constructor; for example, PAY holds "pay".
     */
    private String describe;

    private ApiMethod() {

    }

    private ApiMethod(String describe) {
        this.describe = describe;
    }

    /**
     * Returns null for any constant built with the no-argument constructor.
     */
    public String getDescribe(){
        return this.describe;
    }
}
