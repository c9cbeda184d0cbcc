/*
 * Hosts an HTML5 game in a WebView and connects it to a platform SDK for init, login, logout, exit
 * and payment. onCreate configures the WebView, registers the SDK listeners and then starts SDK
 * init. A successful init loads the game's init page, and each finished page load calls login(). A
 * successful login hides the loading overlay and hands the user data to the page through a
 * JavaScript callback. The page calls back into Java through the bridge object from getHtmlObject,
 * whose methods post their work to the main-thread handler. initFlag and loginFlag are shared by
 * all these paths to stop init and login from repeating.
 */
package com.talvavia.h5game.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavia.h5game.LogHelper;
import com.talvavia.h5game.R;
import com.talvavia.h5game.annotation.ContentViewInject;
import com.talvavia.h5game.annotation.ResInject;
import com.talvavia.h5game.annotation.ResInjectType;
import com.talvavia.h5game.utils.ConfigUtil;
import com.talvavia.rhsdk.ShBSDK;
import com.talvavia.rhsdk.ShunbSdkListener;
import com.talvavia.rhsdk.entity.ExitResult;
import com.talvavia.rhsdk.entity.InitResult;
import com.talvavia.rhsdk.entity.LoginResult;
import com.talvavia.rhsdk.entity.LogoutResult;
import com.talvavia.rhsdk.entity.PayParams;
import com.talvavia.rhsdk.entity.PayResult;

import org.json.JSONObject;

/**
 * The layout comes from this annotation rather than a setContentView call here, and the view
 * fields below come from ResInject. onCreate uses them right after super.onCreate returns, so the
 * code relies on that call to have filled them.
 */
@ContentViewInject(id = R.layout.activity_main)
@SuppressLint("JavascriptInterface")
public class MainActivity extends BaseActivity {

    /**
     * Created in onCreate on the main thread; bridge methods run on a WebView background thread
     * and use it to get back onto the UI thread.
     */
    private Handler handler;
    /**
     * Set to true only in the success branch of the init callback; while false, overlay taps and
     * the page's initsdk call retry init.
     */
    private boolean initFlag=false;
    /**
     * True once login data has been pushed to the page. login() does nothing while it is set, so
     * later page loads don't reopen the SDK login. It is cleared on login failure, logout and
     * exit.
     */
    private boolean loginFlag=false;
    /**
     * Appended to the init page path; stays empty until onCreate reads it from config.
     */
    private String game="";
    /**
     * Default loading image, replaced by the configured one in onCreate before it is shown.
     */
    private int loadingResId= R.mipmap.bg_start_lmybl;

    @ResInject(id = R.id.h5game_main_webview,type = ResInjectType.VIEW)
    private WebView mWebView;
    @ResInject(id = R.id.h5game_main_flayout_loading,type = ResInjectType.VIEW)
    private FrameLayout flayout_loading;
    @ResInject(id = R.id.h5game_main_tview_loadprogress,type = ResInjectType.VIEW)
    private TextView tview_loadprogress;
    @ResInject(id = R.id.h5game_main_iview_loading,type = ResInjectType.VIEW)
    private ImageView iviewLoading;

    /**
     * When true, the SDK handles exit itself and the exit callback only clears loginFlag instead
     * of reloading the game.
     */
    private boolean useSdkExitFlag=false;

