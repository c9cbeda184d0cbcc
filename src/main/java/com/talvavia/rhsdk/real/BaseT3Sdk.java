/*
 * Abstract base for the business SDK. It implements the IT3SDK calls as logging stubs and leaves
 * onNewIntent, onPause, onResume and onStop to subclasses. In the constructor it collects the
 * ShBSDK methods tagged with ApiMethodInject. Later it finds one by its ApiMethod constant and
 * exact parameter types, then calls it reflectively on the ShBSDK singleton. Each result callback
 * logs right away on the calling thread and then posts the delivery to the main thread. The init
 * and pay listeners are kept in fields until their callback delivers the result, and each is
 * cleared after one use.
 */
package com.talvavia.rhsdk.real;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvavia.rhsdk.ApiMethod;
import com.talvavia.rhsdk.SDKConfig;
import com.talvavia.rhsdk.ShBSDK;
import com.talvavia.rhsdk.ShunbSdkListener;
import com.talvavia.rhsdk.annotation.ApiMethodInject;
import com.talvavia.rhsdk.entity.ExitResult;
import com.talvavia.rhsdk.entity.InitResult;
import com.talvavia.rhsdk.entity.LoginResult;
import com.talvavia.rhsdk.entity.LogoutResult;
import com.talvavia.rhsdk.entity.PayResult;
import com.talvavia.rhsdk.real.resource.ResourceLookup;
import com.talvavia.rhsdk.real.business.ServerApi;
import com.talvavia.rhsdk.real.toast.ToastHelper;
import com.talvavia.rhsdk.real.plugins.talkingdatasdk.TalkingDataAdTrackingSdk;
import com.talvavia.rhsdk.real.plugins.talkingdatasdk.TalkingDataGameAnalyticsSdk;
import com.talvavia.rhsdk.real.plugins.trackingiosdk.TrackingioSdk;
import com.talvavia.rhsdk.utils.LogHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 业务SDK基类
 */
public abstract class BaseT3Sdk implements IT3SDK {

    /**
     * Singleton that receives every reflective call made through invokeApiMethod.
     */
    protected ShBSDK mShBSDK;
    protected Context context;
    protected ResourceLookup mResNames;
    /**
     * Bound to the main looper, so every posted callback runs on the main thread whichever thread
     * reported the result.
     */
    protected Handler handler;
    /**
     * Set by initSdk, then read and cleared inside onSdkInitCallBack's posted runnable, so it is
     * notified at most once.
     */
    protected ShunbSdkListener.InitListener initListener;
    /**
     * Set by pay and cleared after onPayCallback delivers to it; a later pay call replaces it.
     */
    protected ShunbSdkListener.PayListener payListener;
    protected ServerApi mServerApi;
    protected final String ROLE_ID 			= "roleId";
    protected final String ROLE_NAME 		= "roleName";
    protected final String ROLE_LEVEL 		= "roleLevel";
    protected final String ROLE_ZONE_ID 	= "zoneId";
    protected final String ROLE_ZONE_NAME 	= "zoneName";
    protected final String ROLE_BALANCE 	= "balance";
    protected final String ROLE_VIP 		= "vip";
    protected final String ROLE_PARTY_NAME 	= "partyName";
    protected final String ROLE_CTIME 		= "roleCTime";
    protected final String ROLE_LEVEL_MTIME = "roleLevelMTime";

    protected final String ROLE_AGE = "age";
    protected final String ROLE_GENDER = "gender";

    protected final String TALKINGDATA_GAME_ANALYTICS_IAP_ID = "iapId";
    protected final String TALKINGDATA_GAME_ANALYTICS_VIRTUAL_CURRENCY_AMOUNT = "virtualCurrencyAmount";

    protected TrackingioSdk mTrackingioSdk;

    protected TalkingDataAdTrackingSdk mTalkingDataAdTrackingSdk;
    protected TalkingDataGameAnalyticsSdk mTalkingDataGameAnalyticsSdk;

    /**
     * Filled once by the constructor and only read afterwards by getMethod.
     */
    private final List<Method> methodList = new ArrayList<>();

