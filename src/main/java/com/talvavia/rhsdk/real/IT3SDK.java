/*
 * Lists the calls the business SDK has to support: initialization, custom and named events,
 * lifecycle forwarding, payment, role info and the exit, login and logout screens. Each method is
 * tagged with the ApiMethod constant that names it. Java does not pass annotations on interface
 * methods on to implementing methods, so reflection over an implementation's own declared methods
 * does not see these tags.
 */
package com.talvavia.rhsdk.real;

import android.app.Activity;
import android.content.Intent;

import com.talvavia.rhsdk.ApiMethod;
import com.talvavia.rhsdk.ShunbSdkListener;
import com.talvavia.rhsdk.annotation.ApiMethodInject;

import java.util.Map;

import org.json.JSONObject;

/**
 * 业务sdk抽象定义
 */
public interface IT3SDK {

    /**
     * Evaluates to "IT3SDK" and is the log tag every implementation gets through printInfo.
     */
    static final String TAG = IT3SDK.class.getSimpleName();

    @ApiMethodInject(method = ApiMethod.INIT_SDK)
    void initSdk(Activity activity, ShunbSdkListener.InitListener initListener);

    @ApiMethodInject(method = ApiMethod.ON_CUST_EVENT)
    void onCustEvent(Activity activity, int id);

    @ApiMethodInject(method = ApiMethod.ON_EVENT)
    void onEvent(Activity activity, String event, Map<String, Object> paramsMap);

    @ApiMethodInject(method = ApiMethod.ON_NEW_INTENT)
    void onNewIntent(Intent intent);

    @ApiMethodInject(method = ApiMethod.ON_PAUSE)
    void onPause(Activity activity);

    @ApiMethodInject(method = ApiMethod.ON_RESUME)
    void onResume(Activity activity);

    @ApiMethodInject(method = ApiMethod.ON_STOP)
    void onStop(Activity activity);

    /**
     * Results arrive asynchronously through the listener, not through a return value.
     */
    @ApiMethodInject(method = ApiMethod.PAY)
    void pay(Activity activity, JSONObject jsonObject, ShunbSdkListener.PayListener payListener);

    @ApiMethodInject(method = ApiMethod.SET_ROLE_INFO)
    void setRoleInfo(Activity activity, JSONObject jsonObject);

    @ApiMethodInject(method = ApiMethod.SHOW_EXIT)
    void showExit(Activity activity);

    @ApiMethodInject(method = ApiMethod.SHOW_LOGIN)
    void showLogin(Activity activity);

    @ApiMethodInject(method = ApiMethod.SHOW_LOGOUT)
    void showLogout(Activity activity);

}