    /**
     * Callers append their own suffix to this prefix when logging.
     */
    private final  String TAG=MainActivity.class.getSimpleName()+"_";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogHelper.debug=true;
        com.talvavia.rhsdk.utils.LogHelper.Debug=true;
        // The overlay doubles as the retry button after a failed init, when it shows the retry
        // text; once initFlag is true, taps on it do nothing.
        flayout_loading.setClickable(true);
        flayout_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!initFlag){
                    initsdk();
                }
            }
        });
        //初始化游戏名
        game= ConfigUtil.getGameName(this);
        loadingResId=ConfigUtil.getLoadingBg(this);
        // Any nonzero config value turns SDK exit on. It is passed to the SDK here, before any
        // exit can be requested.
        useSdkExitFlag=ConfigUtil.getUseSdkExitFlag(this)!=0;
        LogHelper.e(getClass().getSimpleName(),"useSdkExitFlag "+useSdkExitFlag);
        ShBSDK.getInstance().useSdkExit(useSdkExitFlag);
        LogHelper.e(TAG,"bgStartName "+ConfigUtil.getStartBg(this));
        LogHelper.e(TAG,"game "+game);
        LogHelper.e(TAG,"loadingResId "+loadingResId);
        iviewLoading.setImageResource(loadingResId);

        handler=new Handler();

        // A wide viewport plus overview mode scales the page to the screen width, and zoom is
        // fully disabled so the game layout stays fixed.
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setDisplayZoomControls(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        // This is a static setting, so it covers every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(true);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setDrawingCacheEnabled(false);
        // Passing false clears only the in-memory cache; disk cache files are kept.
        mWebView.clearCache(false);

        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        // The page reaches the bridge methods under this global name, for example
        // qqes_ronghe.pay(jsonText).
        mWebView.addJavascriptInterface(getHtmlObject(), "qqes_ronghe");

        ShBSDK.getInstance().setLoginListener(new ShunbSdkListener.LoginListener() {
            @Override
            public void onLoginCallback(LoginResult loginResult) {
                tview_loadprogress.setText("");
                // loginFlag must be cleared before login(), which is a no-op while it is true.
                // Each failure reopens the SDK login, so this repeats until the user succeeds.
                if (!loginResult.isSeccuss()) {
                    loginFlag=false;
                    showMsg(loginResult.getErrorMsg());
                    login();
                } else {
                    JSONObject json = new JSONObject();
                    flayout_loading.setVisibility(View.GONE);
                    iviewLoading.setVisibility(View.GONE);
                    try {
                        json.put("uid", loginResult.getUid());
                        json.put("userName", loginResult.getUserName());
                        json.put("nickName", loginResult.getNickName());
                        json.put("avatar", loginResult.getAvatar());
                        json.put("token", loginResult.getToken());
                        json.put("timestamp", loginResult.getTimestamp());
                        json.put("sign", loginResult.getSign());
                        // For code 200 the result looks like
                        // {"seccuss":true,"code":"200","msg":...,"data":{"uid":...,"token":...}}.
                        // The user fields are nested as an object under data.
                        String datajson = getResultJson(true, loginResult.getCode() + "", loginResult.getErrorMsg(),
                                json.toString());
                        // The JSON text is spliced in as a JavaScript object literal argument, not
                        // a quoted string as in the pay callbacks.
                        LogHelper.e(TAG+"loginResult ","javascript:qqesRongHeLoginBack(" + datajson.replaceAll("\"", "\\\"") + ")");

                        //打开网页之前，显示加载菊花
                        showProgressDialog("Loading...");
                        // Set before the page is called so that any later onPageFinished skips
                        // login().
                        loginFlag=true;
                        mWebView.loadUrl("javascript:qqesRongHeLoginBack(" + datajson.replaceAll("\"", "\\\"") + ")");
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginFlag=false;
                        showMsg(e);
                        login();
                    }
                }
            }
        });

        ShBSDK.getInstance().setLogoutListener(new ShunbSdkListener.LogoutListener() {
            @Override
            public void onLogoutCallback(LogoutResult logoutResult) {
                // A successful logout returns to the pre-login state and reloads the init page.
                // Because loginFlag is now false, that page's onPageFinished starts login again.
                if (logoutResult.isSeccuss()) {
                    loginFlag=false;
                    flayout_loading.setVisibility(View.VISIBLE);
                    iviewLoading.setVisibility(View.VISIBLE);
                    tview_loadprogress.setText("");
                    mWebView.loadUrl("https://h5sdk.example/qqesronghe/init/game/" + game);
                }
            }

            @Override
            public boolean useCustomDialog() {
                return false;
            }

            @Override
            public void showCustomDialog(View.OnClickListener okClickListener) {

            }
        });
        ShBSDK.getInstance().setExitListener(new ShunbSdkListener.ExitListener() {
            @Override
            public void onExitCallback(ExitResult exitResult) {
                if(exitResult.isSeccuss()){
                    loginFlag=false;
                    // With SDK exit enabled only the flag is reset. Otherwise the same reload as
                    // logout runs, and the finished page triggers login.
                    if (!useSdkExitFlag){
                        flayout_loading.setVisibility(View.VISIBLE);
                        iviewLoading.setVisibility(View.VISIBLE);
                        tview_loadprogress.setText("");
                        mWebView.loadUrl("https://h5sdk.example/qqesronghe/init/game/" + game);
                    }
                }
            }

            @Override
            public boolean useCustomDialog() {
                return false;
            }

            @Override
            public void showCustomDialog(View.OnClickListener okClickListener) {

            }
        });

        // Init runs last, so every SDK listener is registered before any SDK callback can arrive.
        initsdk();
    }



    private void login(){
        // The overlay is shown behind the SDK login UI, so the page isn't visible until login
        // succeeds and hides it.
        if (!loginFlag) {
            flayout_loading.setVisibility(View.VISIBLE);
            iviewLoading.setVisibility(View.VISIBLE);
            tview_loadprogress.setText("");
            ShBSDK.getInstance().showLogin(this);
        }
    }

    private void initsdk(){
        flayout_loading.setVisibility(View.VISIBLE);
        iviewLoading.setVisibility(View.VISIBLE);
        tview_loadprogress.setText("");

        // The progress dialog stays up until the callback closes it.
        showProgressDialog("初始化中...");
        ShBSDK.getInstance().initSdk(this, new ShunbSdkListener.InitListener() {

            @Override
            public void onInitCallback(InitResult initResult) {
                LogHelper.e("onInitCallback",initResult.toString());
                LogHelper.e("onInitCallback",Thread.currentThread().getName());
                // The overridden closeProgressDialog also hides the overlay and clears the text.
                // That is why the failure branch sets the overlay back up after calling it.
                closeProgressDialog();
                if (initResult.isSeccuss()) {
                    flayout_loading.setVisibility(View.GONE);
                    iviewLoading.setVisibility(View.GONE);
                    tview_loadprogress.setText("");
                    initFlag=true;
                    LogHelper.e(TAG,"开始去加载网页 "+"https://h5sdk.example/qqesronghe/init/game/" + game);
                    // The WebView fires onPageFinished when this load ends, and that handler calls
                    // login(). Login therefore follows init without a direct call.
                    mWebView.loadUrl("https://h5sdk.example/qqesronghe/init/game/" + game);
                } else {
                    closeProgressDialog();
                    initFlag=false;

                    flayout_loading.setVisibility(View.VISIBLE);
                    // The overlay stays visible with only the retry text. A tap on it reaches the
                    // click listener set in onCreate, which calls initsdk again.
                    iviewLoading.setVisibility(View.GONE);
                    tview_loadprogress.setText("初始失败,点击重新初始化");
                    showMsg(initResult.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; only at the first page does it ask the SDK to show
        // its exit flow.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            ShBSDK.getInstance().showExit(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        ShBSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        ShBSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShBSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        // Ending the process right after destroying the WebView means nothing runs after this
        // call, including any pending handler posts.
        android.os.Process.killProcess(android.os.Process.myPid()); //获取PID
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ShBSDK.getInstance().onNewIntent(intent);
    }

    /**
     * If data isn't JSON object text, the parse throws after the first three keys are set, so the
     * result has no data key. For example, data "abc" yields only seccuss, code and msg. org.json
     * drops a key whose value is null, so a null msg is left out.
     */
    private String getResultJson(boolean seccuss,String code,String msg,String data){
        JSONObject json=new JSONObject();
        try {
            json.put("seccuss",seccuss);
            json.put("code",code);
            json.put("msg",msg);
            JSONObject datajson=new JSONObject(data);
            json.put("data",datajson);
        } catch (Exception  e) {
            e.printStackTrace();
        }
        return  json.toString();
    }

    // escapes text for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String text) {
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added before each quote would be doubled too. For example, O'Neil\x becomes O\'Neil\\x.
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Each method is called by the page on a WebView thread and posts to handler, so all SDK and
     * view calls happen on the main thread. The method names are the names the page calls, so
     * renaming one breaks the page.
     */
    private Object getHtmlObject() {

        return new Object() {
            @JavascriptInterface
            public void initsdk() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // initFlag is checked inside the posted runnable, on the same thread that
                        // sets it, so a call arriving during init doesn't see a stale value.
                        if (!initFlag) {
                            MainActivity.this.initsdk();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void pay(final String jsonstr) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PayParams payParams = new PayParams();
                            // Malformed JSON throws here and ends in the catch below, which shows
                            // a message. Missing keys don't throw: optString gives "" for them.
                            JSONObject json = new JSONObject(jsonstr);
                            payParams.setOrder(json.optString("order"));
                            payParams.setToken(json.optString("token"));
                            payParams.setProductName(json.optString("product_name"));
                            payParams.setPrice(json.optString("fee"));
                            payParams.setExt(json.optString("ext"));
                            payParams.setPaySign(json.optString("pay_sign"));
                            ShBSDK.getInstance().pay(MainActivity.this, payParams, new ShunbSdkListener.PayListener() {
                                @Override
                                public void onPayCallback(PayResult payResult) {
                                    if (payResult.isSeccuss()) {
                                        String datajson = getResultJson(true, payResult.getCode() + "", payResult.getErrorMsg
                                                (), payResult.toString());
                                        // The result goes to the page as a single-quoted string
                                        // literal, so it is escaped for that context. Success and
                                        // failure use different page functions.
                                        mWebView.loadUrl("javascript:qqesRongHePaySuccess('" + escapeJsString(datajson) + "')");
                                    } else {
                                        String datajson = getResultJson(false, payResult.getCode() + "", payResult.getErrorMsg
                                                (), payResult.toString());
                                        mWebView.loadUrl("javascript:qqesRongHePayFail('" + escapeJsString(datajson) + "')");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMsg("解析json异常");
                        }
                    }
                });
            }

            @JavascriptInterface
            public void showProcessDialog(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog(msg);
                    }
                });
            }

            @JavascriptInterface
            public void clossProcessDialog() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This override also hides the loading overlay, so the page closing its
                        // dialog also removes the loading screen.
                        closeProgressDialog();
                    }
                });
            }

            @JavascriptInterface
            public void logout() {
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        // The outcome comes back through the logout listener registered in
                        // onCreate, not through this call.
                        ShBSDK.getInstance().showLogout(MainActivity.this);
                    }
                });
            }
        };
    }

    private WebViewClient mWebViewClient =new WebViewClient(){
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every navigation shows the overlay, and only onPageFinished hides it again.
            flayout_loading.setVisibility(View.VISIBLE);
            LogHelper.e(TAG+"onLoadStarted",url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            flayout_loading.setVisibility(View.GONE);
            LogHelper.e(TAG+"onLoadFinished",url);
            // This runs on every finished page. loginFlag keeps it from reopening the login once
            // the user is logged in.
            login();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Error text is shown on the overlay without hiding it. It stays until a later page
            // finish or a close of the progress dialog.
            flayout_loading.setVisibility(View.VISIBLE);
            tview_loadprogress.setText("加载失败:\n"+error.toString());
            LogHelper.e(TAG+"onReceivedLoadError",tview_loadprogress.getText().toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            flayout_loading.setVisibility(View.VISIBLE);
            tview_loadprogress.setText("加载失败:\n"+errorResponse.toString());
            LogHelper.e(TAG+"onReceivedLoadError",tview_loadprogress.getText().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base WebViewClient cancels the load on an SSL error, so the page does not
            // continue after this.
            super.onReceivedSslError(view, handler, error);
            flayout_loading.setVisibility(View.VISIBLE);
            tview_loadprogress.setText("加载失败:\n"+error.toString());
            LogHelper.e(TAG+"onReceivedLoadError",tview_loadprogress.getText().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogHelper.e(TAG+"shouldInterceptLoadRequest",url);
            // Returning the base result, which is null, lets the WebView fetch the resource
            // itself; this override only logs.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogHelper.e(TAG+"shouldOverrideUrlLoading",url);
            // The base implementation returns false, so the WebView itself loads the URL.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient mWebChromeClient =new WebChromeClient(){
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Page console output goes to LogHelper, which onCreate switched to debug mode.
            LogHelper.e(TAG+"onConsoleMessage",consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    protected void closeProgressDialog() {
        super.closeProgressDialog();
        // Every close of the progress dialog also hides the overlay and clears the status text.
        // Any caller that wants the overlay kept must show it again afterwards.
        flayout_loading.setVisibility(View.GONE);
        iviewLoading.setVisibility(View.GONE);
        tview_loadprogress.setText("");
    }
}