    /**
     * Being private, it cannot be chained to, so every subclass has to pass a Context to the
     * public constructor.
     */
    private BaseT3Sdk() { }

    /**
     * A null context fails here, before any field is set.
     */
    public BaseT3Sdk(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }

        this.handler = new Handler(Looper.getMainLooper());
        // Keeps the application context, so toasts and later use do not hold on to an Activity
        // passed in.
        this.context = context.getApplicationContext();
        this.mShBSDK = ShBSDK.getInstance();
        this.mServerApi = ServerApi.getInstance();
        // The lookup receives the context exactly as passed in, not the application context stored
        // above.
        this.mResNames = new ResourceLookup(context);

        this.mTrackingioSdk = new TrackingioSdk();

        this.mTalkingDataAdTrackingSdk = new TalkingDataAdTrackingSdk();
        this.mTalkingDataGameAnalyticsSdk = new TalkingDataGameAnalyticsSdk();

        //获取通过注解的方式与业务sdk交互的method
        for (Method method: mShBSDK.getClass().getDeclaredMethods()) {
            // getDeclaredMethods returns only methods declared on ShBSDK itself, including private
            // ones, in no fixed order.
            ApiMethodInject apiMethodInject = method.getAnnotation(ApiMethodInject.class);
            if (apiMethodInject != null) {
                methodList.add(method);
            }
        }
    }

    /**
     * 获取通过注解的方式与业务sdk交互的Method
     */
    private Method getMethod(ApiMethod apiMethod, Class<?>[] paramsType) {
        // Returns null for a null ApiMethod, when no method is tagged with it, or when its
        // parameter types differ from paramsType.
        if (apiMethod != null) {
            Method method = null;
            // Stops at the first tagged method found; because the list order is not fixed, two
            // methods sharing one ApiMethod give no guaranteed winner.
            for (Method m: methodList) {
                ApiMethodInject apiMethodInject = m.getAnnotation(ApiMethodInject.class);
                if (apiMethodInject != null && apiMethodInject.method() == apiMethod) {
                    method = m;
                    break;
                }
            }

            if (method != null) {
                // Types must be equal exactly, not just assignable: a lookup with
                // {LoginResult.class} matches a method taking LoginResult, but gets null for a
                // method taking Object.
                Class<?>[] c = method.getParameterTypes();
                if (c == null) {
                    return paramsType == null || paramsType.length == 0 ? method : null;
                }

                // A null paramsType counts the same as an empty array, so it matches only a method
                // with no parameters.
                if (paramsType == null) {
                    return c.length == 0 ? method : null;
                } else if (c.length != paramsType.length) {
                    return null;
                } else {
                    final int n = c.length;
                    for (int i = 0; i < n; i++) {
                        if (!c[i].equals(paramsType[i])) {
                            return null;
                        }
                    }
                    return method;
                }
            }
        }

        return null;
    }

    /**
     * 通过注解的方式处理与业务sdk交互的method
     */
    private Object invokeApiMethod(Method method, Object[] params) {
        // A failed lookup arrives here as null, so the user sees a toast and the caller gets null
        // instead of an exception.
        if (method == null) {
            showMsg("找不到方法调用");
            return null;
        }

        try {
            // Needed because the tagged ShBSDK methods may be private.
            method.setAccessible(true);
            return method.invoke(mShBSDK, params);
        } catch (Exception e) {
            // Every failure, whether in access, arguments or an exception thrown by the target, is
            // logged and shown as a toast, and the method then returns null.
            e.printStackTrace();
            ApiMethodInject apiMethodInject = method.getAnnotation(ApiMethodInject.class);
            String msg = "调用方法异常 " + apiMethodInject.method().getDescribe() + " " + (e == null ? "" : e.toString());
            showMsg(msg);
            LogHelper.e(this.getClass().getSimpleName(), msg);
        }
        return null;
    }

    /**
     * Returns null when the tagged method is missing or the call fails, so callers must check
     * before using the Activity.
     */
    protected Activity getCurrentActivity() {
        Method method = getMethod(ApiMethod.SDK_GET_CURRENT_ACTIVITY, new Class[] {});
        return (Activity) invokeApiMethod(method, new Object[] {});
    }

    /**
     * Each message getter reads a named string resource through ResourceLookup.
     */
    protected String getExitGameFailMsg() {
        return mResNames.getString("shunbsdk_exitGame_fail");
    }

    protected String getExitGameSuccessMsg() {
        return mResNames.getString("shunbsdk_exitGame_success");
    }

    /**
     * Like getCurrentActivity, this gives null if the tagged ShBSDK method cannot be found or
     * called.
     */
    protected ShunbSdkListener.ExitListener getExitListener() {
        Method method = getMethod(ApiMethod.SDK_GET_CALLBACK_EXIT, new Class[] {});
        return (ShunbSdkListener.ExitListener) invokeApiMethod(method, new Object[] {});
    }

    protected String getInitFailMsg() {
        return mResNames.getString("shunbsdk_init_fail");
    }

    protected String getInitNotMsg() {
        return mResNames.getString("shunbsdk_init_not");
    }

    protected String getInitSuccessMsg() {
        return mResNames.getString("shunbsdk_init_success");
    }

    protected String getLoginCancelMsg() {
        return mResNames.getString("shunbsdk_login_cancel");
    }

    protected String getLoginFailMsg() {
        return mResNames.getString("shunbsdk_login_fail");
    }

    /**
     * Returns whatever LoginResult ShBSDK holds, or null if the reflective call fails.
     */
    protected LoginResult getLoginResult() {
        Method method = getMethod(ApiMethod.SDK_GET_LOGIN_RESULT, new Class[] {});
        return (LoginResult) invokeApiMethod(method, new Object[] {});
    }

    protected String getLoginSuccessMsg() {
        return mResNames.getString("shunbsdk_login_success");
    }

    protected String getLogoutFailMsg() {
        return mResNames.getString("shunbsdk_logout_fail");
    }

    protected ShunbSdkListener.LogoutListener getLogoutListener() {
        Method method = getMethod(ApiMethod.SDK_GET_CALLBACK_LOGOUT, new Class[] {});
        return (ShunbSdkListener.LogoutListener) invokeApiMethod(method, new Object[] {});
    }

    protected String getLogoutSuccessMsg() {
        return mResNames.getString("shunbsdk_logout_success");
    }

    protected String getPayCancelMsg() {
        return mResNames.getString("shunbsdk_pay_cancel");
    }

    protected String getPayFailMsg() {
        return mResNames.getString("shunbsdk_pay_fail");
    }

    protected String getPaySuccessMsg() {
        return mResNames.getString("shunbsdk_pay_success");
    }

    protected String getReadConfigExceptionMsg() {
        return mResNames.getString("shunbsdk_read_config_exception");
    }

    protected SDKConfig getSDKConfig() {
        return mShBSDK.getSDKConfig();
    }

    @Override
    public void initSdk(Activity activity, ShunbSdkListener.InitListener initListener) {
        // The base only stores the listener, and onSdkInitCallBack later notifies it.
        this.initListener = initListener;
    }

    @Override
    public void onCustEvent(Activity activity, int id) {
        printInfo("onCustEvent id= " + id);
    }

    @Override
    public void onEvent(Activity activity, String event, Map<String, Object> paramsMap) {
        // Logs the event name, then one line per parameter, printing a null value as an empty
        // string.
        printInfo("onEvent============ " + event + " ===========");
        if (paramsMap != null) {
            for (Map.Entry<String,Object> entry : paramsMap.entrySet()) {
                printInfo("=====>> " + entry.getKey() + " : " + (entry.getValue() == null ? "" : entry.getValue().toString()));
            }
        }
        printInfo("==================================");
    }

    /**
     * exitResult.toString() runs on the caller's thread, so a null result throws there before
     * anything is posted.
     */
    protected void onExitCallback(final ExitResult exitResult) {
        printInfo("onExitCallback " + exitResult.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Method method = getMethod(ApiMethod.SDK_CALLBACK_EXIT, new Class[] {ExitResult.class});
                invokeApiMethod(method, new Object[] {exitResult});
            }
        });
    }

    protected void onLoginCallback(final LoginResult loginResult) {
        printInfo("onLoginCallback " + loginResult.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Method method = getMethod(ApiMethod.SDK_CALLBACK_LOGIN, new Class[] {LoginResult.class});
                invokeApiMethod(method, new Object[] {loginResult});
            }
        });
    }

    /**
     * Server-side overload: converts the server result into the entity LoginResult on the main
     * thread, then delivers it the same way as the other overload.
     */
    protected void onLoginCallback(final com.talvavia.rhsdk.real.business.entity.result.LoginResult serverResult) {
        printInfo("onLoginCallback " + serverResult.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                LoginResult loginResult = new LoginResult();
                // Only SECCUSS or FAIL can come out of this mapping; NONE and CHANNEL are never
                // produced from a server result.
                loginResult.setStatus(serverResult.isSeccuss() ? LoginResult.Status.SECCUSS : LoginResult.Status.FAIL)
                           .setErrorMsg(serverResult.getMsg())
                           .setCode(serverResult.getCode())
                           .setUid(serverResult.getUid())
                           .setUserName(serverResult.getUserName())
                           .setNickName(serverResult.getNickName())
                           .setAvatar(serverResult.getAvatar())
                           .setToken(serverResult.getToken())
                           .setTimestamp(serverResult.getTimestamp())
                           .setSign(serverResult.getSign());

                Method method = getMethod(ApiMethod.SDK_CALLBACK_LOGIN, new Class[] {LoginResult.class});
                invokeApiMethod(method, new Object[] {loginResult});
            }
        });
    }

    protected void onLogoutCallback(final LogoutResult logoutResult) {
        printInfo("onLogoutCallback " + logoutResult.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Method method = getMethod(ApiMethod.SDK_CALLBACK_LOGOUT, new Class[] {LogoutResult.class});
                invokeApiMethod(method, new Object[] {logoutResult});
            }
        });
    }

    protected void onPayCallback(final PayResult payResult) {
        printInfo("onPayCallback " + payResult.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the listener stored by the last pay call is told, and nothing happens if
                // none was stored.
                if (payListener != null) {
                    payListener.onPayCallback(payResult);
                }
                // Cleared so a second result for the same payment reaches no one.
                payListener = null;
            }
        });
    }

    protected void onSdkInitCallBack(final InitResult initResult) {
        printInfo("onSdkInitCallBack " + initResult.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // ShBSDK's init callback runs first and the listener second; both get the same
                // InitResult instance.
                Method method = getMethod(ApiMethod.SDK_CALLBACK_INIT, new Class[] {InitResult.class});
                invokeApiMethod(method, new Object[] {initResult});
                if (initListener != null) {
                    initListener.onInitCallback(initResult);
                }
                // The listener read here is whichever one is in the field when the runnable runs,
                // so an initSdk call made in between swaps the receiver.
                initListener = null;
            }
        });
    }

    @Override
    public void pay(Activity activity, JSONObject jsonObject, ShunbSdkListener.PayListener payListener) {
        // The listener is stored before the JSON is checked; for null JSON the base only toasts
        // and never calls the listener back.
        this.payListener = payListener;
        printInfo(jsonObject == null ? "json is null" : jsonObject.toString());
        if (jsonObject == null) {
            showMsg("json is null");
        }
    }

    /**
     * Uses the TAG inherited from IT3SDK.
     */
    protected void printInfo(String str) {
        LogHelper.e(TAG, str);
    }

    protected void printInfo(String tag, String str) {
        LogHelper.e(tag, str);
    }

    @Override
    public void setRoleInfo(Activity activity, JSONObject jsonObject) {
        // The base only logs the role JSON and stores nothing.
        printInfo(jsonObject == null ? "roleInfoJson is null" : jsonObject.toString());
    }

    @Override
    public void showExit(Activity activity) {
        printInfo("showExit");
    }

    @Override
    public void showLogin(Activity activity) {
        printInfo("showLogin");
    }

    @Override
    public void showLogout(Activity activity) {
        printInfo("showLogout");
    }

    /**
     * Uses the application context captured in the constructor.
     */
    protected void showMsg(String msg) {
        ToastHelper.show(context, msg);
    }

}
