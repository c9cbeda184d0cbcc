/*
 * Acts as a single process-wide entry point that the game calls for init, login, logout, payment,
 * exit and lifecycle events, and passes each call to an ApiDispatcher that reaches a channel
 * plugin. initSdk must run first, on the main thread: it keeps the Application, starts tracking
 * the resumed Activity, loads plugin config, picks the first plugin listed under sdk_channel and
 * fills SDKConfig. When no plugin is found, login, logout, pay and exit show simulated dialogs
 * instead of calling a channel. Results come back through the private ApiMethodInject-tagged
 * methods, which update the shared initResult and loginResult and then call the registered
 * listeners. Payment runs in two stages: an order request through RealApiLoader, then the plugin's
 * own pay call.
 */
package com.talvavia.rhsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import com.talvavia.rhsdk.annotation.ApiMethodInject;
import com.talvavia.rhsdk.entity.ExitResult;
import com.talvavia.rhsdk.entity.InitResult;
import com.talvavia.rhsdk.entity.LoginResult;
import com.talvavia.rhsdk.entity.LogoutResult;
import com.talvavia.rhsdk.entity.PayParams;
import com.talvavia.rhsdk.entity.PayResult;
import com.talvavia.rhsdk.utils.MetaDataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShBSDK {
    private final String tag = ShBSDK.class.getSimpleName();
    /**
     * Volatile so the unlocked first read in getInstance never sees a partly constructed instance.
     */
    private static volatile ShBSDK instance;
    /**
     * getPlugins is queried with this key, and only the first plugin it returns is used as the
     * channel.
     */
    private final String channelKey = "sdk_channel";//配置sdk渠道key
    private Application application;
    /**
     * Holds the most recently resumed activity; it is null before any resume and again once that
     * activity is destroyed. Plugins can read it through SDK_GET_CURRENT_ACTIVITY.
     */
    private Activity currentActivity=null;
    /**
     * Starts as a fresh InitResult so it is never null, and is replaced as a whole by onInitResult
     * or marked failed when no plugin is found.
     */
    private InitResult initResult;
    private LoginResult loginResult;
    private ShunbSdkListener.LoginListener loginListener;
    private ShunbSdkListener.LogoutListener logoutListener;
    private PluginConfigLoader channelLoader; //渠道加载器
    private ShunbSdkListener.ExitListener exitListener;
    /**
     * Every channel call, and every check for a missing plugin, goes through this dispatcher.
     */
    private ApiDispatcher channelManager; //接口分配器
    /**
     * Sends the order request in startPay before the plugin pay step.
     */
    private RealApiLoader payRequester; //支付下单请求
    private SDKConfig sdkConfig; //sdk初始化相关配置信息
    /**
     * Defaults to true, so a successful exit ends the process unless useSdkExit(false) is called.
     */
    private boolean exitAppEnabled=true;

    /**
     * Registered on the Application in initSdk; only the resume and destroy callbacks do any work.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity=activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is still the tracked one, so destroying a
            // background activity after another one resumed keeps the newer reference.
            if(currentActivity==activity){
                currentActivity=null;
            }
        }
    };

    /**
     * Private, so instances come only from getInstance; the helpers are built here but stay idle
     * until initSdk.
     */
    private ShBSDK(){
        initResult= new InitResult();
        loginResult= new LoginResult();
        sdkConfig = new SDKConfig();
        channelLoader = new PluginConfigLoader(); //配置加载器
        payRequester = new RealApiLoader();
        channelManager = new ApiDispatcher(); //接口分配器
    }

    /**
     * Double-checked locking: once the instance is set, the fast path skips the lock, and the
     * second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ShBSDK getInstance(){
        if(instance!=null) return instance;
        synchronized (ShBSDK.class){
            if (instance==null){
                instance=new ShBSDK();
            }
            return instance;
        }
    }

    public SDKConfig getSDKConfig() {
        return sdkConfig.copy();
    }

    public InitResult getInitResult() {
        return initResult.copy();
    }

    /**
     * A login counts only after a successful init; a successful loginResult is ignored while
     * initResult is not successful.
     */
    public boolean isLogin() {
        if(initResult.isSeccuss()){
            return loginResult.isSeccuss();
        }
        return false;
    }

    /**
     * true 退出成功后结束应用进程;false 不结束应用进程
     * */
    public void useSdkExit(boolean exitAppEnabled){
        this.exitAppEnabled = exitAppEnabled;
    }

    public void setLoginListener(ShunbSdkListener.LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setLogoutListener(ShunbSdkListener.LogoutListener logoutListener){
        this.logoutListener = logoutListener;
    }

    public void setExitListener(ShunbSdkListener.ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Does nothing before initSdk has stored the application.
     */
    private void showToast(String message){
        if(application==null) return;
        Toast.makeText(application,message,Toast.LENGTH_SHORT).show();
    }

    private static boolean isMainThread(){
        return Looper.getMainLooper().getThread() ==Thread.currentThread();
    }

    /**
     * Throws a RuntimeException on any other thread; the entry points that build dialogs or touch
     * activities call it first.
     */
    private void checkMainThread(){
        if(!isMainThread()){
            throw new RuntimeException("该方法只能在主线程调用");
        }
    }

    /**
     * Not called anywhere in this class; the ApiMethodInject tag lists it under
     * SDK_GET_LOGIN_RESULT, as the other tagged private methods are listed under their own keys.
     */
    @ApiMethodInject(
            method = ApiMethod.SDK_GET_LOGIN_RESULT
    )
    private LoginResult getLoginResult(){
        return loginResult.copy();
    }

    @ApiMethodInject(
            method = ApiMethod.SDK_GET_CALLBACK_LOGOUT
    )
    private ShunbSdkListener.LogoutListener getLogoutListener(){
        return logoutListener;
    }

    @ApiMethodInject(
            method = ApiMethod.SDK_GET_CALLBACK_EXIT
    )
    private ShunbSdkListener.ExitListener getExitListener(){
        return exitListener;
    }

    @ApiMethodInject(
            method = ApiMethod.SDK_GET_CURRENT_ACTIVITY
    )
    private Activity getCurrentActivity(){
        return currentActivity;
    }

    public void initSdk(Activity activity, ShunbSdkListener.InitListener listener) {
        checkMainThread();
        SdkLogger.log(tag +"_initSdk","listener is null? "+(listener==null));
        if(activity==null){
            throw new NullPointerException("this activity is null ");
        }
        // Returns early only after a successful init, so a failed init can be attempted again.
        if(initResult.isSeccuss()){
            SdkLogger.log(tag,"已初始化");
            return ;
        }
        application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        channelLoader.loadConfig(application);
        List<PluginConfigLoader.PluginInfo> channels = channelLoader.getPlugins(channelKey);
        // With no plugin configured, an empty name is passed to the dispatcher.
        channelManager.init(application,channels.size()>0?channels.get(0).getName():"");
        //设置sdkConfig
        sdkConfig.setAppId(MetaDataUtils.getAppId(application));
        sdkConfig.setChannelId(MetaDataUtils.getChannelId(application));
        sdkConfig.setAppKey(MetaDataUtils.getAppKey(application));
        // Key-value pairs from the asset file shbsdk_config.properties become the channel config
        // map.
        Map<String,String> actChannelMap= AssetReader.readAssetProperties(application,"shbsdk_config.properties");
        sdkConfig.setChannelConfigMap(actChannelMap);
        SdkLogger.log(tag,"rhAppId====="+sdkConfig.getAppId());
        // Only whether the app key is set gets logged, never its value.
        SdkLogger.log(tag,"rhAppKey====="+(sdkConfig.getAppKey()==null?"null":"***"));
        SdkLogger.log(tag,"rhChannelId====="+sdkConfig.getChannelId());
        // With no plugin, init is marked failed here and the listener gets a copy of that result,
        // or a toast shows the message when there is no listener. Later login, logout, pay and
        // exit calls take their simulated branches before they check this result.
        if(channelManager.isPluginMissing()){
            initResult.setFail().setErrorMsg("未找到渠道sdk");
            if(listener!=null){
                listener.onInitCallback(initResult.copy());
            }else{
                showToast(initResult.getErrorMsg());
            }
        }else{
            // The listener is handed to the channel; its result reaches initResult through
            // onInitResult.
            channelManager.initSdk(activity,listener);
        }
        // Runs on every init attempt that passes the early return, including the failure for a
        // missing plugin, so each such attempt wraps the current handler once more.
        installCrashHandler();
    }

    /**
     * The lifecycle forwards below do nothing when no plugin is loaded and, unlike the other entry
     * points, do not check the thread.
     */
    public  void onResume(Activity activity) {
        if(!channelManager.isPluginMissing()){
            channelManager.onResume(activity);
        }
    }

    public  void onNewIntent(Intent newIntent) {
        if(!channelManager.isPluginMissing()){
            channelManager.onNewIntent(newIntent);
        }
    }


    public  void onPause(Activity activity) {
        if(!channelManager.isPluginMissing()){
            channelManager.onPause(activity);
        }
    }


    public  void onStop(Activity activity) {
        if(!channelManager.isPluginMissing()){
            channelManager.onStop(activity);
        }
    }

    public  void onEvent(Activity activity,String eventName,Map<String,Object> map) {
        checkMainThread();
        if(!channelManager.isPluginMissing()){
            channelManager.onEvent(activity,eventName,map);
        }
    }

    public  void onCustEvent(Activity activity,int eventId) {
        checkMainThread();
        if(!channelManager.isPluginMissing()){
            channelManager.onCustomEvent(activity,eventId);
        }
    }


    public void setRoleInfo(Activity activity, JSONObject jsonObject) {
        checkMainThread();
        SdkLogger.log("RoleInfo",jsonObject==null?"":jsonObject.toString());
        // Role info is dropped without notice unless a login has succeeded; initResult is not
        // checked here.
        if(!loginResult.isSeccuss()) return;
        if(!channelManager.isPluginMissing()){
            channelManager.setRoleInfo(activity,jsonObject);
        }
    }

    public  void showLogin(final Activity activity) {
        checkMainThread();
        SdkLogger.log(tag,"showLogin");
        // The simulated path is taken before the init check, so it works even though init was
        // marked failed. The negative button reports success and the positive one failure, and
        // both go through onLoginResult just as a plugin callback would.
        if(channelManager.isPluginMissing()){
            AlertDialog.Builder builder= new AlertDialog.Builder(activity);
            builder.setTitle("模拟登录").setPositiveButton("模拟失败", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    LoginResult loginResult=new LoginResult();
                    loginResult.setFail();//登录失败
                    onLoginResult(loginResult);
                }
            }).setNegativeButton("模拟成功", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    LoginResult loginResult=new LoginResult();
                    loginResult.setSeccuss().setErrorMsg("登录成功");
                    loginResult.setUid("1000000");
                    loginResult.setToken("token_data");
                    onLoginResult(loginResult);
                }
            });
            builder.create().show();
            return;
        }
        if(!initResult.isSeccuss()){
            showToast(initResult.getErrorMsg());
            return;
        }
        // When already logged in, the stored result is replayed to the listener and the channel
        // login is not opened again.
        if(loginResult.isSeccuss()){
            if(loginListener!=null){
                loginListener.onLoginCallback(loginResult.copy());
            }
            return ;
        }
        // The outcome arrives later through onLoginResult.
        channelManager.showLogin(activity);
    }

    @ApiMethodInject(
            method = ApiMethod.SDK_CALLBACK_INIT
    )
    private void onInitResult(InitResult initResult){
        // Replaces the shared init result that isLogin, showLogin, showLogout, pay and showExit
        // check.
        this.initResult = initResult.copy();
    }

    @ApiMethodInject(
            method = ApiMethod.SDK_CALLBACK_LOGIN
    )
    private void onLoginResult(final LoginResult loginResult){
        // The stored state is a copy, while the listener receives the object that was passed in.
        this.loginResult = loginResult.copy();
        if(this.loginListener != null){
            loginListener.onLoginCallback(loginResult);
        }
    }

    public void showLogout(Activity activity){
        checkMainThread();
        SdkLogger.log(tag,"showLogout");
        if(channelManager.isPluginMissing()){
            AlertDialog.Builder builder= new AlertDialog.Builder(activity);
            builder.setTitle("模拟登出").setPositiveButton("模拟失败", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The simulated logout results go through onLogoutResult, so a simulated
                    // success also clears the login state.
                    onLogoutResult(new LogoutResult().setFail().setErrorMsg("登出失败"));
                }
            }).setNegativeButton("模拟成功", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onLogoutResult(new LogoutResult().setSeccuss().setErrorMsg("登出成功"));
                }
            });
            builder.create().show();
            return;
        }
        // On the plugin path, logout needs both a successful init and an active login; otherwise
        // only a toast shows the stored message.
        if(!initResult.isSeccuss()){
            showToast(initResult.getErrorMsg());
            return;
        }
        if(!loginResult.isSeccuss()) {
            showToast(loginResult.getErrorMsg());
            return;
        }
        channelManager.showLogout(activity);
    }

    @ApiMethodInject(
            method = ApiMethod.SDK_CALLBACK_LOGOUT
    )
    private void onLogoutResult(LogoutResult logoutResult){
        // A successful logout sets the status to NONE, so isLogin, pay and showLogout then see no
        // login. A failed logout leaves the login state as it was, and the listener is called in
        // both cases.
        if(logoutResult.isSeccuss()){
            this.loginResult.setStatus(LoginResult.Status.NONE).setErrorMsg(logoutResult.getErrorMsg());
        }
        if(logoutListener != null){
            logoutListener.onLogoutCallback(logoutResult);
        }
    }


    public  void pay(final Activity activity, final PayParams payParams, final ShunbSdkListener.PayListener listener) {
        checkMainThread();
        SdkLogger.log(tag,"pay");
        // Simulated payment results go straight to the listener, without startPay and without
        // changing any state.
        if(channelManager.isPluginMissing()){
            AlertDialog.Builder builder= new AlertDialog.Builder(activity);
            builder.setTitle("模拟支付").setPositiveButton("模拟失败", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(listener!=null){
                        PayResult payResult=new PayResult();
                        payResult.setFail();
                        payResult.setErrorMsg("支付失败");
                        listener.onPayCallback(payResult);
                    }
                }
            }).setNegativeButton("模拟成功", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(listener!=null){
                        PayResult payResult=new PayResult();
                        payResult.setSeccuss();
                        payResult.setErrorMsg("支付成功");
                        listener.onPayCallback(payResult);
                    }
                }
            });
            builder.create().show();
            return;
        }
        if(!initResult.isSeccuss()){
            showToast(initResult.getErrorMsg());
            return;
        }
        if(!loginResult.isSeccuss()) {
            showToast(loginResult.getErrorMsg());
            return;
        }
        // Writes the attach value from the config copy into the caller's PayParams object before
        // the order request.
        payParams.setAttach(getSDKConfig().getChannelAttach());
        startPay(activity,payParams,listener);
    }

    /**
     * Stage one sends the order request with a progress dialog showing; stage two, inside the
     * callback, hands the returned order data to the plugin. The listener gets a failure from this
     * method only if the request or its parsing fails; a successful request leaves the final
     * result to the plugin.
     */
    private  void startPay(final Activity activity, final PayParams payParams, final ShunbSdkListener.PayListener listener) {
            final ProgressDialog progressDialog=new ProgressDialog(activity);
            progressDialog.setMessage("请稍候...");
            progressDialog.show();
            payRequester.pay(payParams.getParams(), new ApiCallBack() {
                @Override
                public void callBack(Bundle bundle) {
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    // These keys must match what ShBSDKApi puts in the bundle. A missing
                    // resultSeccuss reads as false and takes the failure path.
                    boolean resultSeccuss=bundle.getBoolean("resultSeccuss");
                    int code=bundle.getInt("resultCode");
                    String msg=bundle.getString("resultMsg");
                    String payInfo=bundle.getString("resultData");
                    SdkLogger.log(tag,resultSeccuss+" "+code+" "+msg+" "+payInfo);
                    // A failed order request is reported with the server's message, and the plugin
                    // is never called.
                    if(!resultSeccuss){
                        PayResult payResult=new PayResult().setFail().setErrorMsg(msg);
                        if(listener!=null){
                            listener.onPayCallback(payResult);
                        }
                        return;
                    }

                    try {
                        // resultData must be the text of a JSON object. A null or malformed value
                        // throws, and the catch reports it as a JSON parsing failure.
                        JSONObject jsonObject=new JSONObject(payInfo);
                        // iapId and virtualCurrencyAmount from the caller's params are added to
                        // the server data before the plugin sees it.
                        jsonObject.put("iapId",payParams.getIapId());
                        jsonObject.put("virtualCurrencyAmount",payParams.getVirtualAmount());
                        channelManager.pay(activity,jsonObject,listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        PayResult payResult=new PayResult().setFail().setErrorMsg("解析json异常");
                        if(listener!=null){
                            listener.onPayCallback(payResult);
                        }
                    }
                }
            });
    }

    public  void showExit(final Activity activity){
        checkMainThread();
        SdkLogger.log(tag,"showExit");
        // In the simulated exit, confirming builds a successful result, which ends the process
        // when exitAppEnabled is true.
        if(channelManager.isPluginMissing()){
            AlertDialog.Builder builder= new AlertDialog.Builder(activity);
            builder.setTitle("模拟退出游戏").setMessage("你真的要退出游戏吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ExitResult exitResult = new ExitResult();
                    exitResult.setSeccuss().setErrorMsg("确定退出");
                    onExitResult(exitResult);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ExitResult exitResult = new ExitResult();
                    exitResult.setChannel().setErrorMsg("取消退出");
                    onExitResult(exitResult);
                }
            });
            builder.create().show();
            return;
        }
        if(!initResult.isSeccuss()){
            showToast(initResult.getErrorMsg());
            return;
        }
        // On the plugin path, exit also needs an active login; without one only a toast shows.
        if(!loginResult.isSeccuss()){
            showToast(loginResult.getErrorMsg());
            return;
        }
        channelManager.showExit(activity);
    }

    @ApiMethodInject(
            method = ApiMethod.SDK_CALLBACK_EXIT
    )
    private void onExitResult(final ExitResult exitResult){
        // The order matters: the login state is cleared first, then the listener is called, and
        // exitApp runs last, so the listener runs before the process is killed.
        if(exitResult.isSeccuss()){
            this.loginResult.setStatus(LoginResult.Status.NONE).setErrorMsg(exitResult.getErrorMsg());
        }
        if(exitListener != null){
            exitListener.onExitCallback(exitResult);
        }
        if(exitResult.isSeccuss()&&exitAppEnabled){
            exitApp();
        }
    }

    /**
     * Collects the pids of running processes whose name equals the package name, kills each
     * non-zero pid, then calls System.exit(0). It does nothing before initSdk sets application,
     * and any exception is printed and swallowed.
     */
    private void exitApp(){
        SdkLogger.log(tag,"exitApp");
        if(application!=null){
            try {
                ArrayList<Integer> pidList= new ArrayList<>();
                String pkName = application.getPackageName();
                ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                // A null process list gives a null iterator, so the loop is skipped and only
                // System.exit runs.
                for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = list == null ?
                                null : list.iterator(); iterator != null && iterator.hasNext(); ) {
                    ActivityManager.RunningAppProcessInfo app = iterator.next();
                    // Only an exact name match counts, so a process named with a suffix such as
                    // "pkg:remote" is not killed here.
                    if (app.processName.equals(pkName))
                        pidList.add(app.pid);
                }
                Iterator<Integer> pidIterator = pidList.iterator();
                do {
                    if (!pidIterator.hasNext())
                        break;
                    int pid = pidIterator.next();
                    if (pid != 0)
                        android.os.Process.killProcess(pid);
                } while (true);
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();  
            }

        }
    }

    /**
     * Each uncaught exception is printed and logged. If a default handler already exists, the new
     * handler calls it afterwards, so that handler's behavior is kept. Each call wraps whatever
     * handler is current, so repeated calls stack layers and log once per layer.
     */
    private void installCrashHandler() {
        final Thread.UncaughtExceptionHandler defaultExceptionHandler=Thread.getDefaultUncaughtExceptionHandler();
        // With no earlier handler, the new handler only prints and logs the exception and passes
        // it on to nothing.
        if(defaultExceptionHandler==null){
            SdkLogger.log(tag,"DefaultUncaughtExceptionHandler 未设置");
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    if(ex!=null){
                        ex.printStackTrace();
                    }
                    SdkLogger.log(tag,ex==null?"ex is null ":ex.toString());
                }
            });
        }else{
            SdkLogger.log(tag,"DefaultUncaughtExceptionHandler 已设置");
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    if(ex!=null){
                        ex.printStackTrace();
                    }
                    SdkLogger.log(tag,ex==null?"ex is null ":ex.toString());
                    defaultExceptionHandler.uncaughtException(thread,ex);
                }
            });
        }
    }

}
