/*
 * Adapts the UC game SDK (UCGameSdk) to the BaseT3Sdk interface. Game-facing calls forward to
 * UCGameSdk.defaultSdk(), and outcomes come back asynchronously to eventReceiver. Its @Subscribe
 * handlers turn those outcomes into result objects for the inherited on...Callback methods. The
 * receiver has to be registered before the SDK raises events: initSdk registers it, the exit event
 * unregisters it, and showLogin registers it again. A channel login success is not reported
 * directly; it is sent to ServerApi, and the server's reply becomes the login result.
 */
package com.talvavia.sdk.aligamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.talvavia.rhsdk.ShunbSdkListener;
import com.talvavia.rhsdk.entity.ExitResult;
import com.talvavia.rhsdk.entity.InitResult;
import com.talvavia.rhsdk.entity.LoginResult;
import com.talvavia.rhsdk.entity.LogoutResult;
import com.talvavia.rhsdk.entity.PayResult;
import com.talvavia.rhsdk.real.BaseT3Sdk;
import com.talvavia.rhsdk.real.business.ServerApi;
import com.talvavia.rhsdk.real.business.entity.params.LoginParams;
import com.talvavia.rhsdk.real.http.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AligameSdk2 extends BaseT3Sdk
{


    public AligameSdk2(Context context)
    {
        super(context);
    }

    private SDKEventReceiver eventReceiver = new SDKEventReceiver(){

        @Subscribe(event = 1)
        private void onInitSucc(){
            InitResult initResult = new InitResult();
            // The success text also goes through setErrorMsg; that message field is used for every
            // outcome.
            initResult.setSeccuss().setErrorMsg(getInitSuccessMsg());
            onSdkInitCallBack(initResult);
        }

        /**SDK初始化失败*/
        @Subscribe(event = 2)
        private void onInitFail(String msg){
            InitResult initResult = new InitResult();
            initResult.setFail().setErrorMsg(msg);
            onSdkInitCallBack(initResult);
        }

        /**用户中心登录成功*/
        @Subscribe(event = 4)
        private void onLoginSucc(String sid){
            printInfo("onLoginSucc");
            // The session id from the SDK is sent as both uid and ext, while nickname, user name,
            // avatar and pf are left empty, so the request carries only the sid as identity.
            String uid = sid;
            String nickName = "";
            String ext = sid;
            String userName = "";
            String avatar = "";
            LoginParams params = new LoginParams();
            params.setUid(uid).setExt(ext).setUserName(userName).setPf("").setNickName(nickName).setAvatar(avatar);
            // The game gets its login result only after the server replies; the server's
            // LoginResult, a different class from the imported entity LoginResult, goes straight
            // to onLoginCallback.
            ServerApi.getInstance().login(params, new HttpCallback<com.talvavia.rhsdk.real.business.entity.result.LoginResult>() {
                @Override
                public void callback(com.talvavia.rhsdk.real.business.entity.result.LoginResult serverResult) {
                    onLoginCallback(serverResult);
                }
            });
        }

        /**用户登录失败*/
        @Subscribe(event = 5)
        private void onLoginFailed(String msg){
            LoginResult loginResult = new LoginResult();
            loginResult.setFail().setErrorMsg(msg);
            onLoginCallback(loginResult);
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            // A null order returns here without any pay callback, so the pay listener gets no
            // result in that case.
            if (orderInfo == null) {
                return;
            }
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
            logBuilder.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
            logBuilder.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
            logBuilder.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
            printInfo("onCreateOrderSucc","此处为订单生成回调，客户端无支付成功回调，订单是否成功以服务端回调为准: callback orderInfo = " + logBuilder);
            // Creating an order is reported to the game as pay success, as the log text says,
            // because the client receives no payment-confirmed event and the server callback
            // decides the real outcome.
            PayResult payResult = new PayResult();
            payResult.setSeccuss();
            payResult.setErrorMsg(getPaySuccessMsg());
            onPayCallback(payResult);

        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo){
            // The order details are only logged; the cancel result below is sent whether or not
            // orderInfo is null.
            if (orderInfo != null) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
                logBuilder.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
                logBuilder.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
                logBuilder.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
                printInfo("onPayUserExit","支付界面关闭: callback orderInfo = " + logBuilder);
            }
            PayResult payResult = new PayResult();
            // Closing the pay screen is reported with setChannel and the cancel message, not as a
            // failure.
            payResult.setChannel().setErrorMsg(getPayCancelMsg());
            onPayCallback(payResult);
        }

        /**用户登出成功
         * 需要在收到该消息后重新在调用login()登陆
         * */
        @Subscribe(event = 13)
        private void onLogoutSucc(){
            LogoutResult logoutResult = new LogoutResult();
            logoutResult.setSeccuss().setErrorMsg(getLogoutSuccessMsg());
            onLogoutCallback(logoutResult);

            //logout成功后直接重新登录
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getCurrentActivity();
                    if(activity!=null) {
                        showLogin(activity);
                    }
                }
            });
        }

        /**用户登出失败*/
        @Subscribe(event = 14)
        private void onLogoutFailed(){
            LogoutResult logoutResult = new LogoutResult();
            logoutResult.setFail().setErrorMsg(getLogoutFailMsg());
            onLogoutCallback(logoutResult);
        }

        /**
         * 用户退出游戏
         * */
        @Subscribe(event = 15)
        private void onExitSucc(){
            // Unregistered before the exit callback; showLogin registers it again for a game that
            // goes on after the exit.
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);

            ExitResult exitResult = new ExitResult();
            exitResult.setSeccuss().setErrorMsg(getExitGameSuccessMsg());
            onExitCallback(exitResult);
        }

        @Subscribe(event = 16)
        private void onExitCanceled(){
            ExitResult exitResult = new ExitResult();
            // Exit cancel is reported with setChannel and an empty message.
            exitResult.setChannel().setErrorMsg("");
            onExitCallback(exitResult);
        }
    };


    /**
     * The lifecycle hooks are empty, so no activity lifecycle calls are forwarded to the UC SDK.
     */
    @Override
    public void onStop(Activity context)
    {

    }

    @Override
    public void onResume(Activity context)
    {
    }

    @Override
    public void onPause(Activity context)
    {
    }


    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void initSdk(Activity context, ShunbSdkListener.InitListener listener) {
        super.initSdk(context,listener);
        // The launch intent is needed for the pull-up info below; without it, init fails at once,
        // and the receiver is never registered and the SDK never initialised.
        Intent intent = context.getIntent();
        if(intent == null){
            InitResult initResult = new InitResult();
            initResult.setFail()
                    .setErrorMsg("intent is null");
            onSdkInitCallBack(initResult);
            return;
        }


        // Registering before initSdk gives the init success or failure event a receiver.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);

        // This default remains when the metadata read throws or has no orientation entry.
        String screenOrientation = "landscape";
        //read ali config form meta-data
        int gameId = -1;
        try
        {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            screenOrientation = app.metaData.getString("ali_screen_orientation", screenOrientation);
            // gameId stays -1 only when the metadata read throws, for example with no metaData
            // bundle; a bundle without this key gives 0 from getInt.
            gameId = app.metaData.getInt("TALVAVIA_SDK_ALIGAMESDK_GAME_ID");
        } catch (Exception e)
        {
            e.printStackTrace();
            showMsg(getReadConfigExceptionMsg());
        }

        // Reduces the value to the two the SDK takes, by a case-sensitive suffix match:
        // "reverse_landscape" becomes landscape, while "sensorLandscape" or any other value
        // becomes portrait.
        screenOrientation = screenOrientation.endsWith("landscape") ? "landscape" : "portrait";

        printInfo(screenOrientation+" "+gameId+" ");

        // 获取 pull_up_info 参数
        String pull_up_info = intent.getDataString();
        // The pull-up info comes from the intent's data URI, or from the "data" extra when that is
        // empty; it can still be null and is passed on as it is.
        if(TextUtils.isEmpty(pull_up_info)){
            pull_up_info = intent.getStringExtra("data");
        }

        GameParamInfo gpi = new GameParamInfo();
        gpi.setGameId(gameId);


        gpi.setOrientation("landscape".equals(screenOrientation)?UCOrientation.LANDSCAPE:UCOrientation.PORTRAIT);

        gpi.setEnableUserChange(true);

        //组建初始化参数
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gpi);

        sdkParams.put("pullup_info", pull_up_info);

        sdkParams.put("debugMode", false);
        try {
            // Only AliLackActivityException is caught here; it is printed and no InitResult is
            // sent, so the init listener gets nothing in that case.
            UCGameSdk.defaultSdk().initSdk(context,sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLogin(Activity context) {
        super.showLogin(context);
        // Registers again because onExitSucc unregisters the receiver, which lets a login after
        // exit, or the relogin after logout, deliver its events.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        try
        {
            /**
             * 标准登陆接口
             */
            UCGameSdk.defaultSdk().login(context, null);
        } catch (AliNotInitException e)
        {
            // Exceptions from login are only printed; no LoginResult is sent for them.
            e.printStackTrace();
        } catch (AliLackActivityException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void showLogout(Activity context) {
        super.showLogout(context);
        try
        {
            // The outcome arrives through onLogoutSucc or onLogoutFailed, and thrown exceptions
            // are only printed.
            UCGameSdk.defaultSdk().logout(context, null);
        } catch (AliNotInitException e)
        {
            e.printStackTrace();
        } catch (AliLackActivityException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void showExit(Activity context) {
        super.showExit(context);
        try {
            // The SDK's exit flow ends in onExitSucc or onExitCanceled; thrown exceptions are only
            // printed.
            UCGameSdk.defaultSdk().exit(context, null);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(Activity context, JSONObject payInfo, ShunbSdkListener.PayListener listener) {
        super.pay(context, payInfo, listener);
        // super.pay runs first even when payInfo is null; a null payInfo then returns with no pay
        // callback.
        if(payInfo==null) {
            return;
        }

        // 金额取整，不足一元不发起支付
        int amount = (int) payInfo.optDouble("amount");

        // Examples: 0.99 truncates to 0 and is refused, and a missing amount gives NaN from
        // optDouble, which casts to 0 and is refused too; 6.8 passes as 6, but the map below
        // carries the original string "6.8". No PayResult is sent on refusal.
        if (amount <= 0)
        {
            showMsg("至少一元人民币");
            return;
        }
        Map<String,String> paramMap = new HashMap<String,String>();

        // Keys are copied under the same names except the signature, which is read from
        // "aliPaySign" and sent as "sign"; a missing key becomes optString's empty default.
        paramMap.put("callbackInfo",payInfo.optString("callbackInfo"));
        paramMap.put("notifyUrl",payInfo.optString("notifyUrl"));
        paramMap.put("amount",payInfo.optString("amount"));
        paramMap.put("cpOrderId",payInfo.optString("cpOrderId"));
        paramMap.put("accountId",payInfo.optString("accountId"));
        paramMap.put("signType",payInfo.optString("signType"));
        paramMap.put("sign",payInfo.optString("aliPaySign"));//获取充值的签名

        SDKParams sdkParams = new SDKParams();
        Map<String,Object> extraParams = new HashMap<String,Object>();
        extraParams.putAll(paramMap);
        sdkParams.putAll(extraParams);
        System.out.println("sdkParams:" + sdkParams.toString());
        try {
            // Any exception is caught here and turned into a failed PayResult; success or cancel
            // arrives later through the receiver.
            UCGameSdk.defaultSdk().pay(context, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "charge failed - Exception: "+e.toString();
            showMsg(msg);
            // The failure reaches the pay listener, which onPayCallback then clears.
            PayResult payResult = new PayResult();
            payResult.setFail().setErrorMsg(msg);
            onPayCallback(payResult);
        }
    }

    @Override
    public void setRoleInfo(Activity context, JSONObject roleInfo) {
        super.setRoleInfo(context, roleInfo);
        // A null roleInfo returns after super.setRoleInfo without reporting anything to the SDK.
        if(roleInfo ==null) {
            return;
        }

        // 创建上报的角色参数
        SDKParams data = new SDKParams();
        // Every value, level and creation time included, is sent as a string taken with optString.
        data.put("roleId", roleInfo.optString("roleId"));
        data.put("roleName", roleInfo.optString("roleName"));
        data.put("roleLevel", roleInfo.optString("roleLevel"));
        data.put("roleCTime", roleInfo.optString("roleCTime"));
        data.put("zoneId", roleInfo.optString("zoneId"));
        data.put("zoneName", roleInfo.optString("zoneName"));

        try {
            // 调用接口
            UCGameSdk.defaultSdk().submitRoleData(context, data);
        } catch (IllegalArgumentException e) {
            // Exceptions are only printed, and role reporting sends no result back.
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCustEvent(Activity context, int id) {
        // Custom events and onEvent only pass through to BaseT3Sdk; the UC SDK is not told of
        // them.
        super.onCustEvent(context, id);
    }

    @Override
    public void onEvent(Activity context, String event, Map<String, Object> extParams) {
        super.onEvent(context, event, extParams);
    }
}
